// Stand-in for the passport SDK's intent helper: puts the account a verification page is for.
package com.xiaomi.passport.intent;

import android.content.Intent;

public class AccountIntents {
    public static void addExtra(Intent intent, IntentExtra extra) {
        intent.putExtra("extra_user", extra.user);
        intent.putExtra("extra_need_pass_token", extra.needPassToken);
    }

    public static class IntentExtra {
        final String user;
        final boolean needPassToken;

        public IntentExtra(String user, boolean needPassToken) {
            this.user = user;
            this.needPassToken = needPassToken;
        }
    }
}

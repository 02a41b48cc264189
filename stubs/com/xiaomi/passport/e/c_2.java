// Stand-in for the passport SDK's account helper: stores an account signed in inside the app.
package com.xiaomi.passport.e;

import android.content.Context;

import com.xiaomi.b.a.a.a_2;
import com.xiaomi.passport.standin.PassportStandIn;

public class c_2 {
    public static void a(Context context, a_2 account) {
        if (account != null) {
            PassportStandIn.setLocalAccount(context, account.userId, account.passToken);
        }
    }
}

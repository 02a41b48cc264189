// Stand-in for the passport SDK's service info lookup (account and service id it is signed in to).
package com.xiaomi.passport.a;

import android.accounts.Account;
import android.content.Context;

import com.xiaomi.passport.accountmanager.e_2;

public class b_2 {
    public final String userId;
    public final String sid;

    b_2(String userId, String sid) {
        this.userId = userId;
        this.sid = sid;
    }

    public static b_2 a(Context context, String sid) {
        Account account = e_2.a(context).e();
        return account == null ? null : new b_2(account.name, sid);
    }
}

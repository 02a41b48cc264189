// Stand-in for the passport SDK's user id lookup: the current account's user id.
package com.xiaomi.passport.e;

import android.accounts.Account;
import android.content.Context;

import com.xiaomi.passport.accountmanager.e_2;

public class d_2 {
    private final Context context;

    public d_2(Context context) {
        this.context = context;
    }

    public String a() {
        Account account = e_2.a(context).e();
        return account == null ? null : account.name;
    }
}

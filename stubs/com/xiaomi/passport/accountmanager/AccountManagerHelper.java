// Stand-in for the passport SDK's account manager helper: the cached token of the signed-in account.
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.content.Context;

import com.xiaomi.core.account.data.TokenBuilder;
import com.xiaomi.passport.standin.PassportStandIn;

public class AccountManagerHelper {
    private final Context context;

    private AccountManagerHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AccountManagerHelper get(Context context) {
        return new AccountManagerHelper(context);
    }

    public String getCacheToken(Account account) {
        if (account == null || !PassportStandIn.checkPassToken(context, account.name)) {
            return null;
        }
        return new TokenBuilder(account.name, PassportStandIn.passToken(account.name)).build();
    }
}

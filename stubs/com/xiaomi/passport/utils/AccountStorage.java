// Stand-in for the passport SDK's account storage: keeps a signed-in account in this app, when its
// pass token is the one this service issued.
package com.xiaomi.passport.utils;

import android.content.Context;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.standin.PassportStandIn;

public class AccountStorage {
    public static boolean save(Context context, AccountInfo info) {
        if (info == null || info.token == null || !info.token.equals(PassportStandIn.passToken(info.userId))) {
            return false;
        }
        PassportStandIn.setLocalAccount(context, info.userId, info.token);
        return true;
    }
}

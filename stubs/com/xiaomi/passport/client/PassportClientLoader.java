// Stand-in for the passport SDK's client loader: a client for the account signed in here.
package com.xiaomi.passport.client;

import android.content.Context;

import com.xiaomi.core.account.data.PassportClient;
import com.xiaomi.passport.standin.PassportStandIn;

public class PassportClientLoader {
    public static PassportClient load(Context context, String serviceId) {
        String userId = PassportStandIn.localAccount(context);
        return userId == null ? null : new PassportClient(userId, serviceId);
    }
}

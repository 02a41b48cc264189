// Stands in for the MiPush SDK's MiPushClient: registering keeps one registration id per app
// install (in preferences) and reports it to the app's receiver as the SDK does (command result and
// register result); deliver() hands a push message to the receiver the way the SDK's service would.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId:" + appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId:" + appId, regId).apply();
        }
        e_2.log("registered " + appId + " as " + regId);
        i result = new i("register", Collections.singletonList(regId), 0);
        deliver(context, n.COMMAND, result);
        deliver(context, n.REGISTER, result);
    }

    public static void deliver(Context context, int kind, Serializable payload) {
        Intent intent = new Intent(n.ACTION).setPackage(context.getPackageName());
        intent.putExtra(n.KIND, kind).putExtra(n.PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}

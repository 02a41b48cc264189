// Stands in for the MiPush SDK's MiPushClient under its shortened name f.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class f {
    public static void a(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}

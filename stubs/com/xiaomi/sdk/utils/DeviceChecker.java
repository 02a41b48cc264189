// Stand-in for the account SDK's device check: the device must have a device id.
package com.xiaomi.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class DeviceChecker {
    public boolean check(Context context) {
        return !TextUtils.isEmpty(new com.xiaomi.b.c.c_2(context).b());
    }

    public boolean checkDevice(Context context) {
        return check(context);
    }
}

// Stand-in for Umeng's UMConfigure (not served by any registry): keeps the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static boolean log;
    private static boolean encrypt;

    public static void init(Context context, int deviceType, String appKey) {
        Log.i("UMConfigure", "init " + appKey + " device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        log = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encrypt = enabled;
    }
}

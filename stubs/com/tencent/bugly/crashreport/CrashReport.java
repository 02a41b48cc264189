// Stand-in for Tencent Bugly's crash reporter (not served by any registry): start-up only
// initialises it, and crash reports stay in the app's own log here.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting stand-in, app id " + appId);
    }
}

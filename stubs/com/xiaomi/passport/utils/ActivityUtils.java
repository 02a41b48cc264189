// Stand-in for the passport SDK's activity helper: phones keep the login screens upright.
package com.xiaomi.passport.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityUtils {
    public static void adjustOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

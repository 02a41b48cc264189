// Stand-in for the passport SDK's activity helper: phones keep the login screens upright.
package com.xiaomi.passport.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityUtils {
    public static void initActivity(Activity activity) {
        if (activity.getActionBar() != null) {
            activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adjustOrientation(activity);
    }

    public static void adjustOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

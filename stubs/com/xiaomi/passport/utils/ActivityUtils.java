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

    /** Opens a url in a browser screen; newTask starts it in a task of its own. */
    public static void openUrl(Activity activity, String url, boolean newTask) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(url));
        if (newTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void adjustOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

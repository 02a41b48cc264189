/*
 * Decides per album whether to show an explore alert, using two AppPrefs values keyed by album ID:
 * a push flag and a comma-joined record of explore types already seen. recordExploreTypes clears
 * the flag and saves the current types. After that, shouldAlert returns false until the flag is
 * set again or a type appears that is not in the record.
 */
package com.xiaomi.oga.main.explore.util;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.explore.entity.ExploreItem;
import com.xiaomi.oga.util.AppPrefs;

import java.util.List;

public class ExploreAlertUtils {

    // Alert when the push flag is set or an explore type appeared that was not recorded yet
    public static boolean shouldAlert(Context context, long albumID) {
        // The push flag alone is enough to alert; the type check is skipped.
        boolean alertPush = AppPrefs.getBoolean(context, alertPushKey(albumID));
        if (alertPush) {
            return true;
        }

        List<ExploreItem> items = ExploreDataManager.getInstance().getExploreList(albumID).getExploreItems();
        String exploreTypeStr = AppPrefs.getString(context, exploreTypesKey(albumID));
        // For example, a saved value "growth,travel," splits into ["growth","travel"], because
        // String.split drops trailing empty strings.
        String[] exploreTypes = exploreTypeStr.split(",");
        for (ExploreItem item : items) {
            boolean contained = false;
            for (String type : exploreTypes ) {
                if (TextUtils.equals(type, item.getExploreType())) {
                    contained = true;
                }
            }
            // If the current items are growth and birthday, birthday is not in that record, so
            // this returns true.
            if (!contained) {
                return true;
            }
        }
        return false;
    }

    public static void setAlertPush(Context context, long albumID, boolean alert) {
        AppPrefs.putBoolean(context, alertPushKey(albumID), alert);
    }

    public static void recordExploreTypes(Context context, long albumID) {
        // Recording counts as acknowledging the alert, so any pending push flag is cleared too.
        setAlertPush(context, albumID, false);
        StringBuffer sb = new StringBuffer();
        List<ExploreItem> items = ExploreDataManager.getInstance().getExploreList(albumID).getExploreItems();
        for (ExploreItem item : items) {
            // Each type is followed by a comma, so types a and b are stored as "a,b,".
            sb.append(item.getExploreType()).append(",");
        }
        AppPrefs.putString(context, exploreTypesKey(albumID), sb.toString());

    }

    /**
     * The album ID in the key gives each album its own flag, e.g. album 42 uses
     * pref_key_explore_alert_push_42.
     */
    private static String alertPushKey(long albumID) {
        return String.format("pref_key_explore_alert_push_%d", albumID);
    }

    private static String exploreTypesKey(long albumID) {
        return String.format("pref_key_explore_alert_explore_types_%d", albumID);
    }

}

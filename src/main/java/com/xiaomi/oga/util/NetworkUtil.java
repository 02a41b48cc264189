/*
 * Answers connectivity questions from ConnectivityManager's active network. A missing service or
 * no active network counts as not Wi-Fi, not available and not connected.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

public class NetworkUtil {
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    @Nullable
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity == null ? null : connectivity.getActiveNetworkInfo();
    }

    /**
     * True on Wi-Fi. Otherwise it returns the user's setting for syncing over mobile data, without
     * checking that any network is connected.
     */
    public static boolean isWifiOrMobile(Context context) {
        if (isWifi(context)) {
            return true;
        }
        return AppPrefs.isSyncUseDataTraffic(context);
    }
}

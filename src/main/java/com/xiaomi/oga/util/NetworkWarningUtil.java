/*
 * Shows or hides a warning TextView based on the current network, with a different message for
 * being offline and for a non-Wi-Fi connection.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.start.AppContextHolder;

public class NetworkWarningUtil {
    public static void showNetworkWarning(TextView textView) {
        setNetworkTip(textView, R.string.upload_network_warning, R.string.please_connect_network);
    }

    private static void setNetworkTip(@NonNull TextView textView, int warningNetworkTextRes, int
            pleaseConnectNetworkRes) {
        Context context = AppContextHolder.getAppContext();

        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        boolean isMobileNetwork = isNetworkConnected && !NetworkUtil.isWifi(context);
        // The view is visible when offline or on a non-Wi-Fi connection and hidden on Wi-Fi.
        // Offline shows the please-connect text; a connected non-Wi-Fi network shows the warning
        // text.
        boolean noNetwork = !isNetworkConnected || isMobileNetwork;
        UiUtils.setViewVisible(textView, noNetwork);
        if (noNetwork) {
            int textId = isNetworkConnected ? warningNetworkTextRes : pleaseConnectNetworkRes;
            textView.setText(textId);
        }
    }
}

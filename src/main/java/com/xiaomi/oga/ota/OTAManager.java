/*
 * Runs an update check: calls made less than two seconds after the previous one are dropped.
 * Without a network it shows a toast and stops. Otherwise it clears the stored
 * download-dialog-dismissed flag and starts OTACheckVersionAsyncTask with the caller's UI flag and
 * download listener.
 */
package com.xiaomi.oga.ota;

import android.content.Context;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class OTAManager {

    /**
     * Shared by every caller and starts at 0, so the first call always passes the two-second gate.
     */
    private static long lastCheckTime;

    public static void startCheck(Context context, boolean updateUiNow,
                                  DownloadNewVersionAsyncTask.OnDownloadApkListener onDownloadApkListener) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastCheckTime < TimeUnit.SECONDS.toMillis(2)) {
            return;
        }
        // The time is recorded before the network test, so a call made while offline still blocks
        // retries for two seconds.
        lastCheckTime = curTime;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.please_connect_network);
            return;
        }

        Logger.d(OTAManager.class, "OTA : OTA manager starts to check for update");
        AppPrefs.setDownloadDialogDismiss(context, false);
        new OTACheckVersionAsyncTask(context, updateUiNow, onDownloadApkListener).execute();
    }
}

/*
 * Decides whether the network suits a request. A Wi-Fi-only condition needs an active network that
 * is unmetered and connected; any other condition accepts a network that is connected or
 * connecting. checkLoosed returns at once when loosedCheck is true. Otherwise it throws
 * UnretriableException, or, when isWait is set, polls every ten seconds until the condition holds.
 * check always passes true.
 */
package com.xiaomi.oga.sync.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;

public class RequestCondition {

    private static final String TAG = "Oga:Condition";
    private boolean isWifiOnly;
    private boolean isWait;

    public RequestCondition(boolean isWifiOnly, boolean isWait) {
        this.isWifiOnly = isWifiOnly;
        this.isWait = isWait;
    }

    public void check(Context context) throws UnretriableException, InterruptedException {
        checkLoosed(context, true);
    }

    public void checkLoosed(Context context, boolean loosedCheck) throws UnretriableException,
            InterruptedException {
        if (loosedCheck) {
            return;
        }

        if (meetCondition(context)) {
            return;
        }

        if (!isWait) {
            throw new UnretriableException("do not meet current condition");
        } else {
            Logger.debug(TAG, "start to wait for condition");
            // Polls with no timeout; only an interrupt during sleep ends the wait early.
            while (!meetCondition(context)) {
                Thread.sleep(10000);
            }
        }
    }

    public boolean meetCondition(Context context) {
        if (isWifiOnly) {
            return isWifiConnected(context);
        } else {
            return isConnected(context);
        }
    }

    /**
     * "Wifi" here means the active network is unmetered and connected; the network type is not
     * checked.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && !connectivityManager.isActiveNetworkMetered() && activeNetInfo.isConnected();
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts here, unlike in the Wi-Fi check.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}

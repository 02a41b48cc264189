/*
 * Shows toast messages through ToastCompat, but only while AppForegroundMonitor reports the app in
 * the foreground. It keeps a weak reference to the last toast so that each new toast cancels the
 * previous one. Empty messages and the literal text "null" are dropped.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;

import java.lang.ref.WeakReference;

import me.drakeet.support.toast.BadTokenListener;
import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {

    /**
     * A weak reference, so it does not keep the last toast from being collected. It is only used
     * to cancel that toast when a newer one arrives.
     */
    private static WeakReference<ToastCompat> currentToast;

    public static void showToast(int resId) {
        showToast(ResourceUtils.getString(resId));
    }

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    public static void showLongToast(String msg) {
        showToast(msg, true);
    }

    public static void showToast(final String msg, boolean isLong) {
        // Invalid messages return here, before the foreground check, without showing anything.
        if (!isValidMessage(msg)) {
            return;
        }
        // Messages that arrive while the app is in the background are dropped, not queued.
        if (AppForegroundMonitor.getInstance().isInForeground()) {
            ToastCompat oldToast = currentToast == null ? null : currentToast.get();
            if (oldToast != null) {
                // Cancelling first keeps at most one toast from this class on screen, so rapid
                // calls replace each other instead of stacking.
                oldToast.cancel();
            }
            ToastCompat toast = ToastCompat
                    .makeText(getContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                    .setBadTokenListener(new BadTokenListener() {
                        @Override
                        public void onBadTokenCaught(@NonNull Toast toast) {
                            Logger.e(this, "bad token exception when show toast", msg);
                        }
                    });
            Logger.d("ToastUtils", "toast msg %s", msg);
            toast.show();
            // Stored after show so that the next call can cancel this toast.
            currentToast = new WeakReference<>(toast);
        }
    }

    private static boolean isValidMessage(String msg) {
        // Rejects empty strings and the literal text "null".
        return CollectionUtils.isNotEmpty(msg)
                && !msg.equals("null");
    }

    private static Context getContext() {
        return AppContextHolder.getAppContext();
    }
}

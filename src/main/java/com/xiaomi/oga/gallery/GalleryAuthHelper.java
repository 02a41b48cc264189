/*
 * Static entry points that build the gallery grant and phone-code tasks with the application
 * context and start them. A grant result is posted on the event bus as a GalleryGrantEvent and is
 * not returned to the caller.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.BooleanResultCallback;

public class GalleryAuthHelper {
    /**
     * A process-wide flag whose only shown writer is setGrantPending; the activity resets it to
     * false in onDestroy.
     */
    private static boolean grantPending;

    public static void setGrantPending(boolean pending) {
        GalleryAuthHelper.grantPending = pending;
    }

    public static void grantGallery(final boolean force) {
        Context context = AppContextHolder.getAppContext();
        GrantGalleryTask task = new GrantGalleryTask(context, force,
                new GrantGalleryTask.ResultCallback() {
                    @Override
                    public void onResult(GrantResult result, String phoneNumber) {
                        // The event carries the caller's force flag, which lets the subscriber
                        // store it as the granted value.
                        EventBusProvider.getEventBus().post(new GalleryGrantEvent(result,
                                phoneNumber, force));
                    }
                });
        task.execute();
    }

    /**
     * The result of sending the code goes straight to the given callback, with no event posted.
     */
    public static void sendPhoneCode(String phoneNumber, BooleanResultCallback callback) {
        Context context = AppContextHolder.getAppContext();
        SendPhoneCodeTask task = new SendPhoneCodeTask(context, phoneNumber, callback);
        task.execute();
    }

    public static void verifyPhoneCode(String phoneNumber, String code, BooleanResultCallback
            callback) {
        Context context = AppContextHolder.getAppContext();
        VerifyPhoneCodeTask task = new VerifyPhoneCodeTask(context, phoneNumber, code, callback);
        task.execute();
    }
}

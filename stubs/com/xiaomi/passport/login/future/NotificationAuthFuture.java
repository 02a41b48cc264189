// Stand-in for the passport SDK's NotificationAuthFuture.
package com.xiaomi.passport.login.future;

import java.util.concurrent.Callable;

public class NotificationAuthFuture extends PassportFuture<com.xiaomi.sdk.account.data.NotificationAuthResult> {
    public NotificationAuthFuture(Callable<com.xiaomi.sdk.account.data.NotificationAuthResult> work, NotificationAuthCallback callback) {
        super(work, null);
        this.callback = callback;
    }

    private final NotificationAuthCallback callback;

    @Override
    protected void done() {
        if (callback != null && !isCancelled()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onFinished(this));
        }
    }
}

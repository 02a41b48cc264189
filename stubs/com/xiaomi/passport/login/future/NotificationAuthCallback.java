// Stand-in for the passport SDK's NotificationAuthCallback: told on the main thread when its future is done.
package com.xiaomi.passport.login.future;

public abstract class NotificationAuthCallback {
    protected abstract void onFinished(NotificationAuthFuture future);
}

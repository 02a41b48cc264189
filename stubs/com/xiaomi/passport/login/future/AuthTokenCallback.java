// Stand-in for the passport SDK's AuthTokenCallback: told on the main thread when its future is done.
package com.xiaomi.passport.login.future;

public abstract class AuthTokenCallback {
    protected abstract void onFinished(AuthTokenFuture future);
}

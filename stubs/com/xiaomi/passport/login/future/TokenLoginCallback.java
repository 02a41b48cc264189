// Stand-in for the passport SDK's TokenLoginCallback: told on the main thread when its future is done.
package com.xiaomi.passport.login.future;

public abstract class TokenLoginCallback {
    protected abstract void onFinished(TokenLoginFuture future);
}

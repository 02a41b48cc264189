// Stand-in for the passport SDK's TokenLoginFuture.
package com.xiaomi.passport.login.future;

import java.util.concurrent.Callable;

public class TokenLoginFuture extends PassportFuture<com.xiaomi.sdk.account.data.LoginResult> {
    public TokenLoginFuture(Callable<com.xiaomi.sdk.account.data.LoginResult> work, TokenLoginCallback callback) {
        super(work, null);
        this.callback = callback;
    }

    private final TokenLoginCallback callback;

    @Override
    protected void done() {
        if (callback != null && !isCancelled()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onFinished(this));
        }
    }
}

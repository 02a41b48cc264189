// Stand-in for the passport SDK's AuthTokenFuture.
package com.xiaomi.passport.login.future;

import java.util.concurrent.Callable;

public class AuthTokenFuture extends PassportFuture<String> {
    public AuthTokenFuture(Callable<String> work, AuthTokenCallback callback) {
        super(work, null);
        this.callback = callback;
    }

    private final AuthTokenCallback callback;

    @Override
    protected void done() {
        if (callback != null && !isCancelled()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onFinished(this));
        }
    }
}

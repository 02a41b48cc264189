// Stand-in for the passport SDK's request callbacks.
package com.xiaomi.passport.request;

public class LoginCallbacks {
    public static class AuthTokenFuture extends java.util.concurrent.CompletableFuture<String> {
    }

    public abstract static class AuthTokenCallback {
        protected abstract void onResult(AuthTokenFuture future);
    }
}

// Stand-in for the passport SDK's request manager: adds an account whose cached token this service issued.
package com.xiaomi.passport.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.core.account.data.LoginResult;
import com.xiaomi.core.account.data.TokenBuilder;
import com.xiaomi.passport.standin.PassportStandIn;

public class LoginRequestManager {
    private final Context context;

    private LoginRequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoginRequestManager get(Context context) {
        return new LoginRequestManager(context);
    }

    public LoginCallbacks.AuthTokenFuture addAccount(LoginResult result, LoginCallbacks.AuthTokenCallback callback) {
        LoginCallbacks.AuthTokenFuture future = new LoginCallbacks.AuthTokenFuture();
        TokenBuilder token = TokenBuilder.parse(result.token);
        if (token != null && token.userId.equals(result.accountName)
                && token.passToken.equals(PassportStandIn.passToken(token.userId))) {
            PassportStandIn.setLocalAccount(context, token.userId, token.passToken);
            future.complete(result.token);
        } else {
            future.completeExceptionally(new IllegalArgumentException("token not issued here"));
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(future));
        }
        return future;
    }
}

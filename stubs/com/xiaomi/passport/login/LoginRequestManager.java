// Stand-in for the passport SDK's login requests, answered by PassportStandIn: pass-token login,
// the auth token of a login result, and notification (verification page) auth.
package com.xiaomi.passport.login;

import android.content.Context;
import android.net.Uri;

import com.xiaomi.passport.login.future.AuthTokenCallback;
import com.xiaomi.passport.login.future.AuthTokenFuture;
import com.xiaomi.passport.login.future.NotificationAuthCallback;
import com.xiaomi.passport.login.future.NotificationAuthFuture;
import com.xiaomi.passport.login.future.TokenLoginCallback;
import com.xiaomi.passport.login.future.TokenLoginFuture;
import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.passport.utils.ExecutorHolder;
import com.xiaomi.passport.utils.ResultBuilder;
import com.xiaomi.sdk.account.data.LoginRequest;
import com.xiaomi.sdk.account.data.LoginResult;
import com.xiaomi.sdk.account.data.NotificationAuthResult;
import com.xiaomi.sdk.account.data.TokenBuilder;
import com.xiaomi.sdk.request.AccessDeniedException;

public class LoginRequestManager {
    private static LoginRequestManager instance;

    public static synchronized LoginRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRequestManager();
        }
        return instance;
    }

    public TokenLoginFuture login(final LoginRequest request, TokenLoginCallback callback) {
        TokenLoginFuture future = new TokenLoginFuture(
                () -> ResultBuilder.build(request.userId, request.serviceId, request.passToken), callback);
        ExecutorHolder.getExecutor().execute(future);
        return future;
    }

    public AuthTokenFuture login(final LoginResult result, AuthTokenCallback callback) {
        AuthTokenFuture future = new AuthTokenFuture(() -> {
            if (!result.getUserId().equals(PassportStandIn.userIdOf(result.getServiceToken()))) {
                throw new AccessDeniedException("token not issued to " + result.getUserId());
            }
            return TokenBuilder.create(result.getSecurity(), result.getServiceToken()).build();
        }, callback);
        ExecutorHolder.getExecutor().execute(future);
        return future;
    }

    /** The page's url names the user and carries the signature this service put on it. */
    public NotificationAuthFuture login(final String notificationUrl, NotificationAuthCallback callback) {
        NotificationAuthFuture future = new NotificationAuthFuture(() -> {
            Uri uri = Uri.parse(notificationUrl);
            String userId = uri.getQueryParameter("userId");
            String sign = uri.getQueryParameter("sign");
            if (userId == null || !PassportStandIn.sign("notify|" + userId).equals(sign)) {
                throw new AccessDeniedException("notification url not issued here");
            }
            return new NotificationAuthResult(userId, true);
        }, callback);
        ExecutorHolder.getExecutor().execute(future);
        return future;
    }
}

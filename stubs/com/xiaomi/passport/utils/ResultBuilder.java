// Stand-in for the passport SDK's result helper: the authenticator result bundle, and a pass-token
// sign-in to a service (checked by PassportStandIn).
package com.xiaomi.passport.utils;

import android.accounts.AccountManager;
import android.os.Bundle;

import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.sdk.account.data.LoginResult;
import com.xiaomi.sdk.account.exception.UserNotExistException;
import com.xiaomi.sdk.account.exception.WrongPasswordException;

public class ResultBuilder {
    /** The account signed in inside this app, or null. */
    public static android.accounts.Account getAccount(android.content.Context context) {
        String userId = PassportStandIn.localAccount(context);
        return userId == null ? null : new android.accounts.Account(userId, PassportStandIn.ACCOUNT_TYPE);
    }

    public static Bundle buildResult(int resultCode, String userId, String authToken) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, PassportStandIn.ACCOUNT_TYPE);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, resultCode == android.app.Activity.RESULT_OK);
        return bundle;
    }

    /** Signs a user (id or phone) in to a service with the pass token issued to it. */
    public static LoginResult build(String user, String serviceId, String passToken)
            throws UserNotExistException, WrongPasswordException {
        String userId = PassportStandIn.resolve(user);
        if (userId == null) {
            throw new UserNotExistException(user);
        }
        if (passToken == null || !passToken.equals(PassportStandIn.passToken(userId))) {
            throw new WrongPasswordException(userId);
        }
        String token = PassportStandIn.serviceToken(userId, serviceId);
        String stsUrl = System.getProperty("oga.server", "https://account.example") + "/sts?sid=" + serviceId
                + "&userId=" + userId;
        return new LoginResult(userId, serviceId, passToken, token, PassportStandIn.securityOf(token), stsUrl);
    }
}

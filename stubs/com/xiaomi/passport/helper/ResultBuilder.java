// Stand-in for the passport SDK's login helper behind MiPassportUIControllerService: password and
// second-step logins checked by PassportStandIn, and adding a signed-in account to this app.
package com.xiaomi.passport.helper;

import android.content.Context;

import com.xiaomi.account.passport.data.LoginRequest2;
import com.xiaomi.account.passport.data.LoginResult;
import com.xiaomi.account.passport.exception.CaptchaRequiredException;
import com.xiaomi.account.passport.exception.NeedNotificationException;
import com.xiaomi.account.passport.exception.Step2RequiredException;
import com.xiaomi.account.passport.exception.UserNotExistException;
import com.xiaomi.account.passport.exception.WrongPasswordException;
import com.xiaomi.passport.standin.PassportStandIn;

public class ResultBuilder {
    /** A request without a device id must pass the verification page first (notification url). */
    public static LoginResult loginByPassword(LoginRequest2 request) throws UserNotExistException,
            WrongPasswordException, CaptchaRequiredException, Step2RequiredException, NeedNotificationException {
        LoginResult result = login(request.userId, request.password, request.serviceId);
        if (request.deviceId == null || request.deviceId.isEmpty()) {
            throw new NeedNotificationException(notificationUrl(result.userId));
        }
        return result;
    }

    public static String notificationUrl(String userId) {
        return System.getProperty("oga.server", "https://account.example") + "/pass/notification?userId="
                + userId + "&sign=" + PassportStandIn.sign("notify|" + userId);
    }

    public static LoginResult login(String user, String password, String serviceId)
            throws UserNotExistException, WrongPasswordException, NeedNotificationException {
        String userId = PassportStandIn.resolve(user);
        if (userId == null) {
            throw new UserNotExistException(user);
        }
        if (!PassportStandIn.checkPassword(userId, password)) {
            throw new WrongPasswordException(userId);
        }
        return signIn(userId, serviceId);
    }

    /** The second step is the SMS code sent to the account's phone. */
    public static LoginResult loginByStep2(String user, String step2Code, String metaLoginData, boolean trust,
                                           String deviceId, String serviceId)
            throws UserNotExistException, Step2RequiredException {
        String userId = PassportStandIn.resolve(user);
        if (userId == null) {
            throw new UserNotExistException(user);
        }
        String phone = PassportStandIn.phone(userId);
        if (phone == null || !PassportStandIn.checkTicket(phone, step2Code)) {
            throw new Step2RequiredException(metaLoginData, null);
        }
        return signIn(userId, serviceId);
    }

    /** Only a login result carrying the pass token issued to its user is added. */
    public static void addAccount(Context context, LoginResult result) {
        if (result != null && PassportStandIn.passToken(result.userId) != null
                && PassportStandIn.passToken(result.userId).equals(result.passToken)) {
            PassportStandIn.setLocalAccount(context, result.userId, result.passToken);
        }
    }

    private static LoginResult signIn(String userId, String serviceId) {
        String token = PassportStandIn.serviceToken(userId, serviceId);
        return new LoginResult(userId, serviceId, PassportStandIn.passToken(userId), token,
                PassportStandIn.securityOf(token));
    }
}

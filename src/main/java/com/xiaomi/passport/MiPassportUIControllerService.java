/*
 * Bound service that offers, through an AIDL binder, password, plain, step-two and
 * notification-URL login, as well as adding an account. Each login call hands the work to
 * ResultBuilder and turns the outcome into a LoginResult2 with an error code: 0 for success, 12
 * for a null result, 1 to 4 and 11 for specific follow-up exceptions, 13 for runtime errors, and
 * mapErrorCode's value for anything else. Passport setup runs in onCreate, which completes before
 * the service is bound.
 */
package com.xiaomi.passport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.account.passport.PassportInitializer;
import com.xiaomi.account.passport.data.LoginRequest;
import com.xiaomi.account.passport.data.LoginRequest2;
import com.xiaomi.account.passport.data.LoginResult;
import com.xiaomi.account.passport.data.LoginResult2;
import com.xiaomi.account.passport.data.NotificationAuthResult;
import com.xiaomi.account.passport.data.Step2LoginRequest;
import com.xiaomi.account.passport.exception.CaptchaRequiredException;
import com.xiaomi.account.passport.exception.IllegalDeviceIdException;
import com.xiaomi.account.passport.exception.NeedNotificationException;
import com.xiaomi.account.passport.exception.Step2RequiredException;
import com.xiaomi.account.passport.exception.UserNotExistException;
import com.xiaomi.account.passport.exception.WrongPasswordException;
import com.xiaomi.account.net.AccessDeniedException;
import com.xiaomi.account.net.AuthException;
import com.xiaomi.account.net.InvalidResponseException;
import com.xiaomi.account.net.PassportClient;
import com.xiaomi.account.net.ServiceLoginResult;
import com.xiaomi.account.log.Logger;
import com.xiaomi.passport.ipc.PassportServiceAidl;
import com.xiaomi.passport.helper.ResultBuilder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.SSLException;

public class MiPassportUIControllerService extends Service {
    /**
     * Calls from other processes arrive on binder threads, so these methods can run at the same
     * time as each other.
     */
    private PassportServiceAidl.Stub binder = new PassportServiceAidl.Stub() {
        @Override
        public LoginResult2 loginByPassword(LoginRequest2 loginRequest) {
            // The builder is seeded with the user and service id, so every result, whether success
            // or error, carries them.
            LoginResult2.Builder resultBuilder = new LoginResult2.Builder(loginRequest.userId,
                    loginRequest.serviceId);
            try {
                LoginResult loginResult = ResultBuilder.loginByPassword(loginRequest);
                // A null login result without an exception is reported as 12. A non-null result is
                // returned with code 0.
                return loginResult == null ? resultBuilder.setErrorCode(12).build() :
                        resultBuilder.setLoginResult(loginResult).setErrorCode(0).build();
            } catch (CaptchaRequiredException e) {
                Logger.warn("MiPassportUIControllerS", "need Captcha", e);
                return resultBuilder.setCaptchaUrl(e.getCaptchaUrl()).setErrorCode(1).build();
            } catch (Step2RequiredException e) {
                Logger.warn("MiPassportUIControllerS", "need steps2 login", e);
                // Step-two login needs both the meta login data and the step-two token. The caller
                // passes them back later in a Step2LoginRequest.
                return resultBuilder.setMetaLoginData(e.getMetaLoginData()).setStep2Token(e.getStep2Token())
                        .setErrorCode(2).build();
            } catch (NeedNotificationException e) {
                Logger.warn("MiPassportUIControllerS", "need notification", e);
                return resultBuilder.setNotificationUrl(e.getNotificationUrl()).setErrorCode(3).build();
            } catch (WrongPasswordException e) {
                Logger.warn("MiPassportUIControllerS", "wrong password", e);
                // hasCaptcha tells the caller whether the next attempt must include a captcha.
                return resultBuilder.setUserId(e.getUserId()).setCaptchaUrl(e.getCaptchaUrl())
                        .setHasCaptcha(e.hasCaptcha()).setErrorCode(4).build();
            } catch (RuntimeException e) {
                // The exception is rethrown on a new thread and still answered with 13 here, so
                // the binder call returns normally.
                throwInBackground(e);
                Logger.warn("MiPassportUIControllerS", "runtime exception", e);
                return resultBuilder.setErrorCode(13).build();
            } catch (Exception e) {
                // Checked exceptions not caught above go to mapErrorCode. mapErrorCode throws
                // IllegalStateException for any type it does not list, and that exception leaves
                // this method.
                return resultBuilder.setErrorCode(mapErrorCode(e)).build();
            }
        }

        @Override
        public LoginResult2 login(LoginRequest loginRequest) {
            LoginResult2.Builder resultBuilder = new LoginResult2.Builder(loginRequest.userId,
                    loginRequest.serviceId);
            try {
                LoginResult loginResult = ResultBuilder.login(loginRequest.userId, loginRequest.password,
                        loginRequest.serviceId);
                return loginResult == null ? resultBuilder.setErrorCode(12).build() :
                        resultBuilder.setLoginResult(loginResult).setErrorCode(0).build();
            } catch (NeedNotificationException e) {
                Logger.warn("MiPassportUIControllerS", "need notification", e);
                return resultBuilder.setNotificationUrl(e.getNotificationUrl()).setErrorCode(3).build();
            } catch (WrongPasswordException e) {
                // Unlike loginByPassword, this branch sets no hasCaptcha flag and logs nothing.
                return resultBuilder.setUserId(e.getUserId()).setCaptchaUrl(e.getCaptchaUrl())
                        .setErrorCode(4).build();
            } catch (RuntimeException e) {
                throwInBackground(e);
                Logger.warn("MiPassportUIControllerS", "runtime exception", e);
                return resultBuilder.setErrorCode(13).build();
            } catch (Exception e) {
                return resultBuilder.setErrorCode(mapErrorCode(e)).build();
            }
        }

        @Override
        public LoginResult2 loginByStep2(Step2LoginRequest step2LoginRequest) {
            LoginResult2.Builder resultBuilder = new LoginResult2.Builder(step2LoginRequest.userId,
                    step2LoginRequest.serviceId);
            try {
                LoginResult loginResult = ResultBuilder.loginByStep2(step2LoginRequest.userId,
                        step2LoginRequest.step2Code, step2LoginRequest.metaLoginData,
                        step2LoginRequest.trust, step2LoginRequest.deviceId,
                        step2LoginRequest.serviceId);
                return loginResult == null ? resultBuilder.setErrorCode(12).build() :
                        resultBuilder.setLoginResult(loginResult).setErrorCode(0).build();
            } catch (Step2RequiredException e) {
                // A Step2RequiredException raised during the step-two call itself is reported as
                // 11, not 2.
                Logger.warn("MiPassportUIControllerS", "wrong step2 code", e);
                return resultBuilder.setErrorCode(11).build();
            } catch (RuntimeException e) {
                throwInBackground(e);
                Logger.warn("MiPassportUIControllerS", "runtime exception", e);
                return resultBuilder.setErrorCode(13).build();
            } catch (Exception e) {
                return resultBuilder.setErrorCode(mapErrorCode(e)).build();
            }
        }

        @Override
        public void addAccount(LoginResult loginResult) {
            // SecurityException is carried back across the binder, so a remote caller sees it
            // thrown.
            if (!isCallerAllowed()) {
                throw new SecurityException("no permission");
            }
            ResultBuilder.addAccount(MiPassportUIControllerService.this, loginResult);
        }

        // Only this app itself and the find-device package may add an account
        private boolean isCallerAllowed() {
            // During a binder transaction this is the caller's uid. For a call from within this
            // process it is the app's own uid, which passes the first check.
            int callerUid = Binder.getCallingUid();
            if (callerUid == getApplicationInfo().uid) {
                return true;
            }
            // The string concatenates to com.xiaomi.finddevice.
            if (TextUtils.equals(getPackageManager().getNameForUid(callerUid), "com" +
                    ".xiaomi.finddevice")) {
                return true;
            }
            // The fallback checks every package that shares the uid. getPackagesForUid returns
            // null for an unknown uid, which is treated as not allowed.
            String[] callerPackages = getPackageManager().getPackagesForUid(callerUid);
            return callerPackages != null && Arrays.asList(callerPackages)
                    .contains("com.xiaomi.finddevice");
        }

        @Override
        public NotificationAuthResult authByNotificationUrl(String notificationUrl) {
            try {
                ServiceLoginResult.ServiceLoginInfo serviceLoginInfo = PassportClient.loginByUrl
                        (notificationUrl, null, null, false);
                if (serviceLoginInfo != null) {
                    Map<String, String> serviceTokenMap = serviceLoginInfo.getServiceTokenMap();
                    if (serviceTokenMap != null) {
                        // Each field is read from the service token map by key, so a missing key
                        // leaves that field null.
                        return new NotificationAuthResult.Builder()
                                .setUserId(serviceTokenMap.get("userId"))
                                .setServiceToken(serviceTokenMap.get("serviceToken"))
                                .setSecurityPh(serviceTokenMap.get("passportsecurity_ph"))
                                .setSecuritySlh(serviceTokenMap.get("passportsecurity_slh")).build();
                    }
                }
            } catch (RuntimeException e) {
                throwInBackground(e);
                Logger.warn("MiPassportUIControllerS", "runtime exception", e);
            } catch (IOException e) {
                Logger.warn("MiPassportUIControllerS", "network error", e);
            } catch (AccessDeniedException e) {
                Logger.warn("MiPassportUIControllerS", "access denied", e);
            } catch (AuthException e) {
                Logger.warn("MiPassportUIControllerS", "auth error", e);
            }
            // Null covers both a login with no info or token map and any of the caught failures.
            return null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization happens here, so it is done before onBind hands out the binder.
        PassportInitializer.initialize(getApplication());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return binder;
    }

    // Rethrows the exception on a separate thread
    private void throwInBackground(final RuntimeException e) {
        new Thread() {
            @Override
            public void run() {
                throw e;
            }
        }.start();
    }

    // Maps a login failure to the error code returned to the caller
    private int mapErrorCode(Exception e) {
        // 6 is the default, which AuthException and InvalidResponseException keep.
        int errorCode = 6;
        // SSLException extends IOException, so it must be tested first. Testing IOException first
        // would turn an SSL failure into 5 instead of 10.
        if (e instanceof SSLException) {
            Logger.warn("MiPassportUIControllerS", "system time or network error", e);
            errorCode = 10;
        } else if (e instanceof IOException) {
            Logger.warn("MiPassportUIControllerS", "network error", e);
            errorCode = 5;
        } else if (e instanceof IllegalDeviceIdException) {
            Logger.warn("MiPassportUIControllerS", "illegal deviceId", e);
            errorCode = 9;
        } else if (e instanceof UserNotExistException) {
            Logger.warn("MiPassportUIControllerS", "invalid user name", e);
            errorCode = 8;
        } else if (e instanceof AccessDeniedException) {
            Logger.warn("MiPassportUIControllerS", "access denied", e);
            errorCode = 7;
        } else if (e instanceof AuthException) {
            Logger.warn("MiPassportUIControllerS", "auth error", e);
        } else if (e instanceof InvalidResponseException) {
            Logger.warn("MiPassportUIControllerS", "invalid response", e);
        } else {
            Logger.warn("MiPassportUIControllerS", "this exception should not happen", e);
            // The new exception wraps e's cause, not e itself. If e has no cause, it carries none.
            throw new IllegalStateException(e.getCause());
        }
        return errorCode;
    }
}

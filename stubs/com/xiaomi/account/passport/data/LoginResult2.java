// Stand-in for the account SDK's IPC login answer: an error code (0 = signed in) and what goes with it.
package com.xiaomi.account.passport.data;

public class LoginResult2 {
    public final String userId;
    public final String serviceId;
    public final int errorCode;
    public final LoginResult loginResult;
    public final String captchaUrl;
    public final String notificationUrl;
    public final String metaLoginData;
    public final String step2Token;
    public final boolean hasCaptcha;

    LoginResult2(Builder b) {
        userId = b.userId;
        serviceId = b.serviceId;
        errorCode = b.errorCode;
        loginResult = b.loginResult;
        captchaUrl = b.captchaUrl;
        notificationUrl = b.notificationUrl;
        metaLoginData = b.metaLoginData;
        step2Token = b.step2Token;
        hasCaptcha = b.hasCaptcha;
    }

    public static class Builder {
        private String userId;
        private final String serviceId;
        private int errorCode;
        private LoginResult loginResult;
        private String captchaUrl;
        private String notificationUrl;
        private String metaLoginData;
        private String step2Token;
        private boolean hasCaptcha;

        public Builder(String userId, String serviceId) {
            this.userId = userId;
            this.serviceId = serviceId;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setLoginResult(LoginResult loginResult) {
            this.loginResult = loginResult;
            return this;
        }

        public Builder setCaptchaUrl(String captchaUrl) {
            this.captchaUrl = captchaUrl;
            return this;
        }

        public Builder setNotificationUrl(String notificationUrl) {
            this.notificationUrl = notificationUrl;
            return this;
        }

        public Builder setMetaLoginData(String metaLoginData) {
            this.metaLoginData = metaLoginData;
            return this;
        }

        public Builder setStep2Token(String step2Token) {
            this.step2Token = step2Token;
            return this;
        }

        public Builder setHasCaptcha(boolean hasCaptcha) {
            this.hasCaptcha = hasCaptcha;
            return this;
        }

        public LoginResult2 build() {
            return new LoginResult2(this);
        }
    }
}

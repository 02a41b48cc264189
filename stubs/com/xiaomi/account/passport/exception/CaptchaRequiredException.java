// Stand-in for the account SDK's CaptchaRequiredException.
package com.xiaomi.account.passport.exception;

public class CaptchaRequiredException extends Exception {
    private final String captchaUrl;

    public CaptchaRequiredException(String captchaUrl) {
        super("captcha required");
        this.captchaUrl = captchaUrl;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }
}

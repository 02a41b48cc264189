// Stand-in for the account SDK's WrongPasswordException.
package com.xiaomi.account.passport.exception;

public class WrongPasswordException extends Exception {
    private final String userId;

    public WrongPasswordException(String userId) {
        super("wrong password");
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCaptchaUrl() {
        return null;
    }

    public boolean hasCaptcha() {
        return false;
    }
}

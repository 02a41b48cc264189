// Stand-in for the account SDK's WrongPasswordException.
package com.xiaomi.sdk.account.exception;

public class WrongPasswordException extends Exception {
    public WrongPasswordException(String message) {
        super(message);
    }
}

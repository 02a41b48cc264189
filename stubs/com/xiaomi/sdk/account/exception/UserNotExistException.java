// Stand-in for the account SDK's UserNotExistException.
package com.xiaomi.sdk.account.exception;

public class UserNotExistException extends Exception {
    public UserNotExistException(String message) {
        super(message);
    }
}

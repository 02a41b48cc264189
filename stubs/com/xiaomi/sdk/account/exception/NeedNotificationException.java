// Stand-in for the account SDK's NeedNotificationException.
package com.xiaomi.sdk.account.exception;

public class NeedNotificationException extends Exception {
    public NeedNotificationException(String message) {
        super(message);
    }
}

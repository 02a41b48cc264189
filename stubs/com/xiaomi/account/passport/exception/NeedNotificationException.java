// Stand-in for the account SDK's NeedNotificationException (a verification page is needed).
package com.xiaomi.account.passport.exception;

public class NeedNotificationException extends Exception {
    private final String notificationUrl;

    public NeedNotificationException(String notificationUrl) {
        super("notification needed");
        this.notificationUrl = notificationUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }
}

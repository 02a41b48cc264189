// Stand-in for the account SDK's IllegalDeviceIdException.
package com.xiaomi.account.passport.exception;

public class IllegalDeviceIdException extends Exception {
    public IllegalDeviceIdException(String message) {
        super(message);
    }
}

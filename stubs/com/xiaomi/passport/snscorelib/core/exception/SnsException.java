// Stand-in for the passport SNS library's SnsException.
package com.xiaomi.passport.snscorelib.core.exception;

public class SnsException extends Exception {
    public SnsException(String message) {
        super(message);
    }
}

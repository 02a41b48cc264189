package com.xiaomi.micloud.thrift;

/**
 * The operation failed on the server side; code is an ErrorCodeInterface value.
 */
public class OpFailureException extends RuntimeException {
    private final int code;

    public OpFailureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.xiaomi.micloud.thrift;

/**
 * The request was wrong; code is an ErrorCodeInterface value.
 */
public class OpBadRequestException extends RuntimeException {
    private final int code;

    public OpBadRequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

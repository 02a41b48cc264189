/*
 * Converts an ErrorCodeInterface into the plain number stored in OpBadRequestException or
 * OpFailureException. Only getValue is read, so the code's description, retry flag and HTTP status
 * do not travel with the exception. The two-argument forms pass a null cause, and a null code
 * throws NullPointerException.
 */
package com.xiaomi.micloud.common;

import com.xiaomi.micloud.thrift.OpBadRequestException;
import com.xiaomi.micloud.thrift.OpFailureException;

/**
 * Builds the exceptions thrown for a bad request (the caller's fault) and for a failure on our side.
 */
public class ExceptionHelper {
    public static OpBadRequestException buildOpBadRequestException(ErrorCodeInterface code, String msg) {
        return new OpBadRequestException(code.getValue(), msg, null);
    }

    public static OpBadRequestException buildOpBadRequestException(ErrorCodeInterface code, String msg, Throwable cause) {
        return new OpBadRequestException(code.getValue(), msg, cause);
    }

    public static OpFailureException buildOpFailureException(ErrorCodeInterface code, String msg) {
        return new OpFailureException(code.getValue(), msg, null);
    }

    public static OpFailureException buildOpFailureException(ErrorCodeInterface code, String msg, Throwable cause) {
        return new OpFailureException(code.getValue(), msg, cause);
    }
}

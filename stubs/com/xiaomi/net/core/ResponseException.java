// Stands in for the cloud SDK's com.xiaomi.net.core.ResponseException: a request that cannot be signed or read.
package com.xiaomi.net.core;

public class ResponseException extends Exception {
    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stands in for the cloud SDK's com.xiaomi.net.core.HttpStatusException (HTTP 403).
package com.xiaomi.net.core;

public class HttpStatusException extends Exception {
    private final int status;

    public HttpStatusException(int status, String message) {
        super(status + ": " + message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

// Stands in for the cloud SDK's UnretriableException: a failure that ends the request.
package com.xiaomi.cloud.exception;

public class UnretriableException extends Exception {
    private final int code;

    public UnretriableException(String description) {
        this(description, 0);
    }

    public UnretriableException(String description, int code) {
        super(description);
        this.code = code;
    }

    public UnretriableException(Throwable cause) {
        super(cause);
        this.code = 0;
    }

    public String getDescription() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }
}

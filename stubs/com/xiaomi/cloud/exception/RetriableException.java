// Stands in for the cloud SDK's RetriableException: a failure worth retrying after a delay.
package com.xiaomi.cloud.exception;

public class RetriableException extends RuntimeException {
    public static final long DEFAULT_RETRY_DELAY = 5000;
    public static final long NETWORK_RETRY_DELAY = 10000;
    private final long retryDelay;

    public RetriableException(String message, long retryDelay) {
        super(message);
        this.retryDelay = retryDelay;
    }

    public long getRetryDelay() {
        return retryDelay;
    }
}

/*
 * Database error code in the same ErrorCodeInterface shape as GeneralErrorCode: number 50001,
 * retriable, HTTP 500. Those are the traits of a server-side failure, which fits
 * buildOpFailureException rather than a bad-request exception.
 */
package com.xiaomi.micloud.common;

public enum MicloudErrorCode implements ErrorCodeInterface {
    DBError(50001, "database error", true, 500);

    private final int value;
    private final String description;
    private final boolean isRetriable;
    private final int httpStatus;

    MicloudErrorCode(int value, String description, boolean isRetriable, int httpStatus) {
        this.value = value;
        this.description = description;
        this.isRetriable = isRetriable;
        this.httpStatus = httpStatus;
    }

    public int getValue() { return value; }

    public String getDescription() { return description; }

    public boolean isRetriable() { return isRetriable; }

    public int getHttpStatusCode() { return httpStatus; }
}

/*
 * Lists face-service error codes, each holding a numeric code, a message, a retry flag and an HTTP
 * status, which are read back through the ErrorCodeInterface getters.
 */
package com.xiaomi.micloud.common;

public enum MicloudFaceErrorCode implements ErrorCodeInterface{
    /**
     * Code 59002 is marked not retriable and is reported with HTTP status 500.
     */
    MicloudFaceInternalResync(59002,"需要同步服务器数据",false,500);


    private final int value;
    private final String description;
    private final boolean isRetriable;
    private final int httpStatus;

    MicloudFaceErrorCode(int value, String description, boolean isRetriable, int httpStatus) {
        this.value = value;
        this.description = description;
        this.isRetriable = isRetriable;
        this.httpStatus = httpStatus;
    }
    public int getValue() {
        return value;
    }


    public String getDescription() {
        return description;
    }

    public boolean isRetriable() {
        return isRetriable;
    }

    public int getHttpStatusCode() {
        return httpStatus;
    }
}

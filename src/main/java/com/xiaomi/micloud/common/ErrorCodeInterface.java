package com.xiaomi.micloud.common;

/**
 * An error code: number, description, whether a retry can help, and the HTTP status to send.
 */
public interface ErrorCodeInterface {
    int getValue();

    String getDescription();

    boolean isRetriable();

    int getHttpStatusCode();
}

/*
 * Each constant fixes its number, description, retry flag and HTTP status when it is declared.
 */
package com.xiaomi.micloud.common;

public enum GeneralErrorCode implements ErrorCodeInterface {
    /**
     * Caller's fault, so it is not retriable and pairs with 400, the kind of code
     * buildOpBadRequestException carries.
     */
    ParameterError(10008, "parameter error", false, 400),
    /**
     * Server-side failure, so it is retriable and pairs with 500, the kind of code
     * buildOpFailureException carries.
     */
    SystemError(10001, "system error", true, 500);

    private final int value;
    private final String description;
    private final boolean isRetriable;
    private final int httpStatus;

    GeneralErrorCode(int value, String description, boolean isRetriable, int httpStatus) {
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

// Stand-in for the account SDK's ApiException.
package com.xiaomi.account.core.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}

// Stands in for the cloud SDK's AuthenticationException: the server refused the token.
package com.xiaomi.cloud.exception;

public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}

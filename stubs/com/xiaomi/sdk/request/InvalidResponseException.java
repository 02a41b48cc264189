// Stand-in for the account SDK's InvalidResponseException.
package com.xiaomi.sdk.request;

public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }
}

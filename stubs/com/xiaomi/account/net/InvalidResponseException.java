// Stand-in for the account SDK's InvalidResponseException.
package com.xiaomi.account.net;

public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }
}

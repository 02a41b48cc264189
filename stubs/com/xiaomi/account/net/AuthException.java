// Stand-in for the account SDK's AuthException.
package com.xiaomi.account.net;

public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}

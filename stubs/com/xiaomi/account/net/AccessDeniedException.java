// Stand-in for the account SDK's AccessDeniedException.
package com.xiaomi.account.net;

public class AccessDeniedException extends Exception {
    public AccessDeniedException(String message) {
        super(message);
    }
}

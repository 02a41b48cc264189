// Stand-in for the account SDK's ServerException.
package com.xiaomi.sdk.request;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}

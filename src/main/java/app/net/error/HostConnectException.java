/*
 * A ConnectException copy of an Apache HttpHostConnectException that keeps its message and, when
 * there is one, its cause.
 */
package app.net.error;

import java.net.ConnectException;

import org.apache.http.conn.HttpHostConnectException;

public class HostConnectException extends ConnectException {

    public HostConnectException(HttpHostConnectException e) {
        super(e.getMessage());
        Throwable t = e.getCause();
        if (t != null) {
            initCause(t);
        }
    }
}

// Stands in for org.apache.thrift.TException under its shortened name (unchecked, as the callers use it).
package org.apache.a;

public class f extends RuntimeException {
    public f(String message) {
        super(message);
    }

    public f(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

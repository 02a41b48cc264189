// Stands in for org.apache.thrift.protocol.TProtocolException under its shortened name.
package org.apache.a.c;

public class g extends org.apache.a.f {
    public g(String message) {
        super(message);
    }

    public g(Throwable cause) {
        super(cause);
    }
}

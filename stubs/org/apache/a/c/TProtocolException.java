// Stands in for org.apache.thrift.protocol.TProtocolException under its real name in the shortened package.
package org.apache.a.c;

public class TProtocolException extends g {
    public TProtocolException(String message) {
        super(message);
    }
}

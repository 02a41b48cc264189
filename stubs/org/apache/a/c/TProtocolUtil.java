// Stands in for org.apache.thrift.protocol.TProtocolUtil under its real name in the shortened package.
package org.apache.a.c;

public class TProtocolUtil {
    public static void skip(TProtocol in, byte type) {
        i.a(in, type);
    }
}

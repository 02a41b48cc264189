// Stands in for org.apache.thrift.protocol.TProtocolFactory under its shortened name.
package org.apache.a.c;

import org.apache.thrift.transport.TTransport;

public interface h extends org.apache.thrift.protocol.TProtocolFactory {
    /** getProtocol */
    f a(TTransport transport);

    default org.apache.thrift.protocol.TProtocol getProtocol(TTransport transport) {
        return a(transport).unwrap();
    }
}

// Stands in for org.apache.thrift.protocol.TCompactProtocol under its shortened name.
package org.apache.a.c;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TTransport;

public class a_2 extends f {
    public a_2(TTransport transport) {
        super(new TCompactProtocol(transport));
    }
}

// Stands in for org.apache.thrift.transport.TTransport as returned by the shortened TProtocol.getTransport().
package org.apache.a.d;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class f {
    private final TTransport t;

    public f(TTransport t) {
        this.t = t;
    }

    /** flush */
    public void f() {
        try {
            t.flush();
        } catch (TTransportException e) {
            throw org.apache.a.c.f.wrap(e);
        }
    }
}

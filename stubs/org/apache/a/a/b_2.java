// Stands in for org.apache.thrift.async.TAsyncClient under its shortened name.
package org.apache.a.a;

import org.apache.a.c.h;
import org.apache.a.d.e;
import org.apache.thrift.async.TAsyncClient;

public abstract class b_2 extends TAsyncClient {
    protected final h protocolFactory;
    protected final e transport;

    public b_2(h protocolFactory, c_2 manager, e transport) {
        super(protocolFactory, manager, transport);
        this.protocolFactory = protocolFactory;
        this.transport = transport;
    }

    @Override
    public h getProtocolFactory() {
        return protocolFactory;
    }
}

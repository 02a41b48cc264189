// Stands in for org.apache.thrift.async.TAsyncMethodCall under its shortened name.
package org.apache.a.a;

import org.apache.a.c.f;
import org.apache.a.c.h;
import org.apache.a.d.e;
import org.apache.thrift.async.TAsyncMethodCall;
import org.apache.thrift.protocol.TProtocol;

public abstract class d_2<T> extends TAsyncMethodCall<T> {
    /** State, with the one constant the callers compare against. */
    public static final class a_2 {
        public static final TAsyncMethodCall.State RESPONSE_READ = TAsyncMethodCall.State.RESPONSE_READ;
    }

    protected final b_2 client;

    protected d_2(b_2 client, h protocolFactory, e transport, org.apache.a.a.a_2<T> callback, boolean oneway) {
        super(client, protocolFactory, transport, callback, oneway);
        this.client = client;
    }

    public abstract void write_args(f out);

    @Override
    protected void write_args(TProtocol out) {
        write_args(new f(out));
    }
}

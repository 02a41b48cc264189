// Stands in for org.apache.thrift.TBase under its shortened name; bridges the real protocol to f.
package org.apache.a;

import org.apache.a.c.f;

public interface c_2<T extends c_2<?, ?>, F extends g> extends org.apache.thrift.TBase<T, F>, ThriftObject {
    void read(f in);

    void write(f out);

    default void read(org.apache.thrift.protocol.TProtocol in) {
        read(new f(in));
    }

    default void write(org.apache.thrift.protocol.TProtocol out) {
        write(new f(out));
    }
}

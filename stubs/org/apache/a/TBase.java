// Stands in for org.apache.thrift.TBase under its real name in the shortened package (used by FaceStoreMessage).
package org.apache.a;

import org.apache.a.c.TProtocol;
import org.apache.a.c.f;

public interface TBase<T extends TBase<?, ?>, F extends TFieldIdEnum> extends c_2<T, F> {
    void read(TProtocol in);

    void write(TProtocol out);

    default void read(f in) {
        read(TProtocol.of(in));
    }

    default void write(f out) {
        write(TProtocol.of(out));
    }
}

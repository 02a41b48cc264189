// Stands in for org.apache.thrift.transport.TIOStreamTransport under its shortened name.
package org.apache.a.d;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.transport.TIOStreamTransport;

public class b_2 extends TIOStreamTransport {
    public b_2(InputStream in) {
        super(in);
    }

    public b_2(OutputStream out) {
        super(out);
    }
}

// Stands in for org.apache.thrift.transport.TMemoryInputTransport (final in libthrift) under its shortened name.
package org.apache.a.d;

import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class d_2 extends TTransport {
    private final TMemoryInputTransport in;

    public d_2(byte[] buf) {
        in = new TMemoryInputTransport(buf);
    }

    public boolean isOpen() { return in.isOpen(); }
    public void open() throws TTransportException { in.open(); }
    public void close() { in.close(); }
    public int read(byte[] buf, int off, int len) throws TTransportException { return in.read(buf, off, len); }
    public void write(byte[] buf, int off, int len) throws TTransportException { in.write(buf, off, len); }
}

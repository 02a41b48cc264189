// Stands in for org.apache.thrift.protocol.TMessage under its shortened name: a = name, b = type, c = seqid.
package org.apache.a.c;

public class e {
    public final String a;
    public final byte b;
    public final int c;

    public e(String name, byte type, int seqid) {
        a = name;
        b = type;
        c = seqid;
    }
}

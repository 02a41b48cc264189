// Stands in for org.apache.thrift.protocol.TField under its shortened name: a = name, b = type, c = id.
package org.apache.a.c;

public class b_2 {
    public final String a;
    public final byte b;
    public final short c;

    public b_2(String name, byte type, short id) {
        a = name;
        b = type;
        c = id;
    }
}

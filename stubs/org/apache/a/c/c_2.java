// Stands in for org.apache.thrift.protocol.TList under its shortened name: a = element type, b = size.
package org.apache.a.c;

public class c_2 {
    public final byte a;
    public final int b;

    public c_2(byte elemType, int size) {
        a = elemType;
        b = size;
    }
}

// Stands in for org.apache.thrift.protocol.TSet under its shortened name: a = element type, b = size.
package org.apache.a.c;

public class j {
    public final byte a;
    public final int b;

    public j(byte elemType, int size) {
        a = elemType;
        b = size;
    }
}

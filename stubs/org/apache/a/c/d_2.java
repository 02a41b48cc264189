// Stands in for org.apache.thrift.protocol.TMap under its shortened name: a = key type, b = value type, c = size.
package org.apache.a.c;

public class d_2 {
    public final byte a;
    public final byte b;
    public final int c;

    public d_2(byte keyType, byte valueType, int size) {
        a = keyType;
        b = valueType;
        c = size;
    }
}

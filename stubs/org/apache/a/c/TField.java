// Stands in for org.apache.thrift.protocol.TField under its real name in the shortened package.
package org.apache.a.c;

public class TField extends b_2 {
    public final String name;
    public final byte type;
    public final short id;

    public TField(String name, byte type, short id) {
        super(name, type, id);
        this.name = name;
        this.type = type;
        this.id = id;
    }
}

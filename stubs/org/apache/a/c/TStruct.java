// Stands in for org.apache.thrift.protocol.TStruct under its real name in the shortened package.
package org.apache.a.c;

public class TStruct extends k {
    public final String name;

    public TStruct(String name) {
        super(name);
        this.name = name;
    }
}

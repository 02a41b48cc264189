// Stands in for org.apache.thrift.protocol.TStruct under its shortened name.
package org.apache.a.c;

public class k {
    public final String a;

    public k(String name) {
        a = name;
    }
}

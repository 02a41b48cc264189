// Stands in for org.apache.thrift.meta_data.StructMetaData under its shortened name.
package org.apache.a.b;

public class g extends c_2 {
    public final Class<?> structClass;

    public g(byte type, Class<?> structClass) {
        super(type);
        this.structClass = structClass;
    }
}

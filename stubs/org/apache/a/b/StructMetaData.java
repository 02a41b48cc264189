// Stands in for org.apache.thrift.meta_data.StructMetaData under its real name in the shortened package.
package org.apache.a.b;

public class StructMetaData extends FieldValueMetaData {
    public final Class<?> structClass;

    public StructMetaData(byte type, Class<?> structClass) {
        super(type);
        this.structClass = structClass;
    }
}

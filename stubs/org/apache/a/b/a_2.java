// Stands in for org.apache.thrift.meta_data.EnumMetaData under its shortened name (the generated enums are no TEnum).
package org.apache.a.b;

public class a_2 extends c_2 {
    public final Class<?> enumClass;

    public a_2(byte type, Class<?> enumClass) {
        super(type);
        this.enumClass = enumClass;
    }
}

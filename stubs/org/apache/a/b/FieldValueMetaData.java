// Stands in for org.apache.thrift.meta_data.FieldValueMetaData under its real name in the shortened package.
package org.apache.a.b;

public class FieldValueMetaData extends c_2 {
    public FieldValueMetaData(byte type) {
        super(type);
    }
}

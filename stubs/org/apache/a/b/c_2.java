// Stands in for org.apache.thrift.meta_data.FieldValueMetaData under its shortened name.
package org.apache.a.b;

import org.apache.thrift.meta_data.FieldValueMetaData;

public class c_2 extends FieldValueMetaData {
    public c_2(byte type) {
        super(type);
    }
}

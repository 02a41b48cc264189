// Stands in for org.apache.thrift.meta_data.MapMetaData under its shortened name.
package org.apache.a.b;

public class e extends c_2 {
    public final c_2 keyMetaData;
    public final c_2 valueMetaData;

    public e(byte type, c_2 keyMetaData, c_2 valueMetaData) {
        super(type);
        this.keyMetaData = keyMetaData;
        this.valueMetaData = valueMetaData;
    }
}

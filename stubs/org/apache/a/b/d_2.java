// Stands in for org.apache.thrift.meta_data.ListMetaData under its shortened name.
package org.apache.a.b;

public class d_2 extends c_2 {
    public final c_2 elemMetaData;

    public d_2(byte type, c_2 elemMetaData) {
        super(type);
        this.elemMetaData = elemMetaData;
    }
}

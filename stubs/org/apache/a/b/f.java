// Stands in for org.apache.thrift.meta_data.SetMetaData under its shortened name.
package org.apache.a.b;

public class f extends c_2 {
    public final c_2 elemMetaData;

    public f(byte type, c_2 elemMetaData) {
        super(type);
        this.elemMetaData = elemMetaData;
    }
}

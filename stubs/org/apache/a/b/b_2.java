// Stands in for org.apache.thrift.meta_data.FieldMetaData under its shortened name.
package org.apache.a.b;

import java.util.Map;

import org.apache.thrift.meta_data.FieldMetaData;

public class b_2 extends FieldMetaData {
    public b_2(String name, byte requirementType, c_2 valueMetaData) {
        super(name, requirementType, valueMetaData);
    }

    /** addStructMetaDataMap */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(Class type, Map map) {
        addStructMetaDataMap(type, map);
    }
}

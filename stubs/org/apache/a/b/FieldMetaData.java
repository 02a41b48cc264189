// Stands in for org.apache.thrift.meta_data.FieldMetaData under its real name in the shortened package.
package org.apache.a.b;

import java.util.Map;

public class FieldMetaData extends b_2 {
    public FieldMetaData(String name, byte requirementType, FieldValueMetaData valueMetaData) {
        super(name, requirementType, valueMetaData);
    }

    @SuppressWarnings("rawtypes")
    public static void addStructMetaDataMap(Class type, Map map) {
        a(type, map);
    }
}

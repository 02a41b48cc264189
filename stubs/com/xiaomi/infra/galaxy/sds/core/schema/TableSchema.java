// Stands in for the Galaxy SDS table schema: key columns in row-key order and the type and column
// family of every attribute.
package com.xiaomi.infra.galaxy.sds.core.schema;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class TableSchema {
    public final String name;
    public final Class<?> recordClass;
    public final List<String> keyColumns;
    public final Map<String, Field> fields;
    public final Map<String, String> families;

    public TableSchema(String name, Class<?> recordClass, List<String> keyColumns, Map<String, Field> fields,
                       Map<String, String> families) {
        this.name = name;
        this.recordClass = recordClass;
        this.keyColumns = keyColumns;
        this.fields = fields;
        this.families = families;
    }

    /** Attribute name to its Java type. */
    public Map<String, Field> getAttributes() {
        return fields;
    }
}

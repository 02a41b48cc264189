// Stands in for the Galaxy SDS schema registry.
package com.xiaomi.infra.galaxy.sds.store.client.annotated;

import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SchemaManager {
    private static final SchemaManager INSTANCE = new SchemaManager();
    private final Map<Class<?>, TableSchema> byClass = new ConcurrentHashMap<>();

    public static SchemaManager getInstance() {
        return INSTANCE;
    }

    public void registerSchema(TableSchema schema) {
        byClass.put(schema.recordClass, schema);
    }

    public void registerRecordClass(Class<?> recordClass) {
        byClass.computeIfAbsent(recordClass, c -> SchemaBuilder.getInstance().buildFromAnnotation(new Class[]{c}));
    }

    public TableSchema schemaOf(Class<?> recordClass) {
        TableSchema s = byClass.get(recordClass);
        if (s == null) {
            throw new IllegalArgumentException("record class not registered: " + recordClass.getName());
        }
        return s;
    }
}

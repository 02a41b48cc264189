// Stands in for the Galaxy SDS schema builder: reads @Table, @Record and @Column from a record class.
package com.xiaomi.infra.galaxy.sds.store.client.annotated;

import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Column;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Key;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Record;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchemaBuilder {
    private static final SchemaBuilder INSTANCE = new SchemaBuilder();

    public static SchemaBuilder getInstance() {
        return INSTANCE;
    }

    public interface Builder {
        TableSchema build();
    }

    public Builder builder(final Class<?> recordClass) {
        return () -> buildFromAnnotation(new Class[]{recordClass});
    }

    public TableSchema buildFromAnnotation(Class<?>[] recordClasses) {
        Class<?> type = recordClasses[0];
        Table table = type.getAnnotation(Table.class);
        Record record = type.getAnnotation(Record.class);
        List<String> keys = new ArrayList<>();
        for (Key k : table.entityGroup().columns()) {
            keys.add(k.column());
        }
        for (Key k : table.primaryIndex().columns()) {
            keys.add(k.column());
        }
        String defaultFamily = !record.family().isEmpty() ? record.family()
                : !table.primaryIndex().family().isEmpty() ? table.primaryIndex().family() : table.families()[0].name();
        Map<String, Field> fields = new LinkedHashMap<>();
        Map<String, String> families = new LinkedHashMap<>();
        for (Field f : type.getDeclaredFields()) {
            Column c = f.getAnnotation(Column.class);
            if (c != null) {
                f.setAccessible(true);
                fields.put(c.name(), f);
                families.put(c.name(), c.family().isEmpty() ? defaultFamily : c.family());
            }
        }
        String name = !record.table().isEmpty() ? record.table() : table.name();
        return new TableSchema(name, type, keys, fields, families);
    }
}

// Stands in for the Galaxy SDS typed client: maps @Column fields to attribute values and back.
package com.xiaomi.infra.galaxy.sds.store.client.annotated.impl;

import com.xiaomi.infra.galaxy.sds.core.model.DeleteRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutRequest;
import com.xiaomi.infra.galaxy.sds.core.model.SimpleCondition;
import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaManager;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.TypedTableAccessClient;
import com.xiaomi.infra.galaxy.sds.store.client.impl.TableAccessClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TypedTableAccessClientImpl implements TypedTableAccessClient {
    private final TableAccessClient client;
    private final SchemaManager schemas;

    public TypedTableAccessClientImpl(TableAccessClient client, SchemaManager schemas) {
        this.client = client;
        this.schemas = schemas;
    }

    private static Map<String, Object> values(TableSchema s, Object record) {
        Map<String, Object> values = new HashMap<>();
        try {
            for (Map.Entry<String, Field> f : s.fields.entrySet()) {
                values.put(f.getKey(), f.getValue().get(record));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public void put(Object record) {
        TableSchema s = schemas.schemaOf(record.getClass());
        client.put(new PutRequest(s, values(s, record), null));
    }

    public boolean put(Object record, SimpleCondition condition) {
        TableSchema s = schemas.schemaOf(record.getClass());
        return client.put(new PutRequest(s, values(s, record), condition)).isSuccess();
    }

    public Object get(Object keyRecord) {
        TableSchema s = schemas.schemaOf(keyRecord.getClass());
        Map<String, Object> found = client.get(s, values(s, keyRecord));
        if (found == null) {
            return null;
        }
        try {
            Object out = s.recordClass.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Field> f : s.fields.entrySet()) {
                f.getValue().set(out, found.get(f.getKey()));
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Object keyRecord) {
        TableSchema s = schemas.schemaOf(keyRecord.getClass());
        client.delete(new DeleteRequest(s, values(s, keyRecord), null, null));
    }
}

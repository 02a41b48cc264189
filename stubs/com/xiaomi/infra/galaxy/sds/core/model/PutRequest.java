// Stands in for the Galaxy SDS put request: the record's attribute values (null ones are not written).
package com.xiaomi.infra.galaxy.sds.core.model;

import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;

import java.util.Map;

public class PutRequest {
    public final TableSchema schema;
    public final Map<String, Object> record;
    public final SimpleCondition condition;

    public PutRequest(TableSchema schema, Map<String, Object> record, SimpleCondition condition) {
        this.schema = schema;
        this.record = record;
        this.condition = condition;
    }
}

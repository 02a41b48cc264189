// Stands in for the Galaxy SDS delete request: the key of the record to delete.
package com.xiaomi.infra.galaxy.sds.core.model;

import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;

import java.util.Map;
import java.util.Set;

public class DeleteRequest {
    public final TableSchema schema;
    public final Map<String, Object> key;

    public DeleteRequest(TableSchema schema, Map<String, Object> key, Set<String> attributes, SimpleCondition condition) {
        this.schema = schema;
        this.key = key;
    }
}

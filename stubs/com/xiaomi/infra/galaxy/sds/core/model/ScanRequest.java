// Stands in for the Galaxy SDS scan request: [beginKey, endKey), at most limit records.
package com.xiaomi.infra.galaxy.sds.core.model;

import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;

import java.util.Map;
import java.util.Set;

public class ScanRequest {
    public final TableSchema schema;
    public Map<String, Object> beginKey;
    public Map<String, Object> endKey;
    public Set<String> attributes;
    public int limit;

    private ScanRequest(TableSchema schema) {
        this.schema = schema;
    }

    public static Builder builder(TableSchema schema) {
        return new Builder(new ScanRequest(schema));
    }

    public static class Builder {
        private final ScanRequest request;

        Builder(ScanRequest request) {
            this.request = request;
        }

        public Builder withBeginKey(Map<String, Object> key) { request.beginKey = key; return this; }
        public Builder withEndKey(Map<String, Object> key) { request.endKey = key; return this; }
        public Builder withAttributes(Set<String> attributes) { request.attributes = attributes; return this; }
        public Builder withLimit(int limit) { request.limit = limit; return this; }
        public Builder withCaching(int caching) { return this; }
        public ScanRequest build() { return request; }
    }
}

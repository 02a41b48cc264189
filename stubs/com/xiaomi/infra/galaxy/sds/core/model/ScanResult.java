// Stands in for the Galaxy SDS scan result; nextStartKey is null on the last page.
package com.xiaomi.infra.galaxy.sds.core.model;

import java.util.List;
import java.util.Map;

public class ScanResult {
    private final List<Map<String, Object>> records;
    private final Map<String, Object> nextStartKey;

    public ScanResult(List<Map<String, Object>> records, Map<String, Object> nextStartKey) {
        this.records = records;
        this.nextStartKey = nextStartKey;
    }

    public List<Map<String, Object>> getRecords() {
        return records;
    }

    public Map<String, Object> getNextStartKey() {
        return nextStartKey;
    }
}

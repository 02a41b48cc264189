// Stands in for the Galaxy SDS table client.
package com.xiaomi.infra.galaxy.sds.store.client.impl;

import com.xiaomi.infra.galaxy.sds.core.model.DeleteRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutResult;
import com.xiaomi.infra.galaxy.sds.core.model.ScanRequest;
import com.xiaomi.infra.galaxy.sds.core.model.ScanResult;
import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;

import java.util.Map;

public interface TableAccessClient {
    PutResult put(PutRequest request);

    void delete(DeleteRequest request);

    ScanResult scan(ScanRequest request);

    /** The record stored under key, or null. */
    Map<String, Object> get(TableSchema schema, Map<String, Object> key);
}

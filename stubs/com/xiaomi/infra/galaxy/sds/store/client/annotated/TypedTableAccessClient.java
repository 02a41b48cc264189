// Stands in for the Galaxy SDS client over annotated record objects.
package com.xiaomi.infra.galaxy.sds.store.client.annotated;

import com.xiaomi.infra.galaxy.sds.core.model.SimpleCondition;

public interface TypedTableAccessClient {
    void put(Object record);

    boolean put(Object record, SimpleCondition condition);

    Object get(Object keyRecord);

    void delete(Object keyRecord);
}

/*
 * Declares the client operation table for the annotation-driven SDS schema builder. It has one
 * column family, uses mapping id as the entity-group key and operation sequence as the
 * primary-index key, and has a single split. The DAO builds its TableSchema from this class, and
 * these columns match the keys and values the DAO writes and reads.
 */
package com.xiaomi.micloud.hbase.clientoperation;

import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.CF_PRIMARY;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.CLIENT_OPERATION_TABLE_NAME;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_ID;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_MAPPING_ID;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_OPERATION_CONTENT;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_OPERATION_TYPE;

import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Column;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.ColumnFamily;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.EntityGroup;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Key;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.PrimaryIndex;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Record;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Table;

@Table(
        name = CLIENT_OPERATION_TABLE_NAME,
        version = 1,
        families = {
                @ColumnFamily(name = CF_PRIMARY)
        },
        entityGroup = @EntityGroup(columns = {
                @Key(column = C_MAPPING_ID)
        }),
        primaryIndex = @PrimaryIndex(
                family = CF_PRIMARY,
                columns = {
                        @Key(column = C_ID)
                }
        ),
        splits = 1
)
@Record(
        table = CLIENT_OPERATION_TABLE_NAME)
public class ClientOperationSchema implements Cloneable {
    // Key-only entity-group column, which the DAO fills with the user or mapping id.
    @SuppressWarnings("unused")
    @Column(keyOnly = true, name = C_MAPPING_ID)
    public Long mappingId;

    // Key-only primary-index column; the DAO's scans page over this value within one mapping id.
    @SuppressWarnings("unused")
    @Column(keyOnly = true, name = C_ID)
    public Long opSeq;

    // Stored in the primary family as the integer value of a ClientOpType.
    @SuppressWarnings("unused")
    @Column(family = CF_PRIMARY, name = C_OPERATION_TYPE)
    public int opType;

    @SuppressWarnings("unused")
    @Column(family = CF_PRIMARY, name = C_OPERATION_CONTENT)
    public byte[] opContent;

    // Object.clone makes a shallow copy, so a clone shares the same opContent array.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

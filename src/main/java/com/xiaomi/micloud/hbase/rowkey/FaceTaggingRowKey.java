/*
 * Base for row keys built around a numeric mapping id; each subclass turns it into bytes through
 * toKey, with "-" as delimiter.
 */
package com.xiaomi.micloud.hbase.rowkey;

public abstract class FaceTaggingRowKey {
    protected String ROWKEY_DELIMITER = "-";

    protected long mappingId;

    public FaceTaggingRowKey() {
    }

    public FaceTaggingRowKey(long mappingId) {
        this.mappingId = mappingId;
    }

    public long getMappingId() {
        return mappingId;
    }

    abstract public byte[] toKey();
}

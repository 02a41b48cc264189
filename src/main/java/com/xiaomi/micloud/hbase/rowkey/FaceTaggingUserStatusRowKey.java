/*
 * Row key for a user's status row: just the reversed mapping id with no algorithm suffix, built by
 * toKey and parsed back by the byte[] constructor.
 */
package com.xiaomi.micloud.hbase.rowkey;

import com.xiaomi.micloud.hbase.schema.SchemaHelper;

import org.apache.commons.lang.Validate;
import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingUserStatusRowKey extends FaceTaggingRowKey {

    public FaceTaggingUserStatusRowKey(long mappingId) {
        this.mappingId = mappingId;
    }

    public FaceTaggingUserStatusRowKey(byte[] key) {
        Validate.notNull(key);
        // The whole key must be the reversed id; any suffix makes the parse throw.
        this.mappingId = SchemaHelper.reverseStringToLong(Bytes.toString(key));
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    @Override
    public byte[] toKey() {
        return Bytes.toBytes(SchemaHelper.reverseMappingId(this.mappingId));
    }
}

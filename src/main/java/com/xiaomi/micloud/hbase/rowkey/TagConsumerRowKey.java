/*
 * Row key for a tag consumer row: the mapping id in the reversed form from SchemaHelper with no
 * suffix, written by toKey and read back by the byte[] constructor.
 */
package com.xiaomi.micloud.hbase.rowkey;

import com.xiaomi.micloud.hbase.schema.SchemaHelper;

import org.apache.commons.lang3.Validate;
import org.apache.hadoop.hbase.util.Bytes;

public class TagConsumerRowKey extends FaceTaggingRowKey {

    public TagConsumerRowKey(long mappingId) {
        super(mappingId);
    }

    public TagConsumerRowKey(byte[] key) {
        Validate.notNull(key);
        // Unlike the other row keys, this one validates with commons-lang3 rather than
        // commons-lang.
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

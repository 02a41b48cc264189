/*
 * Row key for a user's consumer row: the mapping id in SchemaHelper.reverseMappingId form,
 * followed by "-" and the algorithm value unless the type is the default. The byte[] constructor
 * splits at the first "-". It turns the prefix back into a long with reverseStringToLong and looks
 * up the suffix with findByValue.
 */
package com.xiaomi.micloud.hbase.rowkey;

import com.xiaomi.micloud.hbase.schema.SchemaHelper;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingUserConsumerRowKey extends FaceTaggingRowKey {

    private AlgorithmType algoType = AlgorithmType.XIAOMI_V1;

    public FaceTaggingUserConsumerRowKey(long mappingId) {
        this.mappingId = mappingId;
    }

    public FaceTaggingUserConsumerRowKey(long mappingId, AlgorithmType algoType) {
        this.mappingId = mappingId;
        this.algoType = algoType;
    }

    public FaceTaggingUserConsumerRowKey(byte[] key) {
        Validate.notNull(key);
        String str = Bytes.toString(key);
        // ROWKEY_DELIMITER is set by the superclass field initializer, which runs during the
        // implicit super() call, so it is already set here.
        int split = StringUtils.indexOf(str, this.ROWKEY_DELIMITER);
        // without a delimiter the whole key is the reversed mappingId
        this.mappingId = SchemaHelper.reverseStringToLong(split == -1 ? str : StringUtils.substring(str, 0, split));
        if (split != -1 && split != str.length())
            this.algoType = AlgorithmType.findByValue(Integer.valueOf(StringUtils.substring(str, split + 1)));
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public AlgorithmType getAlgoType() {
        return algoType;
    }

    public void setAlgoType(AlgorithmType algoType) {
        this.algoType = algoType;
    }

    @Override
    public byte[] toKey() {
        // With the default type the key is byte for byte the same as the
        // FaceTaggingUserStatusRowKey and TagConsumerRowKey keys for the same mapping id.
        return this.algoType == AlgorithmType.XIAOMI_V1 ? Bytes.toBytes(SchemaHelper.reverseMappingId(this.mappingId)) : Bytes
                .toBytes(SchemaHelper.reverseMappingId(this.mappingId) + this.ROWKEY_DELIMITER + this.algoType.getValue());
    }
}

/*
 * Builds and parses a row key made of a stoId plus an algorithm type. toKey writes the stoId and
 * adds "-" and the algorithm's value unless the type is the default. The byte[] constructor splits
 * such a key back into its parts.
 */
package com.xiaomi.micloud.hbase.rowkey;

import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingStoIdDeduplicateRowKey {

    private AlgorithmType algoType = AlgorithmType.XIAOMI_V1;

    protected String ROWKEY_DELIMITER = "-";

    private String stoId;

    public FaceTaggingStoIdDeduplicateRowKey(String stoId) {
        this.stoId = stoId;
    }

    public FaceTaggingStoIdDeduplicateRowKey(String stoId, AlgorithmType algoType) {
        this.stoId = stoId;
        this.algoType = algoType;
    }

    public FaceTaggingStoIdDeduplicateRowKey(byte[] key) {
        Validate.notNull(key);
        String str = Bytes.toString(key);
        int split = StringUtils.indexOf(str, ROWKEY_DELIMITER);
        // without a delimiter the whole key is the stoId
        this.stoId = split == -1 ? str : StringUtils.substring(str, 0, split);
        // A trailing delimiter, as in "abc-", passes an empty string to Integer.valueOf, which
        // throws NumberFormatException; a key with no delimiter keeps the default type.
        if (split != -1 && split != str.length())
            this.algoType = AlgorithmType.findByValue(Integer.valueOf(StringUtils.substring(str, split + 1)));
    }

    public String getStoId() {
        return stoId;
    }

    public void setStoId(String stoId) {
        this.stoId = stoId;
    }

    public AlgorithmType getAlgoFlag() {
        return algoType;
    }

    public void setAlgoFlag(AlgorithmType algoType) {
        this.algoType = algoType;
    }

    public byte[] toKey() {
        // For stoId "abc" and an algorithm whose value is 2 this gives "abc-2"; a stoId that
        // itself contains "-" would be split at its first dash when parsed.
        return this.algoType == AlgorithmType.XIAOMI_V1 ? Bytes.toBytes(this.stoId) : Bytes.toBytes(this.stoId + ROWKEY_DELIMITER + this.algoType.getValue());
    }
}

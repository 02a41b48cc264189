/*
 * Common column families "R" and "E" and their one-letter qualifiers; each enum constant exposes
 * its bytes through ByteValueEnum.getValue.
 */
package com.xiaomi.micloud.hbase.schema;

import org.apache.hadoop.hbase.util.Bytes;

public class CommonColumnSchema {

    public interface ByteValueEnum {
        byte[] getValue();
    }

    public enum BaseInfoQualifier implements ByteValueEnum {
        Exif(Bytes.toBytes("e")), Sha1Base16(Bytes.toBytes("s")), DateTaken(Bytes.toBytes("d"));

        private final byte[] bytes;

        BaseInfoQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            // Returns the stored array itself, so a caller that writes into it changes the
            // qualifier for every later use.
            return bytes;
        }
    }

    public enum RelationQualifier implements ByteValueEnum {
        CreateTime(Bytes.toBytes("t"));

        private final byte[] bytes;

        RelationQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            return bytes;
        }
    }

    /**
     * These hold the same bytes as the stoId-deduplicate relationship and EXIF families in
     * FaceTaggingColumnSchema.
     */
    public static final byte[] columnFamilyRelation = Bytes.toBytes("R");
    public static final byte[] columnFamilyBaseInfo = Bytes.toBytes("E");

}

/*
 * Names the column families and one-letter qualifiers of the face-tagging columns as byte arrays.
 * Each enum groups the qualifiers of one kind of row and returns their bytes through
 * ByteValueEnum.getValue, so callers pass a constant instead of a raw letter. Letters are unique
 * within an enum but reused across enums, for instance "s" for every Status, so the column family
 * decides which qualifier is meant.
 */
package com.xiaomi.micloud.hbase.schema;

import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingColumnSchema {

    /**
     * Has the same value as ROWKEY_DELIMITER in the row-key classes, which do not read this
     * constant.
     */
    public static final String DELIMITER = "-";

    /**
     * A separate type from CommonColumnSchema.ByteValueEnum, so the enums of the two classes share
     * no common interface.
     */
    public interface ByteValueEnum {
        byte[] getValue();
    }

    public enum TagConsumerQualifier implements ByteValueEnum {

        Status(Bytes.toBytes("s")), FirstTime(Bytes.toBytes("t")), BeginTime(Bytes.toBytes("b")), EndTime(
                Bytes.toBytes("e")), SuccessTag(Bytes.toBytes("w")), SuccessImageNum(Bytes.toBytes("n")), Version(
                Bytes.toBytes("v"));

        private final byte[] bytes;

        TagConsumerQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            // Returns the stored array, so writing into the result changes the qualifier for all
            // users.
            return bytes;
        }
    }

    public enum UserStatusQualifier implements ByteValueEnum {

        Status(Bytes.toBytes("s")), TagStatus(Bytes.toBytes("t")), IncreSuccessTag(Bytes.toBytes("i"));

        private final byte[] bytes;

        UserStatusQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            return bytes;
        }
    }

    public enum UserConsumerQualifier implements ByteValueEnum {

        Status(Bytes.toBytes("s")), ScanId(Bytes.toBytes("i")), HandleId(Bytes.toBytes("h")), ProcessingTime(
                Bytes.toBytes("t")), SuccessTag(Bytes.toBytes("u")), RetryTimes(Bytes.toBytes("r")), MinSuccessTag(
                Bytes.toBytes("m")), StartScanTime(Bytes.toBytes("n"));

        private final byte[] bytes;

        UserConsumerQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            return bytes;
        }
    }

    public static final byte[] columnFamilyUserStatus = Bytes.toBytes("S");
    /**
     * Equal to cFTagConsumer. The two matching qualifier enums also share "s", "t" and "n", and
     * "t" and "n" name different columns in each.
     */
    public static final byte[] columnFamilyUserConsumer = Bytes.toBytes("H");

    public static final byte[] cFTagConsumer = Bytes.toBytes("H");

    public static final byte[] columnFamilyStoIdDeduplicateRelationShip = Bytes.toBytes("R");
    public static final byte[] columnFamilyStoIdDeduplicateStatus = Bytes.toBytes("F");
    public static final byte[] columnFamilyStoIdDeduplicateExifInfo = Bytes.toBytes("E");
    public static final byte[] columnFamilyImageProcessingStub = Bytes.toBytes("T");

    public enum StoIdDeduplicateQualifier implements ByteValueEnum {

        Status(Bytes.toBytes("s")), CreateTime(Bytes.toBytes("t")), DetectTime(Bytes.toBytes("d")), ExifInfos(
                Bytes.toBytes("e")), DateTaken(Bytes.toBytes("k")), Sha1Base64(Bytes.toBytes("h"));

        private final byte[] bytes;

        StoIdDeduplicateQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            return bytes;
        }
    }
    
    public enum ImageProcessingStubQualifier implements ByteValueEnum {
        Status(Bytes.toBytes("s")), StartTime(Bytes.toBytes("t"));
        
        private final byte[] bytes;
        
        ImageProcessingStubQualifier(byte[] bytes) {
            this.bytes = bytes;
        }
        
        @Override
        public byte[] getValue() {
            return bytes;
        }
    }
}

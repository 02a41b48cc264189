/*
 * Names the HBase column families and qualifiers shared by the deduplicate record table, its index
 * table and the converter.
 */
package com.xiaomi.micloud.hbase.taginfo;

import org.apache.hadoop.hbase.util.Bytes;

public class TagInfoColumnSchema {
    /**
     * Lets each qualifier enum hand out its raw column-name bytes.
     */
    public static interface ByteValueEnum {
        public byte[] getValue();
    }

    public final static byte[] columnFamilyDeduplicateInfo = Bytes.toBytes("C");
    public final static byte[] columnFamilyDeduplicateData = Bytes.toBytes("D");
    /**
     * Family T is used by the index table; C and D by the record table.
     */
    public final static byte[] columnFamilyDeduplicateIndex = Bytes.toBytes("T");

    public static enum InfoQualifier implements ByteValueEnum {
        Status(Bytes.toBytes("s")),
        StartTime(Bytes.toBytes("b")),
        FinishTime(Bytes.toBytes("e")),
        HistoryStatus(Bytes.toBytes("h")),
        VersionPrefix(Bytes.toBytes("v"));

        private final byte[] bytes;

        private InfoQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * Returns the same array on every call, so changing it changes the qualifier for every
         * later user.
         */
        @Override
        public byte[] getValue() {
            return this.bytes;
        }
    }

    public static enum DataIndexQualifier implements ByteValueEnum {
        StartTime(Bytes.toBytes("t"));

        private final byte[] bytes;

        private DataIndexQualifier(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] getValue() {
            return this.bytes;
        }
    }
}

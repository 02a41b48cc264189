package com.xiaomi.micloud.hbase.schema;

import com.xiaomi.infra.hbase.client.HBaseClientUtil;

public class SchemaHelper {

    public static long reverseStringToLong(String str) {
        // Reverses the text, then parses it: "0021" gives 1200. Non-digit text throws
        // NumberFormatException.
        return Long.parseLong(new StringBuffer().append(str).reverse().toString());
    }

    public static String reverseMappingId(long mappingId) {
        return HBaseClientUtil.reverseLong(mappingId);
    }
}

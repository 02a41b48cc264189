// Stands in for Xiaomi's infra HBase row-key helpers.
package com.xiaomi.infra.hbase.client;

import java.util.Arrays;

public class HBaseClientUtil {
    /** The decimal digits in reverse order, so that consecutive ids spread over the key space. */
    public static String reverseLong(long value) {
        return new StringBuilder(Long.toString(value)).reverse().toString();
    }

    /** The first row after every row starting with prefix; empty (scan to the end) if there is none. */
    public static byte[] getStopRowByPrefixForForwardScan(byte[] prefix) {
        byte[] stop = Arrays.copyOf(prefix, prefix.length);
        for (int i = stop.length - 1; i >= 0; i--) {
            if (stop[i] != (byte) 0xFF) {
                stop[i]++;
                return Arrays.copyOf(stop, i + 1);
            }
        }
        return new byte[0];
    }
}

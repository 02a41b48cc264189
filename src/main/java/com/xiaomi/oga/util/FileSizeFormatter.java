/*
 * Binary size units, each holding its size in bytes, for turning a count of units into bytes.
 */
package com.xiaomi.oga.util;

/**
 * Binary file-size units.
 */
public enum FileSizeFormatter {
    B(1L), KB(1L << 10), MB(1L << 20), GB(1L << 30);

    private final long bytes;

    FileSizeFormatter(long bytes) {
        this.bytes = bytes;
    }

    /**
     * Multiplies with no overflow check: MB.toBytes(3) is 3145728, but GB counts above about 8.59
     * billion wrap around the long range.
     */
    public long toBytes(long count) {
        return count * bytes;
    }
}

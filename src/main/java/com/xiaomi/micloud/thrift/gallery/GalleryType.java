/*
 * Thrift enum pairing IMAGE and VIDEO with the wire numbers 1 and 2.
 */
package com.xiaomi.micloud.thrift.gallery;

import org.apache.thrift.TEnum;

public enum GalleryType implements TEnum {
    IMAGE(1),
    VIDEO(2);

    private final int value;

    GalleryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value that has no constant. */
    public static GalleryType findByValue(int value) {
        // Linear scan over the constants. Their numbers are distinct, so the first match is the
        // only one, and 0 or 3 give null.
        for (GalleryType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

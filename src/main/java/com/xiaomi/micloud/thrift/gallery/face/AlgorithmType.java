/*
 * Thrift enum of algorithm types with their wire numbers. NULL is a real constant for 0, not a
 * null reference.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import org.apache.thrift.TEnum;

public enum AlgorithmType implements TEnum {
    NULL(0),
    XIAOMI_V1(1);

    private final int value;

    AlgorithmType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value that has no constant. */
    public static AlgorithmType findByValue(int value) {
        // findByValue(0) returns the NULL constant, while a number like 2 matches nothing and
        // returns a real null.
        for (AlgorithmType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

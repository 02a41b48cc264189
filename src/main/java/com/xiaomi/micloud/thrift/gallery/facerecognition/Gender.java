/*
 * Thrift enum pairing UNKNOWN, MALE and FEMALE with the wire numbers 0, 1 and 2.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import org.apache.thrift.TEnum;

public enum Gender implements TEnum {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value that has no constant. */
    public static Gender findByValue(int value) {
        // UNKNOWN is the constant for 0. A number outside 0 to 2 returns null instead.
        for (Gender t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

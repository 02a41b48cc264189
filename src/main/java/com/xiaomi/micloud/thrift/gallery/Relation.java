/*
 * Thrift enum with wire numbers 0 to 3, OTHER at 0. getValue gives the number and findByValue maps
 * it back.
 */
package com.xiaomi.micloud.thrift.gallery;

import org.apache.thrift.TEnum;

public enum Relation implements TEnum {
    OTHER(0),
    FATHER(1),
    MOTHER(2),
    CHILD(3);

    private final int value;

    Relation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value that has no constant. */
    public static Relation findByValue(int value) {
        // A number with no constant, such as 7, matches nothing and returns null.
        for (Relation t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

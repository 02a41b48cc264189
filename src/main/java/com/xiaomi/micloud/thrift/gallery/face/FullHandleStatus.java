/*
 * Defines five processing states with fixed integer codes for the wire, and findByValue maps a
 * code back to its constant, returning null for any code outside 0 to 4.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import org.apache.thrift.TEnum;

public enum FullHandleStatus implements TEnum {
    PENDING(0),
    PROCESSING(1),
    SUCCESS(2),
    BAD(3),
    PARTSUCCESS(4);

    private final int value;

    private FullHandleStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static FullHandleStatus findByValue(int value) {
        switch (value) {
            case 0:
                return PENDING;
            case 1:
                return PROCESSING;
            case 2:
                return SUCCESS;
            case 3:
                return BAD;
            case 4:
                return PARTSUCCESS;
            default:
                return null;
        }
    }
}

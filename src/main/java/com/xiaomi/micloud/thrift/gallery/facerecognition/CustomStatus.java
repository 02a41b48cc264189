/*
 * Enumerates two status values with wire numbers 1 and 2, which CustomField writes through
 * getValue and reads back through findByValue.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import org.apache.thrift.TEnum;

public enum CustomStatus implements TEnum {
    IGNORED(1),
    RE_CLUSTER(2);
    
    private final int value;

    private CustomStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any other number, such as 0 or 3, instead of throwing.
     */
    public static CustomStatus findByValue(int value) {
        switch (value) {
            case 1:
                return IGNORED;
            case 2:
                return RE_CLUSTER;
            default:
                return null;
        }
    }
}

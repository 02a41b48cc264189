package com.xiaomi.micloud.thrift.gallery.face;

import org.apache.thrift.TEnum;

@SuppressWarnings("all")
public enum SwitchAlgTypeStatus implements TEnum {
    NORMAL(0),
    FULL_HANDLE(1),
    SWITCHING(2),
    LOCKED(3),
    ;

    private final int value;

    private SwitchAlgTypeStatus(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Find the enum type by its integer value.
     * @return null if the value is not found.
     */
    public static SwitchAlgTypeStatus findByValue(int value) {
        switch (value) {
            case 0:
                return NORMAL;
            case 1:
                return FULL_HANDLE;
            case 2:
                return SWITCHING;
            case 3:
                return LOCKED;
            default:
                return null;
        }
    }
}

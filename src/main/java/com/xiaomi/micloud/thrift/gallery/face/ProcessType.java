package com.xiaomi.micloud.thrift.gallery.face;

@SuppressWarnings("all")
public enum ProcessType {
    FACE_DETECT(0),
    TAG_LABEL(1),
    ;

    private final int value;

    private ProcessType(int value) {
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
    public static ProcessType findByValue(int value) {
        switch (value) {
            case 0:
                return FACE_DETECT;
            case 1:
                return TAG_LABEL;
            default:
                return null;
        }
    }
}

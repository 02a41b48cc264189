package com.xiaomi.micloud.thrift.gallery.face;

/**
 * Each constant's integer is its encoded value. Changing a number or reusing one breaks decoding
 * of stored or sent statuses.
 */
public enum UserStatus
{
    QUALIFIED(0),
    UNQUALIFIED(1),
    WAIT(2),
    LAZYQUALIFIED(3),
    USERCLOSED(4),
    PRETREATMENT(5),
    UPDATE(6);

    private final int value;

    private UserStatus(int value) {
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
    public static UserStatus findByValue(int value) { 
        // Unknown numbers, such as 7 or -1, give null.
        switch (value) {
            case 0:
                return QUALIFIED;
            case 1:
                return UNQUALIFIED;
            case 2:
                return WAIT;
            case 3:
                return LAZYQUALIFIED;
            case 4:
                return USERCLOSED;
            case 5:
                return PRETREATMENT;
            case 6:
                return UPDATE;
            default:
                return null;
        }
    }
}

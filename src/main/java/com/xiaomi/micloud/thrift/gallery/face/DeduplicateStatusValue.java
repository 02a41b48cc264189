/*
 * Two constants with codes 0 and 1; getValue gives the code and findByValue maps it back,
 * returning null for any other int.
 */
package com.xiaomi.micloud.thrift.gallery.face;

public enum DeduplicateStatusValue
{
    OTHER_STATUS_VALUE(0), STORING_VALUE(1);

    private final int value;

    private DeduplicateStatusValue(int value)
    {
        this.value = value; }

    public int getValue() {
        return this.value; }

    public static DeduplicateStatusValue findByValue(int value)
    {
        switch (value) {
            case 0:
                return OTHER_STATUS_VALUE;
            case 1:
                return STORING_VALUE;
        }
        return null;
    }
}

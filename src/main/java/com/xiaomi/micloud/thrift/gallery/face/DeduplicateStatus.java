/*
 * Eight statuses, each tied to a fixed int code from 0 to 7; getValue gives a constant's code and
 * findByValue maps a code back.
 */
package com.xiaomi.micloud.thrift.gallery.face;

public enum DeduplicateStatus
{
    PROCESSING(0), STORING(1), SUCCESSWITHFACE(2), SUCCESSWITHOUTFACE(3), BAD(4), SUCCESSWITHLABEL(5), SUCCESSWITHOUTLABEL(6), FINISH(7);

    private final int value;

    private DeduplicateStatus(int value)
    {
        this.value = value; }

    public int getValue() {
        return this.value; }

    /**
     * Returns null for any code outside 0 to 7 instead of throwing.
     */
    public static DeduplicateStatus findByValue(int value)
    {
        switch (value) {
            case 0:
                return PROCESSING;
            case 1:
                return STORING;
            case 2:
                return SUCCESSWITHFACE;
            case 3:
                return SUCCESSWITHOUTFACE;
            case 4:
                return BAD;
            case 5:
                return SUCCESSWITHLABEL;
            case 6:
                return SUCCESSWITHOUTLABEL;
            case 7:
                return FINISH;
        }
        return null;
    }
}

/*
 * Maps the six trace states to the integer codes they are written as on the wire, and findByValue
 * turns a code read back into its constant.
 */
package com.xiaomi.micloud.thrift.gallery;

import org.apache.thrift.TEnum;

public enum FaceTraceStatus implements TEnum {
    PENDING(0),
    PROCESSING(1),
    FINISH_NO_FACE(2),
    FINISH_WITH_FACE(3),
    TIMEOUT(4),
    FAILED(100);

    private final int value;

    private FaceTraceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Codes not listed, such as 5 or 99, give null, which FaceTraceInfo.read stores as an unset
     * traceStatus.
     */
    public static FaceTraceStatus findByValue(int value) {
        switch (value) {
            case 0:
                return PENDING;
            case 1:
                return PROCESSING;
            case 2:
                return FINISH_NO_FACE;
            case 3:
                return FINISH_WITH_FACE;
            case 4:
                return TIMEOUT;
            case 100:
                return FAILED;
            default:
                return null;
        }
    }
}

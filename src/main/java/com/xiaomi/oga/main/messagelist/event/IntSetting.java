/*
 * Event bus message carrying one int setting value, fixed at construction and read through
 * getValue.
 */
package com.xiaomi.oga.main.messagelist.event;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class IntSetting extends BaseEventBusMessage {
    private int value;

    public IntSetting(int value) {
        super(true);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

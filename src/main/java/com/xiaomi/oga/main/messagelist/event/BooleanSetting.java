/*
 * Event bus message carrying one boolean setting value, fixed at construction and read through
 * getValue.
 */
package com.xiaomi.oga.main.messagelist.event;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class BooleanSetting extends BaseEventBusMessage{
    private boolean value;

    public BooleanSetting(boolean value) {
        super(true);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}

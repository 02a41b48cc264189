/*
 * Event that passes one boolean to BaseEventBusMessage; PhotoGrouper flushes its open group on any
 * instance.
 */
package com.xiaomi.oga.scan.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

/**
 * Boolean message
 */

public class BooleanScanEvent extends BaseEventBusMessage {

    public BooleanScanEvent(boolean isIncrementInsert) {
        super(isIncrementInsert);
    }
}

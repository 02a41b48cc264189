/*
 * Event that passes its caller's flag straight to the base message.
 */
package com.xiaomi.oga.main.timeline.event;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class FlaggedEvent extends BaseEventBusMessage {

    public FlaggedEvent(boolean isFlagged) {
        super(isFlagged);
    }
}

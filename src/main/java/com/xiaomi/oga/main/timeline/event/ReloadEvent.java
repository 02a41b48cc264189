/*
 * Event with no payload whose base message is always built with true.
 */
package com.xiaomi.oga.main.timeline.event;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class ReloadEvent extends BaseEventBusMessage {

    public ReloadEvent() {
        super(true);
    }
}

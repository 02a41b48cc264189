/*
 * Event bus message with no payload; only its type carries meaning.
 */
package com.xiaomi.oga.main.messagelist.event;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class EnabledSetting extends BaseEventBusMessage {

    public EnabledSetting() {
        super(true);
    }
}

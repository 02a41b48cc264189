/*
 * Event-bus message that HttpUtil posts after a passport refresh.
 */
package com.xiaomi.oga.sync.request;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class RefreshTokenMsg extends BaseEventBusMessage {

    public RefreshTokenMsg(boolean isSuccess) {
        super(isSuccess);
    }
}

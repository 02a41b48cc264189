/*
 * Event-bus message whose success flag is always false. Its protected constructor limits who can
 * create it.
 */
package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class RecommendOffMessage extends BaseEventBusMessage {
    protected RecommendOffMessage() {
        super(false);
    }
}

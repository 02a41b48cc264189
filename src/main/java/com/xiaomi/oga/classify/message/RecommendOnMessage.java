/*
 * Event-bus message without payload whose success flag is always true.
 */
package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class RecommendOnMessage extends BaseEventBusMessage {
    public RecommendOnMessage() {
        super(true);
    }
}

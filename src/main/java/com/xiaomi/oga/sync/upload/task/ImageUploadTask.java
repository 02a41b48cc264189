package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;

/**
 * Event with no payload. shouldSticky goes straight to BaseEventBusMessage.
 */
public class ImageUploadTask extends BaseEventBusMessage {

    public ImageUploadTask(boolean shouldSticky) {
        super(shouldSticky);
    }
}

package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;

/**
 * Event with no payload. isSuccessful goes straight to BaseEventBusMessage.
 */
public class ImageUploadTask extends BaseEventBusMessage {

    public ImageUploadTask(boolean isSuccessful) {
        super(isSuccessful);
    }
}

/*
 * Message carrying only a success flag, passed to BaseEventBusMessage.
 */
package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class AlbumUploadTask extends BaseEventBusMessage {

    public AlbumUploadTask(boolean isSuccessful) {
        super(isSuccessful);
    }

}

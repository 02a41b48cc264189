/*
 * Message pairing a success flag, handed to BaseEventBusMessage, with a BabyAlbumRecord held in a
 * public field.
 */
package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.BaseEventBusMessage;

public class BabyAlbumTask extends BaseEventBusMessage {

    public BabyAlbumRecord album;

    public BabyAlbumTask(boolean isSuccessful, BabyAlbumRecord album) {
        super(isSuccessful);
        this.album = album;
    }

}

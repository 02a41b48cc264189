/*
 * Message holding a success flag, a set of long ids and an album id. The ids and album id are
 * filled by setters after construction; until then ids is null and albumId 0.
 */
package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;

import java.util.Set;

public class IdSetTask extends BaseEventBusMessage {
    private Set<Long> ids;
    private long albumId;

    public IdSetTask(boolean isSuccessful) {
        super(isSuccessful);
    }

    public Set<Long> getIds() {
        return ids;
    }

    public void setIds(Set<Long> ids) {
        this.ids = ids;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}

package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VideoUploadTask extends BaseEventBusMessage {

    public Set<Long> ids;
    public long albumId;

    public VideoUploadTask(boolean shouldSticky, long albumId, Set<Long> ids) {
        super(shouldSticky);
        this.ids = ids;
        this.albumId = albumId;
    }

    /**
     * Returns a new list on every call, empty for a null or empty set. The order follows the set's
     * iteration order.
     */
    public List<Long> getIdList() {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(ids);
    }

    public long getAlbumId() {
        return albumId;
    }
}

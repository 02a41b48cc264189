/*
 * Message carrying a success flag, an album id and a set of day times.
 */
package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VideoUploadTask extends BaseEventBusMessage {

    public Set<Long> dayTimes;
    public long albumId;

    public VideoUploadTask(boolean isSuccessful, long albumId, Set<Long> dayTimes) {
        super(isSuccessful);
        this.dayTimes = dayTimes;
        this.albumId = albumId;
    }

    /**
     * Returns a new list on each call: empty when the set is null or empty, otherwise holding the
     * set's elements in its iteration order. Changing the list leaves dayTimes untouched.
     */
    public List<Long> getDayTimeList() {
        if (CollectionUtils.isEmpty(dayTimes)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(dayTimes);
    }

    public long getAlbumId() {
        return albumId;
    }
}

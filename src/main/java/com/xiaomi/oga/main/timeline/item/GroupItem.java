/*
 * Wraps one group record and its photo list as a timeline row, and uses the record's local id as
 * the row timestamp, so groups sort by it. Both setters set updatedTime to the current wall-clock
 * time. getPhotoCount gives the list size, which TimelineAdapter's lookups use to skip groups with
 * no photos.
 */
package com.xiaomi.oga.main.timeline.item;

import android.support.annotation.NonNull;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

public class GroupItem extends TimelineItem {
    private GroupRecord record;
    private List<AlbumPhotoRecord> photos;
    private long updatedTime;

    public GroupItem(@NonNull GroupRecord record, @NonNull List<AlbumPhotoRecord> photos) {
        setRecord(record);
        setPhotos(photos);
    }

    public GroupRecord getRecord() {
        return record;
    }

    public void setRecord(GroupRecord record) {
        this.record = record;
        // Replacing the record also moves the row's sort position to the new record's local id.
        setTimestamp(record.getLocalId());
        updatedTime = System.currentTimeMillis();
    }

    public List<AlbumPhotoRecord> getPhotos() {
        return photos;
    }

    public void setPhotos(List<AlbumPhotoRecord> photos) {
        this.photos = photos;
        updatedTime = System.currentTimeMillis();
    }

    public int getPhotoCount() {
        return CollectionUtils.size(photos);
    }
}

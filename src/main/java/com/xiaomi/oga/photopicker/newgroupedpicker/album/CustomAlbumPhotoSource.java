/*
 * Loads the photos of one album from the album photo table and wraps each record as a PhotoItem
 * for the picker. getPhotos returns null until load has run, and each load call runs the query in
 * the calling thread and replaces the list. Photos are grouped by day. Two items count as the same
 * photo when their records share an id.
 */
package com.xiaomi.oga.photopicker.newgroupedpicker.album;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.photopicker.newgroupedpicker.PhotoItem;
import com.xiaomi.oga.photopicker.newgroupedpicker.PhotoSource;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomAlbumPhotoSource implements PhotoSource {
    private final long albumId;
    private List<PhotoItem> items;

    public CustomAlbumPhotoSource(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public void load() {
        long start = Logger.startTimer();
        // Reads only photo-kind rows of this album and fetches just the listed columns.
        List<AlbumPhotoRecord> records = AlbumPhotoTable.queryByAlbumAndKind(albumId,
                AlbumPhotoTable.MediaKind.PHOTO, "auto_id",
                "album_id",
                "owner_id",
                "remote_id",
                "remote_path",
                "local_path",
                "date_taken",
                "day_time");
        Logger.logElapsed(start, "get custom album photo records of %s", albumId);
        // With no records, items is reset to null, the same value it holds before the first load.
        if (CollectionUtils.isEmpty(records)) {
            items = null;
            return;
        }
        List<PhotoItem> result = new ArrayList<>(CollectionUtils.size(records));
        for (AlbumPhotoRecord record : records) {
            // A new wrapper is built for each record on every load; equality by record id still
            // matches items from an earlier load.
            result.add(new AlbumPhotoItem(record));
        }
        items = result;
    }

    @Override
    public List<PhotoItem> getPhotos() {
        return items;
    }

    @Override
    public int getSourceType() {
        return 4;
    }

    /** The largest collage layout holds nine photos. */
    @Override
    public int getMaxPickCount() {
        return 9;
    }

    public static class AlbumPhotoItem implements PhotoItem {
        private final AlbumPhotoRecord record;

        public AlbumPhotoItem(AlbumPhotoRecord record) {
            this.record = record;
        }

        @Override
        public int getGroupId() {
            // The group is the day value, so photos from the same day share one header id in the
            // grid.
            return getDayTime();
        }

        @Override
        public long getDateTaken() {
            return record.getDateTaken();
        }

        @Override
        public int getDayTime() {
            // A stored day of 0 falls back to the day computed from dateTaken by
            // DateUtils.toDateInt, and the result is cast to int.
            return (int) (record.getDayTime() == 0 ?
                    DateUtils.toDateInt(record.getDateTaken()) : record.getDayTime());
        }

        @Override
        public String getLocalPath() {
            return record.getLocalPath();
        }

        @Override
        public String getRemotePath() {
            return record.getRemotePath();
        }

        @Override
        public long getRemoteId() {
            return record.getRemoteId();
        }

        @Override
        public long getAlbumId() {
            return record.getAlbumId();
        }

        @Override
        public long getOwnerId() {
            return record.getOwnerId();
        }

        @Override
        public boolean equals(Object o) {
            // Equality uses only the record id, so an item rebuilt by a later load still matches
            // the entry already held as a SelectionManager key or a cell's current item.
            return this == o || (o instanceof AlbumPhotoItem &&
                    ((AlbumPhotoItem)o).record.getId() == this.record.getId());
        }

        @Override
        public int hashCode() {
            // Folds the high 32 bits of the id into the low 32 bits, the same way Long.hashCode
            // does, which keeps it consistent with equals.
            long id = record.getId();
            return (int) (id ^ (id >>> 32));
        }
    }
}

/*
 * Loads the records stored for one album through MessageManager and marks that album's local
 * messages read. When nothing is found it keeps the no-new-data hint for getEmptyHint; otherwise
 * the hint stays null.
 */
package com.xiaomi.oga.main.newphoto.fetcher;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.main.newphoto.NewPhotoBiz;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.List;

public class AlbumRecordFetcher implements NewPhotoBiz.PhotoFetcher{
    private long albumId;
    private String emptyHint = null;

    public AlbumRecordFetcher(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public List<AlbumPhotoRecord> fetchPhotos() {
        List<AlbumPhotoRecord> target = MessageManager.findRecordsByAlbum(albumId);
        // Marking happens before the empty check, so the messages count as read even when no
        // records are found.
        MessageTable.setLocalMessageRead(albumId);
        if (CollectionUtils.isEmpty(target))
            emptyHint = ResourceUtils.getString(R.string.new_photo_no_new_data_hint);
        return target;
    }

    @Override
    public String getEmptyHint() {
        return emptyHint;
    }
}

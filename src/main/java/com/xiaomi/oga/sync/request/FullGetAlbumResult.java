/*
 * Accumulates one page of albums, a status string per album, a more-pages flag and a watermark.
 * The parser appends album and status in the same loop step, so index i of each list refers to the
 * same entry.
 */
package com.xiaomi.oga.sync.request;

import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.ArrayList;
import java.util.List;

public class FullGetAlbumResult {
    protected List<BabyAlbumRecord> mAlbumList = new ArrayList<>();
    protected List<String> mAlbumStatus = new ArrayList<>();
    /**
     * Stays false unless setHasMore is called.
     */
    private boolean mHasMore = false;
    private long mWatermark;

    public void addAlbum(BabyAlbumRecord album) {
        mAlbumList.add(album);
    }

    public void addStatus(String status) {
        mAlbumStatus.add(status);
    }

    public List<BabyAlbumRecord> getAlbumList() {
        return mAlbumList;
    }

    public List<String> getAlbumStatus() {
        return mAlbumStatus;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    public long getWatermark() {
        return mWatermark;
    }

    public void setWatermark(long watermark) {
        this.mWatermark = watermark;
    }
}

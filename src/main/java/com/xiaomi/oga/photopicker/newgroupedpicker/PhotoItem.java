package com.xiaomi.oga.photopicker.newgroupedpicker;

/**
 * interface for photo to be display in photo picker
 */
public interface PhotoItem {
    /**
     * the photo item gather in this section
     */
    int getGroupId();

    /**
     * record the photo item original data and time
     */
    long getDateTaken();

    /**
     * record the photo item day time data
     */
    int getDayTime();

    /**
     * Used as the grouping and sticky header key by the grid adapter.
     */
    String getLocalPath();

    String getRemotePath();

    long getRemoteId();

    long getAlbumId();

    long getOwnerId();
}

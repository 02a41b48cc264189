package com.xiaomi.oga.photopicker.newgroupedpicker;

import java.util.List;

/**
 * data source interface for photo picker, all photo source should implement it
 */
public interface PhotoSource {
    /**
     * Must run before getPhotos, which stays null until a load finds photos.
     */
    void load();

    List<PhotoItem> getPhotos();

    /**
     * A fixed number for each source kind.
     */
    int getSourceType();

    int getMaxPickCount();
}

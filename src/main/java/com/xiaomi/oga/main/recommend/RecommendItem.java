package com.xiaomi.oga.main.recommend;

import android.graphics.RectF;

import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

/**
 * POJO class to hold needed data for one step
 */

public class RecommendItem {
    /**
     * Package-private fields, read within this package. The cover fields may be null.
     */
    String clusterId;
    String coverPath;
    public RectF coverRect;
    String babyName;
    public BabyAlbumRecord babyAlbum;

}

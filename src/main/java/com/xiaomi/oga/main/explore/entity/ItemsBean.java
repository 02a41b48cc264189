/*
 * Pairs a text description with one photo's MediaInfo; ExplorePhotoUtils reads the MediaInfo to
 * build an AlbumPhotoRecord.
 */
package com.xiaomi.oga.main.explore.entity;

import com.xiaomi.oga.repo.tables.protocal.MediaInfo;

public class ItemsBean {

    private String desc;
    private MediaInfo mediaInfo;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

}

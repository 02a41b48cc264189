/*
 * Read-only holder whose fields stay as they were filled in; the getters return them without
 * checks, so every string may be null. The colours and URLs are kept as raw strings, and parsing
 * or loading them is left to the caller.
 */
package com.xiaomi.oga.main.explore.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One explore page of an album (Gson, from /album/{id}/explore/page): texts, colours, banner,
 * template, background music and its photos.
 */
public class ExploreDetailAlbum {
    private String title;
    private String titleColor;
    private String desc;
    private String descColor;
    private String backgroundColor;
    private String bannerUrl;
    private String tpl;
    private String musicUrl;
    /**
     * Starts as an empty list, so a page built without items returns an empty list instead of
     * null.
     */
    private List<ItemsBean> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getTpl() {
        return tpl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public List<ItemsBean> getItems() {
        return items;
    }
}

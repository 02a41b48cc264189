package com.xiaomi.oga.main.explore.entity;

/**
 * One entry of an album's explore list (Gson, from /album/{id}/explore/list): its type, card texts
 * and colours, and whether the album has enough photos for it.
 */
public class ExploreItem {
    private String exploreType;
    private String label;
    private String title;
    private String titleColor;
    private String desc;
    private String descColor;
    private String backgroundImgUrl;
    private boolean canSupport;
    private String unsupportTip;
    private String lackTip;

    public String getExploreType() {
        return exploreType;
    }

    public String getLabel() {
        return label;
    }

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

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public boolean getCanSupport() {
        return canSupport;
    }

    public String getUnsupportTip() {
        return unsupportTip;
    }

    public String getLackTip() {
        return lackTip;
    }
}

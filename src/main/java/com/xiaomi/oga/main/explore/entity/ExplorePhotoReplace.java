/*
 * Carries the result of replacing a photo in an explore. It has the same type, success and error
 * fields as a delete result, plus the replaced photo's id and the new photo entry.
 */
package com.xiaomi.oga.main.explore.entity;

public class ExplorePhotoReplace {
    /**
     #Explore类型
     exploreType : string;
     #是否成功
     success : string;
     #失败是原因描述
     errorTip : string;
     #替换的老照片ID
     oldMediaId : string;
     #新的照片项
     item : ItemsBean;
     * */
    private String exploreType;
    private String success;
    private String errorTip;
    private String oldMediaId;
    /**
     * The new photo as an ItemsBean, which ExplorePhotoUtils.toAlbumPhotoRecord can turn into an
     * AlbumPhotoRecord for display.
     */
    private ItemsBean item;

    public String getExploreType() {
        return exploreType;
    }

    public void setExploreType(String exploreType) {
        this.exploreType = exploreType;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public String getOldMediaId() {
        return oldMediaId;
    }

    public void setOldMediaId(String oldMediaId) {
        this.oldMediaId = oldMediaId;
    }

    public ItemsBean getItem() {
        return item;
    }

    public void setItem(ItemsBean item) {
        this.item = item;
    }
}

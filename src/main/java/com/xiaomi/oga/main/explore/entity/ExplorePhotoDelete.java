/*
 * Carries the result of deleting a photo from an explore: the explore type, a success flag and a
 * failure reason (both kept as strings), and the id of the deleted photo.
 */
package com.xiaomi.oga.main.explore.entity;

public class ExplorePhotoDelete {
    /**
     #Explore类型
     exploreType : string;
     #删除是否成功
     success : string;
     #失败是原因描述
     errorTip : string;
     #删除的照片ID
     mediaId : string;
     * */
    private String exploreType;
    /**
     * Stored as text; this class does not decide which values count as success.
     */
    private String success;
    private String errorTip;
    private String mediaId;
    public void setExploreType(String exploreType) {
        this.exploreType = exploreType;
    }
    public String getExploreType() {
        return exploreType;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
    public String getSuccess() {
        return success;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }
    public String getErrorTip() {
        return errorTip;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
    public String getMediaId() {
        return mediaId;
    }

}

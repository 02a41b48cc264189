/*
 * Mirrors one media record for Gson: ids, type and status strings, timestamps, SHA-1, add type and
 * nested image, group or video content objects. Most fields are public and also have getters and
 * setters, so code may read them either way. The JSON key for remoteId is id; every other key
 * matches its field name.
 */
package com.xiaomi.oga.repo.tables.protocal;

import com.google.gson.annotations.SerializedName;

public class MediaInfo {
    /**
     * The JSON key is id, not remoteId; changing the annotation value breaks reading existing
     * JSON, while the Java name can change freely.
     */
    @SerializedName(value = "id")
    public long remoteId;
    @SerializedName(value = "ownerId")
    public long ownerId;
    @SerializedName(value = "groupId")
    public long groupId;
    @SerializedName(value = "uploaderId")
    public long uploaderId;
    @SerializedName(value = "type")
    public String type;
    @SerializedName(value = "tag")
    public long tag;
    @SerializedName(value = "status")
    public String status;
    /**
     * The three content objects are separate fields; Gson leaves any whose key is missing as null,
     * so a caller has to null-check the one it reads.
     */
    @SerializedName(value = "imageContent")
    public ImageContent imageContent;
    @SerializedName(value = "groupContent")
    public GroupContent groupContent;
    @SerializedName(value = "videoContent")
    public VideoContent videoContent;
    @SerializedName(value = "albumId")
    public long albumId;
    @SerializedName(value = "createTime")
    public long createTime;
    @SerializedName(value = "lastUpdateTime")
    public long lastUpdateTime;
    /**
     * The only non-public field. It is stored as int, but getDateTime widens it to long and
     * setDateTime accepts only int. A JSON number beyond int range cannot be read into it, unlike
     * the long createTime and lastUpdateTime.
     */
    @SerializedName(value = "dateTime")
    protected int dateTime;
    @SerializedName(value = "sha1")
    public String sha1;
    @SerializedName(value = "addType")
    public String addType;


    /**
     * Gson fills fields over this empty constructor, so a key absent from the JSON leaves longs at
     * 0 and strings and content objects null.
     */
    public MediaInfo() {

    }

    public GroupContent getGroupContent() {
        return groupContent;
    }

    public void setGroupContent(GroupContent groupContent) {
        this.groupContent = groupContent;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getUploaderId() {
        return uploaderId;
    }

    public String getType() {
        return type;
    }

    public long getTag() {
        return tag;
    }

    public String getStatus() {
        return status;
    }

    public ImageContent getImageContent() {
        return imageContent;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getSha1() {
        return sha1;
    }

    public String getAddType() {
        return addType;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setUploaderId(long uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImageContent(ImageContent imageContent) {
        this.imageContent = imageContent;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setDateTime(int dateTime) {
        this.dateTime = dateTime;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public VideoContent getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(VideoContent videoContent) {
        this.videoContent = videoContent;
    }

    /**
     * Prints every field, with nested content objects through their own toString; null contents
     * print as null.
     */
    @Override
    public String toString() {
        return "MediaInfo{" +
                "remoteId=" + remoteId +
                ", ownerId=" + ownerId +
                ", groupId=" + groupId +
                ", uploaderId=" + uploaderId +
                ", type='" + type + '\'' +
                ", tag=" + tag +
                ", status='" + status + '\'' +
                ", imageContent=" + imageContent +
                ", groupContent=" + groupContent +
                ", videoContent=" + videoContent +
                ", albumId=" + albumId +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                ", dateTime=" + dateTime +
                ", sha1='" + sha1 + '\'' +
                ", addType='" + addType + '\'' +
                '}';
    }
}

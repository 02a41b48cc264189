/*
 * Holds one media record: remote id, group, owner and uploader ids, type, tag, status, album id,
 * timestamps, sha1, add type and nested image and group content. Each field carries a c_2
 * annotation whose a value gives a key. Most fields are public, so they can be read or written
 * directly as well as through the getters and setters. toString passes the whole object to a new f
 * instance's a method.
 */
package com.xiaomi.oga.repo.model.protocal;

import com.a.b.a.c_2;
import com.a.b.f;

public class MediaInfo {
    /**
     * The only field whose annotation key, id, differs from its field name.
     */
    @c_2(a = "id")
    public long remoteId;
    @c_2(a = "groupId")
    public long groupId;
    @c_2(a = "ownerId")
    public long ownerId;
    @c_2(a = "uploaderId")
    public long uploaderId;
    @c_2(a = "type")
    public String type;
    @c_2(a = "tag")
    public long tag;
    @c_2(a = "status")
    public String status;
    @c_2(a = "imageContent")
    public ImageContent imageContent;
    @c_2(a = "albumId")
    public long albumId;
    @c_2(a = "createTime")
    public long createTime;
    @c_2(a = "lastUpdateTime")
    public long lastUpdateTime;
    /**
     * Unlike the other time fields this is a protected int, and setDateTime accepts only an int,
     * so the stored value is always within int range.
     */
    @c_2(a = "dateTime")
    protected int dateTime;
    @c_2(a = "sha1")
    public String sha1;
    @c_2(a = "addType")
    public String addType;
    @c_2(a = "groupContent")
    public GroupContent groupContent;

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

    /**
     * Widens the int field to long. Callers get the same number, and it can never exceed
     * Integer.MAX_VALUE.
     */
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

    @Override
    public String toString() {
        return new f().a(this);
    }
}

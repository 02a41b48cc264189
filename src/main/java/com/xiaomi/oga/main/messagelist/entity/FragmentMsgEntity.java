package com.xiaomi.oga.main.messagelist.entity;

public class FragmentMsgEntity {

    private String avatarPath;
    private String title;
    private String latestMsgContent;
    private long albumId;
    private long avatarId;

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLatestMsgContent() {
        return latestMsgContent;
    }

    public void setLatestMsgContent(String latestMsgContent) {
        this.latestMsgContent = latestMsgContent;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAvatarId(long avatarId) {
        this.avatarId = avatarId;
    }

    @Override
    public String toString() {
        return "FragmentMsgEntity{" +
                "avatarPath='" + avatarPath + '\'' +
                ", avatarId=" + avatarId +
                ", title='" + title + '\'' +
                ", latestMsgContent='" + latestMsgContent + '\'' +
                ", albumId=" + albumId +
                '}';
    }
}

/*
 * Mutable holder for one scanned video. Equality and hashing use only file path and album id, so a
 * set keeps one entry per file per album whatever its duration, hash or folder. It also provides a
 * comparator that puts the newest shooting date first.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

import java.util.Comparator;

public class VideoItem {
    private String filePath;
    private long duration;
    /**
     * Filled by DateUtils.toDateInt, so this is a date as an integer rather than milliseconds;
     * VideoStatisItem reports it as the id.
     */
    private long shootingDate;
    private String shootingDateStr;
    private long shootingTimeInMillis;
    private String folderName;
    private int folderId;
    private long size;
    private long albumId;
    /**
     * Set only after a video has passed the scan filter; isSelectionFull deduplicates on it.
     */
    private String sha1;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getShootingDate() {
        return shootingDate;
    }

    public void setShootingDate(long shootingDate) {
        this.shootingDate = shootingDate;
    }

    public long getShootingTimeInMillis() {
        return shootingTimeInMillis;
    }

    public void setShootingTimeInMillis(long shootingTimeInMillis) {
        this.shootingTimeInMillis = shootingTimeInMillis;
    }

    public String getShootingDateStr() {
        return shootingDateStr;
    }

    public void setShootingDateStr(String shootingDateStr) {
        this.shootingDateStr = shootingDateStr;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoItem)) return false;

        VideoItem item = (VideoItem) o;

        // Uses the same two fields as hashCode, which keeps set lookups consistent.
        return albumId == item.albumId &&
                (filePath != null ? filePath.equals(item.filePath) : item.filePath == null);
    }

    @Override
    public int hashCode() {
        int result = filePath != null ? filePath.hashCode() : 0;
        // Folds the 64-bit album id into 32 bits by XOR of its halves.
        result = 31 * result + (int) (albumId ^ (albumId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "VideoItem{" +
                "filePath='" + filePath + '\'' +
                ", duration=" + duration +
                ", shootingDate=" + shootingDate +
                ", shootingTimeInMillis=" + shootingTimeInMillis +
                ", shootingDateStr='" + shootingDateStr + '\'' +
                ", folderName='" + folderName + '\'' +
                ", folderId=" + folderId +
                ", size=" + size +
                ", albumId=" + albumId +
                ", sha1='" + sha1 + '\'' +
                '}';
    }

    public static class VideoItemDateComparator implements java.util.Comparator<VideoItem> {
        @Override
        public int compare(VideoItem lhs, VideoItem rhs) {
            return compareShootingDate(lhs, rhs);
        }

        public int compareShootingDate(VideoItem lhs, VideoItem rhs) {
            // Descending order: lhs 5 and rhs 9 give signum(4) = 1, so lhs sorts after rhs. signum
            // keeps the long difference from being narrowed to an int.
            return Long.signum(rhs.shootingDate - lhs.shootingDate);
        }
    }
}

/*
 * A plain mutable bean for one image: file path, capture time as text and milliseconds, content
 * uri, gallery bucket, album id and SHA-1. Identity for equals and hashCode rests on path and
 * albumId alone.
 */
package com.xiaomi.oga.repo.tables.protocal;

public class ImageItem {
    private String path;
    private String takenTime;
    private long takenTimeMillis;
    private String uri;
    private int section;
    private int bucketId;
    private String bucketName;
    private long albumId;
    private String sha1;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(String takenTime) {
        this.takenTime = takenTime;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getTakenTimeMillis() {
        return takenTimeMillis;
    }

    public void setTakenTimeMillis(long takenTimeMillis) {
        this.takenTimeMillis = takenTimeMillis;
    }

    public long getAlbumId() {
        return this.albumId;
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
    public String toString() {
        return "ImageItem{" +
                "path='" + path + '\'' +
                ", takenTime='" + takenTime + '\'' +
                ", takenTimeMillis=" + takenTimeMillis +
                ", uri='" + uri + '\'' +
                ", section=" + section +
                ", bucketId=" + bucketId +
                ", bucketName='" + bucketName + '\'' +
                ", albumId=" + albumId +
                ", sha1='" + sha1 + '\'' +
                '}';
    }

    /**
     * Two items are equal when albumId matches and both paths are equal or both null; uri, sha1,
     * times and bucket are ignored, so the same file in two albums counts as two items.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;

        ImageItem imageItem = (ImageItem) o;

        return albumId == imageItem.albumId && (path != null ? path.equals(imageItem.path) : imageItem.path == null);

    }

    /**
     * Mixes the same two fields equals uses, which keeps the equals/hashCode contract. albumId's
     * high and low 32 bits are XORed before the cast, so 1L<<32 folds to 1 instead of 0. Changing
     * path or albumId while the item is a HashSet element or HashMap key strands it under its old
     * hash.
     */
    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (int) (albumId ^ (albumId >>> 32));
        return result;
    }
}

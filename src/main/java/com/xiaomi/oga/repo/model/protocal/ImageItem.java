/*
 * Holds one image entry: file path, taken time as text and as milliseconds, URI, section number,
 * and bucket id and name. Identity goes by path alone, so items with equal paths count as the same
 * entry in sets and maps whatever their other fields hold.
 */
package com.xiaomi.oga.repo.model.protocal;

public class ImageItem {
    private String path;
    private String takenTime;
    private String uri;
    private int section;
    private int bucketId;
    private String bucketName;

    /**
     * Set independently of takenTime; nothing in this class keeps the text and the millisecond
     * value in step.
     */
    private long takenTimeMillis;

    public ImageItem() {
    }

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

    @Override
    public String toString() {
        return "ImageItem{" +
                "path='" + path + '\'' +
                ", takenTime='" + takenTime + '\'' +
                ", uri='" + uri + '\'' +
                ", section=" + section +
                ", bucketId=" + bucketId +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImageItem)) return false;

        ImageItem otherImageItem = (ImageItem) obj;
        // Only path is compared; two items whose paths are both null are equal.
        return path != null ? path.equals(otherImageItem.path) : otherImageItem.path == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: null path hashes to 0, otherwise the path's own hash, so equal items
        // always share a hash.
        return path != null ? path.hashCode() : 0;
    }
}

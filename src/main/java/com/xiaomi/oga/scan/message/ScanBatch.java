/*
 * Mutable bean for one batch of newly found photos: the album id, a set of SHA-1 strings, a
 * notified flag and a creation time. NewPhotoListener fills it with notified false and the current
 * wall-clock milliseconds before storing it through MessageTable. The set is kept as passed, not
 * copied.
 */
package com.xiaomi.oga.scan.message;

import java.util.Set;

public class ScanBatch {

    private long createdAt;
    private Set<String> sha1Set;
    private boolean notified;
    private long albumId;

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public Set<String> getSha1Set() {
        return sha1Set;
    }

    public void setSha1Set(Set<String> sha1Set) {
        this.sha1Set = sha1Set;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}

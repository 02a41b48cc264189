/*
 * Identifies a cached share link: two keys are equal when scene, album id and variant all match,
 * and hashCode mixes the same three fields.
 */
package com.xiaomi.oga.share;

public class ShareRequestKey {
    ShareLinkManager.ShareScene scene;
    long albumId;
    long variant;

    public ShareRequestKey(ShareLinkManager.ShareScene scene, long albumId, long variant) {
        this.scene = scene;
        this.albumId = albumId;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ShareRequestKey)) return false;

        ShareRequestKey that = (ShareRequestKey) object;

        if (albumId != that.albumId) return false;
        if (variant != that.variant) return false;
        return scene == that.scene;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XOR-ing its high and low halves, as Long.hashCode does; a null
        // scene contributes 0.
        int result = scene != null ? scene.hashCode() : 0;
        result = 31 * result + (int) (albumId ^ (albumId >>> 32));
        result = 31 * result + (int) (variant ^ (variant >>> 32));
        return result;
    }
}

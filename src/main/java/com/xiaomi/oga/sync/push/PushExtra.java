/*
 * Common base for push extras; each subclass must report the album its push concerns.
 */
package com.xiaomi.oga.sync.push;

public abstract class PushExtra {

    /** 相册ID */
    public abstract long getAlbumId();
}

/*
 * Holds an album name and id set in the constructor, with no accessors.
 */
package com.xiaomi.oga.sync.upload.task;

public class ClientKey {
    private String albumName;
    private long albumId;

    public ClientKey(String albumName, long albumId) {
        this.albumName = albumName;
        this.albumId = albumId;
    }
}

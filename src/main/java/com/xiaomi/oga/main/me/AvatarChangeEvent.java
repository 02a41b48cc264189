/*
 * Event object holding a changed avatar's path and id; BabyInfoSaveTask posts it on the event bus
 * with the album id as the id.
 */
package com.xiaomi.oga.main.me;

public class AvatarChangeEvent {
    private String avatarPath;
    private long avatarId;

    public AvatarChangeEvent(String avatarPath, long avatarId) {
        this.avatarPath = avatarPath;
        this.avatarId = avatarId;
    }
}

/*
 * Event posted on the event bus by BabyInfoSaveTask, carrying a baby's new birthday and its album
 * id.
 */
package com.xiaomi.oga.main.me;

public class BirthdayChangeEvent {
    private long birthday;
    private long albumId;

    public BirthdayChangeEvent(long birthday, long albumId) {
        this.birthday = birthday;
        this.albumId = albumId;
    }

}

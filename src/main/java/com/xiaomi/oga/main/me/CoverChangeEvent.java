/*
 * Event posted by BabyInfoSaveTask after an album cover change; only the numeric id argument is
 * kept.
 */
package com.xiaomi.oga.main.me;

public class CoverChangeEvent {
    private long coverId;

    public CoverChangeEvent(String coverPath, long coverId) {
        this.coverId = coverId;
    }
}

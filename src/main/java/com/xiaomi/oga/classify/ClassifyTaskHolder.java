/*
 * Holds at most one pending snapshot. take hands it out and clears the slot. isReady additionally
 * requires the snapshot's album to still be current.
 */
package com.xiaomi.oga.classify;

public class ClassifyTaskHolder {
    ClassifySnapshot task;

    boolean isReady() {
        return null != task && task.isValid() && task.isAlbumValid();
    }

    public boolean hasValidAlbum() {
        return null != task && task.isValid();
    }

    ClassifySnapshot take() {
        ClassifySnapshot mTask = task;
        task = null;
        return mTask;
    }
}

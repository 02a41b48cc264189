/*
 * Process-wide holder for the current baby album record, created once through the nested holder
 * class. When both the held and incoming records are non-null, setBabyAlbum keeps the held object
 * as the reference and calls copy on the incoming record with it. Every set, including a null one,
 * posts an ImageUploadTask(true) on the event bus.
 */
package com.xiaomi.oga.album;

import android.content.Context;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.upload.task.ImageUploadTask;
import com.xiaomi.oga.util.CollectionUtils;

public class BabyAlbumHolder {
    private BabyAlbumRecord babyAlbum;

    private BabyAlbumHolder() {

    }

    public static BabyAlbumHolder getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void setBabyAlbum(BabyAlbumRecord babyAlbum) {
        if (this.babyAlbum != null && babyAlbum != null) {
            babyAlbum.copy(this.babyAlbum);
        } else {
            this.babyAlbum = babyAlbum;
        }
        EventBusProvider.getEventBus().post(new ImageUploadTask(true));
    }

    public BabyAlbumRecord getBabyAlbum() {
        return babyAlbum;
    }

    /**
     * Valid only with a non-empty name, a positive birthday and a non-empty gender; the context is
     * only null-checked.
     */
    public boolean isBabyInfoValid(Context context) {
        if (babyAlbum == null || null == context)
            return false;

        return CollectionUtils.isNotEmpty(babyAlbum.getName()) &&
                babyAlbum.getBirthday() > 0 &&
                CollectionUtils.isNotEmpty(babyAlbum.getGender());
    }

    private static class InstanceHolder {
        private static BabyAlbumHolder instance = new BabyAlbumHolder();
    }
}

/*
 * Stores the baby album record last passed to setCurrent in a volatile static field; each write is
 * logged first and serialized on the class lock.
 */
package com.xiaomi.oga.scan;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

/**
 * Holds the currently selected baby album.
 */
public class CurrentBabyAlbum {

    private static volatile BabyAlbumRecord currentAlbum;


    public synchronized static void setCurrent(BabyAlbumRecord record) {
        Logger.verbose(CurrentBabyAlbum.class, "setting current baby album %s", record);
       currentAlbum = record;
    }
}

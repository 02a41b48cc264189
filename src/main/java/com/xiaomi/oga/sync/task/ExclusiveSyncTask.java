package com.xiaomi.oga.sync.task;

import com.xiaomi.oga.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs doSync at most once at a time per album id, tracked in the map the subclass passes in.
 */
public abstract class ExclusiveSyncTask {
    private ConcurrentHashMap<Long, Boolean> syncingAlbums;
    private String tag = "DefaultSingleTag";
    public ExclusiveSyncTask(ConcurrentHashMap<Long, Boolean> syncingAlbums, String tag) {
        this.syncingAlbums = syncingAlbums;
        if (null != tag) {
            this.tag = tag;
        }
    }
    public boolean executeForAlbum(long albumId) {
        Boolean isAlbumBeingProcessed = syncingAlbums.put(albumId, true);
        boolean success = false;

        if (isAlbumBeingProcessed !=null && isAlbumBeingProcessed) {
            Logger.info(tag, "another task syncing same albums, return directly");
            // A skipped run reports true, the same as a success.
            return true;
        }

        try {
            success = doSync();
        } catch (Exception e){
            Logger.error(tag, "do call error for sync medias", e);
        } finally{
            // Cleared in finally so a failed or throwing doSync does not leave the album marked
            // busy.
            syncingAlbums.put(albumId, false);
        }
        return success;
    }

    public abstract boolean doSync();

}

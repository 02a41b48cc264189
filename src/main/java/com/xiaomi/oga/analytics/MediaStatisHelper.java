/*
 * Counts how many chosen media items match the album's stored records and the device's scanned
 * local files, then reports the totals as one analytics event. reportMediaStatis hands the work to
 * the task executor. There the iterator is drained into an id set, a fresh helper's countMedia
 * fills its two counters, and the counts go out through StatisUtil.reportEvent and to the debug
 * log. The counters belong to each helper instance and are reset at the start of every countMedia
 * call.
 */
package com.xiaomi.oga.analytics;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.scan.MediaScanner;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.PhotoDates;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaStatisHelper {
    private int localCount = 0;
    private int inAlbumCount = 0;

    public static void reportMediaStatis(long albumId, Iterator<MediaIdProvider> chosenMedias
            , boolean isVideo, String eventName){
        // The iterator is only read once this background task runs, so whatever backs it is
        // traversed on that thread after this method has returned.
        ThreadPoolManager.getTaskExecutor().execute(() -> {
            reportMediaStatisInBackground(albumId, chosenMedias, isVideo, eventName);
        });
    }

    private static void reportMediaStatisInBackground(long albumId, Iterator<MediaIdProvider> chosenMedias
            , boolean isVideo, String eventName) {
        MediaStatisHelper helper = new MediaStatisHelper();
        Set<Long> chosenMediaIds = CollectionUtils.newSet(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        // chosen counts every element, duplicates included, while the set keeps one copy of each:
        // ids 5, 5, 7 give chosen 3 but a set of size 2.
        long chosen = 0;
        while(chosenMedias.hasNext()) {
            MediaIdProvider media = chosenMedias.next();
            chosenMediaIds.add(media.getId());
            chosen++;
        }

        // countMedia must finish before the getters are read, since the counters start at zero and
        // are only filled there.
        helper.countMedia(albumId, chosenMediaIds, isVideo);

        Map<String, String> params = ParamBuilder.create()
                .putInt("local", helper.getLocalCount())
                .putInt("inAlbum", helper.getInAlbumCount())
                .putLong("chosen", chosen).getParams();
        StatisUtil.getInstance().reportEvent(eventName, params);
        Logger.debug("MediaStatisHelper", "statis local %s, in album %s, chosen %s", helper.getLocalCount()
                , helper.getInAlbumCount(), chosen);
    }

    /**
     * Both counters are zeroed first, so calling this again on the same helper replaces the
     * earlier totals instead of adding to them.
     */
    public void countMedia(long albumId, Set<Long> chosenMedias, boolean isVideoMode) {
        boolean isPhotoMode = !isVideoMode;
        inAlbumCount = 0;
        localCount = 0;
        AlbumPhotoTable.MediaKind mediaKind = isVideoMode ? AlbumPhotoTable.MediaKind.VIDEO : AlbumPhotoTable.MediaKind.PHOTO;
        List<AlbumPhotoRecord> inAlbum = AlbumPhotoTable.queryByAlbumAndKind(albumId, mediaKind, "day_time");
        // A null query result is treated as an empty album, leaving inAlbumCount at zero.
        if (inAlbum != null) {
            for (AlbumPhotoRecord albumPhotoRecord : inAlbum) {
                // An album record counts once for each record whose day time value is present in
                // the chosen set.
                if (chosenMedias.contains(albumPhotoRecord.getDayTime())) {
                    inAlbumCount++;
                }
            }
        }
        localCount = 0;
        List<String> localMediaList = MediaScanner.getInstance().collectScanPaths(AppContextHolder.getAppContext());
        for (String path : localMediaList){
            // In photo mode only paths BitmapUtils treats as images are counted; in video mode
            // only paths it does not treat as images are counted.
            if (BitmapUtils.isImageFile(path) ==  isPhotoMode) {
                // The date int is widened to long before the lookup because the set holds Long
                // keys; an int would box to Integer and never equal any element.
                if (chosenMedias.contains((long)PhotoDates.toDateInt(PhotoDates.getPhotoTime(path)))) {
                    localCount++;
                }
            }
        }
    }

    private MediaStatisHelper() {

    }

    private int getInAlbumCount() {
        return inAlbumCount;
    }
    private int getLocalCount() {
        return localCount;
    }

    /**
     * Supplies the id of each chosen item; the id is all the statistics code reads from it.
     */
    public interface MediaIdProvider {
        long getId();
    }

}

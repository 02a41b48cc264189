/*
 * Batches photos reported one at a time by PhotoUploadTask events into per-album groups and posts
 * each group as a NewPhotoClustered. A photo joins the open group if its album matches and either
 * the group is under 30 seconds old or its capture time is within 1 second of the group's first
 * photo. Otherwise the open group is posted first. A group is also posted one minute after the
 * last accepted photo, or when a BooleanScanEvent arrives. pendingPhotos, groupAlbumId and
 * groupStartTime are guarded by this object's monitor.
 */
package com.xiaomi.oga.scan.cluster;

import android.os.SystemClock;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.RecommendTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.scan.message.BooleanScanEvent;
import com.xiaomi.oga.sync.upload.task.PhotoUploadTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.PhotoDates;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoGrouper {

    /**
     * Measured with elapsedRealtime from the group's first photo, not from the latest one.
     */
    private static final long MAX_GROUP_AGE_MILLIS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Idle time after the last accepted photo before the open group is posted.
     */
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Strict bound: capture times must differ by less than 1000 ms.
     */
    private static final long MAX_TIME_GAP_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private long groupAlbumId;

    private List<AlbumPhotoRecord> pendingPhotos;

    private long groupStartTime;

    private PhotoGrouper() {
    }

    private static class PhotoGrouperHolder {

        private static final PhotoGrouper instance = new PhotoGrouper();
    }

    public static void register() {
        EventBusProvider.getEventBus().register(PhotoGrouperHolder.instance);
    }

    /**
     * Kept as one instance so that removeCallbacks can find and cancel the earlier posting.
     */
    private final Runnable flushTask = () -> flushPending();

    /**
     * Runs on the posting thread. A photo is dropped during a full scan, when the task has no
     * record or is not pending, or when its SHA-1 was already recommended; only accepted photos
     * are grouped and reset the timer.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSinglePhotoAddedMsg(PhotoUploadTask task) {
        if (FileObserverService.isFullScanRunning()) {
            // we do not report during full album insertion
            return;
        }
        if (task == null || !task.hasRecord()) {
            return;
        }
        AlbumPhotoRecord photoRecord = task.getRecord();
        Logger.debug(this, "on single photo msg %s, sha1 %s", photoRecord.getLocalPath(), photoRecord.getSha1());
        if (!task.isPending()) {
            Logger.debug(this, "msg ignored, IncrementInsertPhotoMsg type %s", task.getState());
            return;
        }
        if (RecommendTable.hasBeenRecommended(photoRecord.getSha1())) {
            Logger.info(this, "do not notify recommended %s remoteId %s , album %s", photoRecord.getLocalPath(), photoRecord.getRemoteId(), task.getAlbumId());
            return;
        }
        synchronized (this) {
            if (CollectionUtils.isEmpty(pendingPhotos)) {
                Logger.debug(this, "create group on init");
                startGroup(photoRecord);
                groupAlbumId = task.getAlbumId();
            } else if (groupAlbumId != task.getAlbumId()) {
                Logger.debug(this, "notify group of size %s, %s", pendingPhotos.size(), Logger.ListFormatter.format(pendingPhotos));
                flushGroup();
                startGroup(photoRecord);
                groupAlbumId = task.getAlbumId();
            } else if (isGroupRecent() || isSameTimeGroup(pendingPhotos.get(0), photoRecord)) {
                pendingPhotos.add(photoRecord);
                Logger.debug(this, "collected together, totally %d records", CollectionUtils.size(pendingPhotos));
            } else {
                Logger.debug(this, "time elapsed much, notify group of size %s, %s", pendingPhotos.size(), Logger.ListFormatter.format(pendingPhotos));
                flushGroup();
                // Same album, so groupAlbumId keeps its value.
                startGroup(photoRecord);
            }
        }
        // Runs outside the lock. Each accepted photo cancels the pending flush and schedules it
        // again on the main thread, so a steady stream of photos keeps delaying the timed flush.
        MainThreadHandler.getMainHandler().removeCallbacks(flushTask);
        MainThreadHandler.getMainHandler().postDelayed(flushTask, FLUSH_DELAY_MILLIS);
    }

    private void startGroup(AlbumPhotoRecord record) {
        pendingPhotos = new LinkedList<>();
        pendingPhotos.add(record);
        groupStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * A stored capture time of 0 means unknown; the time is then read from the file through
     * PhotoDates, and stays 0 when the path is rejected.
     */
    private long getDateTaken(AlbumPhotoRecord record) {
        long dateTime = record.getDateTaken();
        if (dateTime == 0) {
            String localPath = record.getLocalPath();
            if (FileUtils.isNonEmptyFilePath(localPath)) {
                dateTime = PhotoDates.getPhotoTime(localPath);
            }
        }
        return dateTime;
    }

    private boolean isSameTimeGroup(AlbumPhotoRecord first, AlbumPhotoRecord second) {
        long dateTaken1 = getDateTaken(first);
        long dateTaken2 = getDateTaken(second);
        // Zero or negative times never match. Example: 1000 and 1999 ms match (gap 999), but 1000
        // and 2000 do not.
        return dateTaken1 > 0 && dateTaken2 > 0 && Math.abs(dateTaken1 - dateTaken2) < MAX_TIME_GAP_MILLIS;
    }

    private boolean isGroupRecent() {
        return SystemClock.elapsedRealtime() - groupStartTime < MAX_GROUP_AGE_MILLIS;
    }

    /**
     * Callers hold the monitor. Posts the current list object; the grouper never adds to it again,
     * since pendingPhotos is set to null here and startGroup allocates a new list.
     */
    private void flushGroup() {
        if (CollectionUtils.isNotEmpty(pendingPhotos)) {
            NewPhotoClustered newPhotoClustered = NewPhotoClustered.of(pendingPhotos, groupAlbumId);
            EventBusProvider.getEventBus().post(newPhotoClustered);
        }
        pendingPhotos = null;
    }

    /**
     * Any BooleanScanEvent posts the open group at once, whatever its boolean value.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void notifyRemainsRecords(BooleanScanEvent completeEvent) {
        flushPending();
    }

    /**
     * Shared by the delayed task on the main thread and the event handler; a null or empty group
     * posts nothing.
     */
    private void flushPending() {
        synchronized (this) {
            Logger.debug(this, "notify on cluster done message, remains %d", CollectionUtils.size(pendingPhotos));
            flushGroup();
        }
    }
}

/*
 * Pulls an album's remote media list page by page, mirrors each item into the local group and
 * photo tables, and after a full pull schedules local uploads and messages a handler. doSync loads
 * the album with its stored watermark and extra info, and pullMedias sends them in each request,
 * handing each page to processRemoteMedias, which routes groups to syncGroup and images or videos
 * to syncPhoto. Those two set the shared saveFailed flag when a database write fails, and that
 * flag stops the new watermark from being stored. Each page posts the days it touched, and the
 * days that lost their last photo, on the event bus.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.sync.upload.task.BabyAlbumTask;
import com.xiaomi.oga.sync.upload.task.IdSetTask;
import com.xiaomi.oga.sync.upload.task.VideoUploadTask;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.sync.request.GetMediasParser;
import com.xiaomi.oga.sync.request.GetMediasResult;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class SyncMediaTask extends ExclusiveSyncTask implements Callable {
    private static final String TAG = "SyncMediaTask";
    /**
     * Static, so every SyncMediaTask instance shares this one map; it is handed to the base class
     * in the constructor.
     */
    private static ConcurrentHashMap<Long, Boolean> runningTasks = new ConcurrentHashMap<>();
    private Context context;
    private Handler handler;
    private long albumId;
    /**
     * Pull cursor: it starts from the album's stored value and advances in memory after each page,
     * and it is written back to the table only after the last page.
     */
    private long waterMark;
    private String extraInfo;
    private BabyAlbumRecord album;
    /**
     * Set to true by syncGroup or syncPhoto when an insert or save returns false, and reset at the
     * start of each doSync so that one run's failure does not carry into the next run of the same
     * instance.
     */
    private boolean saveFailed = false;

    private enum SyncResult {
        DELETED,
        INSERT_OR_UPDATED,
        UPDATE_STATUS,
        ERROR,
        OTHERS,
    }

    @Override
    public Object call() {
        return syncAlbum();
    }

    public SyncMediaTask(Context context, Handler handler, long aid) {
        super(runningTasks, "SyncMediaTask");
        this.context = context;
        this.handler = handler;
        albumId = aid;
    }

    public Boolean syncAlbum() {
        return executeForAlbum(albumId);
    }

    @Override
    public boolean doSync() {
        album = BabyAlbumTable.findById(albumId);
        Logger.info(this, "sync media task call");
        // An album id of 0 is treated like a missing album, even when a record was found.
        if (album != null && albumId != 0L) {
            waterMark = album.getSyncWaterMark();
            extraInfo = album.getSyncExtrainfo();
            Logger.info(this, "sync media task enter" + waterMark + "," + extraInfo);
            saveFailed = false;
            boolean result = false;
            try {
                result = pullMedias();
            } finally {
                // Posted in finally, so listeners get a result even if pullMedias throws an
                // unchecked exception; result is then still false.
                EventBusProvider.getEventBus().post(new BabyAlbumTask(result, album));
            }

            // These three steps run only after a complete pull, in this order, and each one does
            // nothing when handler is null.
            if (result) {
                uploadLocalPhotos();
                notifySyncFinished();
                requestCoreFaceCheck();
            }

            Logger.info(this, "sync media task call finished");
            return result;
        } else {
            Logger.verbose(this, "album is null, sync exit directly %s", albumId);
            // The missing-album path reports true on the bus, with a possibly null album, while
            // returning false to the caller.
            EventBusProvider.getEventBus().post(new BabyAlbumTask(true, album));
            return false;
        }
    }

    /**
     * Returns true only when the server reports no more pages and no write failed, or when a page
     * arrives with a null media list. Cancellation or a request exception returns false and leaves
     * the stored watermark alone. Example: pages with hasMore true, true, false advance waterMark
     * three times in memory, and only the third value is written to BabyAlbumTable.
     */
    private boolean pullMedias() {
        Logger.info(this, "pull media start");
        for (; ; ) {
            // Stop checks before the request, after it and after processing let a stopped service
            // end the loop between steps.
            if (OgaSyncService.isStopped()) {
                Logger.debug(TAG, "sync media task cancel, sync service is stopped1");
                return false;
            }
            try {
                RequestParams sendParams = RequestParams.forPullMedias(context, album, waterMark, extraInfo);
                GetMediasResult result = HttpUtil.requestFromXiaomi(sendParams, new GetMediasParser());
                List<MediaInfo> mediaInfos = result.getMedias();
                // A null list ends the pull as a success, but no watermark is saved in that case.
                if (mediaInfos == null) {
                    Logger.debug(TAG, "getting medias null, break drectly");
                    return true;
                }
                if (OgaSyncService.isStopped()) {
                    Logger.debug(TAG, "sync media task cancel, sync service is stopped2");
                    return false;
                }
                // TreeSets keep the day values sorted and hold each day once when several items
                // share it.
                TreeSet<Long> uploadSyncedDateTimes = new TreeSet<>();
                TreeSet<Long> deletedSyncedDateTimes = new TreeSet<>();
                processRemoteMedias(mediaInfos, uploadSyncedDateTimes, deletedSyncedDateTimes);
                Logger.debug(this, "sync media message %s", albumId,
                        Logger.LogFormatter.format(uploadSyncedDateTimes));
                // Posted for every page, even an empty one, with the days seen on that page.
                EventBusProvider.getEventBus().post(new VideoUploadTask(true, albumId, uploadSyncedDateTimes));
                notifyDeletedGroups(deletedSyncedDateTimes);
                if (OgaSyncService.isStopped()) {
                    Logger.debug(TAG, "sync media task cancel, sync service is stopped");
                    return false;
                }
                waterMark = result.getWatermark();
                extraInfo = result.getExtraInfo();
                // the watermark is only persisted once the last page has been pulled
                if (!result.hasMore()) {
                    // After a failed write the stored watermark stays as it was, so a later sync
                    // pulls those items again.
                    if (saveFailed) {
                        Logger.debug(TAG, "finish pull all medias with data base save failed");
                        return false;
                    } else {
                        Logger.debug(TAG, "finish pull all medias save watermark %s, %s", waterMark, extraInfo);
                        BabyAlbumTable.updateSyncWatermark(album.getAlbumId(), waterMark, extraInfo);
                        return true;
                    }
                }
            } catch (InterruptedException e) {
                Logger.error(TAG, "InterruptedException", e);
                return false;
            } catch (UnretriableException e) {
                Logger.error(TAG, "UnretriableException", e);
                return false;
            } catch (RetriableException e) {
                Logger.error(TAG, "RetriableException", e);
                return false;
            }
        }
    }

    /**
     * Keeps only the days reported as deleted that no longer hold any photo in this album, then
     * posts them as one IdSetTask. Example: for days {A, B} where B still has a photo, the event
     * carries {A} only. An empty input or an empty result posts nothing.
     */
    private void notifyDeletedGroups(Set<Long> deletedDateTimes) {
        if (CollectionUtils.isEmpty(deletedDateTimes)) {
            return;
        }

        AssertUtils.assertTrue(album == null || albumId == album.getAlbumId(),
            "Inconsistent album Id " + albumId + " " + album);

        // only days that no longer hold any photo in the album count as deleted
        Set<Long> finalDeletedDateTimes = new TreeSet<>();
        for (Long dateTime : deletedDateTimes) {
            if (CollectionUtils.isEmpty(AlbumPhotoTable.queryByDayInAlbum(dateTime, albumId))) {
                finalDeletedDateTimes.add(dateTime);
            }
        }

        if (CollectionUtils.isEmpty(finalDeletedDateTimes)) {
            return;
        }

        IdSetTask deteledDatesTask = new IdSetTask(true);
        deteledDatesTask.setAlbumId(albumId);
        deteledDatesTask.setIds(finalDeletedDateTimes);
        EventBusProvider.getEventBus().post(deteledDatesTask);

        Logger.debug(this, "group deleted: album %s, days %s", albumId,
            Logger.LogFormatter.format(finalDeletedDateTimes));
    }

    /**
     * Every item's day goes into the upload set. A day goes into the deleted set only when
     * syncPhoto returns DELETED for an image or video on that day. Types other than group, image
     * and video are skipped.
     */
    private void processRemoteMedias(List<MediaInfo> mediaInfos, Set<Long> uploadSyncedDateTimes,
                                     Set<Long> deletedSyncedDateTimes) {
        for (MediaInfo info : mediaInfos) {
            // The day is added before the stop check, so the item at which the service stops still
            // has its day reported even though it is not processed.
            uploadSyncedDateTimes.add(info.getDateTime());
            if (OgaSyncService.isStopped()) {
                Logger.debug(TAG, "sync media task cancel, sync service is stopped4");
                break;
            }
            Logger.verbose(TAG, "process remote info %s", info);

            if (info.type.equals("group")) {
                syncGroup(info);
            } else if (info.type.equals("image") || info.type.equals("video")) {
                SyncResult syncResult = syncPhoto(info);
                if (syncResult == SyncResult.DELETED) {
                    deletedSyncedDateTimes.add(info.getDateTime());
                }
            }
        }

    }

    /**
     * A remote group with no local match by local id and album is inserted, with a random
     * description if it has none. When a local match differs, the remote record takes the local db
     * id, keeps the local description if its own is empty, and goes through insert. An identical
     * match writes nothing.
     */
    private void syncGroup(MediaInfo info) {
        GroupRecord remoteGroup = GroupTable.fromMediaInfo(info);
        Logger.verbose(this, "remote album group %s", remoteGroup);
        GroupRecord localGroup = GroupTable.getByLocalId(remoteGroup.getLocalId(), info.getAlbumId());
        if (localGroup == null) {
            if (remoteGroup.getDescription() == null) {
                remoteGroup.setDescription(GroupTable.randomDescription());
            }

            if (!GroupTable.insert(remoteGroup)) {
                saveFailed = true;
                Logger.error(TAG, "insert or update group failed1, %s", remoteGroup);
            }
        } else if (!localGroup.isSameWith(remoteGroup)) {
            remoteGroup.setDbId(localGroup.getDbId());
            if (CollectionUtils.isEmpty(remoteGroup.getDescription()) &&
                CollectionUtils.isNotEmpty(localGroup.getDescription())) {
                remoteGroup.setDescription(localGroup.getDescription());
            }
            if (!GroupTable.insert(remoteGroup)) {
                saveFailed = true;
                Logger.error(TAG, "insert or update group failed2, %s", remoteGroup);
            }
        } else {
            Logger.debug(TAG, "not insert or update group, local is equal to remote");
        }
    }

    /**
     * Looks up the local record by sha1 and album, then decides by both statuses. No local record:
     * insert, giving INSERT_OR_UPDATED or ERROR. Local custom and remote not custom: mark deleted
     * (DELETED), unless both remote ids are set and differ (ERROR). Both custom: update, then fall
     * through to OTHERS. Only remote custom: update (UPDATE_STATUS). Neither custom: OTHERS.
     */
    private SyncResult syncPhoto(MediaInfo info) {
        AlbumPhotoRecord localPhoto = AlbumPhotoTable.findBySha1AndAlbum(info.getSha1(), info.getAlbumId());
        if (localPhoto == null) {
            AlbumPhotoRecord remotePhoto = AlbumPhotoTable.createFromMediaInfo(info);
            if (!AlbumPhotoTable.saveRecord(remotePhoto)) {
                saveFailed = true;
                Logger.error(TAG, "insert or update album photo failed1, %s", remotePhoto);
                return SyncResult.ERROR;
            } else {
                return SyncResult.INSERT_OR_UPDATED;
            }
        } else {
            if ("custom".equals(localPhoto.getMediaStatus())) {
                if (!"custom".equals(info.status)) {
                    // A local remote id of 0 skips the comparison: local 0 with remote 42 goes on
                    // to deletion, while local 17 with remote 42 is ignored.
                    if (info.getRemoteId() != localPhoto.getRemoteId() && localPhoto.getRemoteId() != 0) {
                        Logger.error(TAG, "ignore, remote record is not same as local remote id %s, %s",
                            localPhoto, info);
                        return SyncResult.ERROR;
                    } else {
                        AlbumPhotoTable.markDeleted(info.getSha1(), info.getAlbumId());
                        // The collect entry is removed by the remote item's id.
                        CollectMediaTable.deleteByMediaId(info.getRemoteId());
                        return SyncResult.DELETED;
                    }
                } else {
                    AlbumPhotoTable.updateRecord(localPhoto, info);
                }
            } else {
                if ("custom".equals(info.status)) {
                    AlbumPhotoTable.updateRecord(localPhoto, info);
                    return SyncResult.UPDATE_STATUS;
                }
            }
        }
        return SyncResult.OTHERS;
    }

    /**
     * Relies on album being set by doSync. Sends message 8 with the not-uploaded records and the
     * album id only when there is a handler, a Wi-Fi or mobile network, and at least one record.
     */
    private void uploadLocalPhotos() {
        if (handler == null) return;
        if (!NetworkUtil.isWifiOrMobile(context)) {
            Logger.error(TAG, "network is not avail, will not upload local photos");
            return;
        }

        List<AlbumPhotoRecord> localPathRecords = AlbumPhotoTable.queryNotUploaded(album.getAlbumId());
        if (CollectionUtils.isEmpty(localPathRecords)) {
            Logger.debug(TAG, "local path records is null, no need to upload");
            return;
        }

        Message msg = handler.obtainMessage(8);
        msg.obj = new UploadMediasTask.UploadMediasParams(localPathRecords, albumId);
        msg.sendToTarget();
    }

    private void requestCoreFaceCheck() {
        if (handler == null) return;
        Logger.verbose(TAG, "checking download core face for %s", albumId);
        Message msg = handler.obtainMessage(11);
        msg.obj = albumId;
        msg.sendToTarget();
    }

    private void notifySyncFinished() {
        if (handler == null) return;
        Message msg = handler.obtainMessage(7);
        msg.obj = albumId;
        msg.sendToTarget();
    }
}

/*
 * Pulls baby album metadata from the server page by page, then reconciles it with the local album
 * table and announces the results through handler messages and event-bus posts. doSync is the
 * entry point: a static flag lets only one sync run at a time across all instances, and
 * pullAndMerge does the work. pullAlbumPage and processRemoteAlbums fill remoteAlbums and advance
 * the watermark, then pullAndMerge picks one of three merge paths, with mergeAlbumRecord handling
 * albums present on both sides. At the end it persists the watermark and asks for any missing
 * cover or avatar downloads.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.babyalbum.BabyAlbumModel;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.BirthdayChangeEvent;
import com.xiaomi.oga.main.timeline.event.CurrentAlbumChangedEvent;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.request.FullGetAlbumParser;
import com.xiaomi.oga.sync.request.FullGetAlbumResult;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.upload.task.AlbumMembersInfo;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.sync.upload.task.ClientKey;
import com.xiaomi.oga.sync.upload.task.MediaIdHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class BabyAlbumSyncTask implements Callable{

    /**
     * Static, so it is shared by every instance; doSync claims it with compareAndSet and its
     * finally block clears it, so a second concurrent task returns instead of merging the same
     * data twice.
     */
    private static AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * Server paging cursor, read from preferences in the constructor, replaced by every successful
     * page response and written back only after a successful pull.
     */
    private long watermark;

    /**
     * Collects the "custom" albums from every page of the current pull, because each page appends
     * to it rather than replacing it.
     */
    private List<BabyAlbumRecord> remoteAlbums;

    private List<BabyAlbumRecord> localAlbums;

    /**
     * Set from the latest page response; when true, pullAlbumPage reports false so the loop in
     * pullAndMerge requests the next page.
     */
    private boolean hasMore;

    /**
     * Becomes true when a local placeholder album with id 0 was found; later steps then clear
     * caches or delete that row.
     */
    private boolean fakeAlbumRemoved = false;

    private boolean syncCurrent;

    private long expectAlbumId;

    private Handler handler;

    private Context context;

    private SyncParams params;

    public static class SyncParams {
        public boolean syncCurrentFlag;
        public long albumId;

        public SyncParams(boolean syncCurrentFlag, long albumId) {
            this.syncCurrentFlag = syncCurrentFlag;
            this.albumId = albumId;
        }
    }

    @Override
    public Object call() {
        return doSync();
    }

    /**
     * The params argument must be a SyncParams (for example one built by sendRetry), since it is
     * cast without a type check; its fields become syncCurrent and expectAlbumId, and an albumId
     * of 0 means no particular album is expected.
     */
    public BabyAlbumSyncTask(Context context, Handler handler, Object params) {
        this.context = context;
        this.handler = handler;
        this.remoteAlbums = new ArrayList<BabyAlbumRecord>();
        this.localAlbums = new ArrayList<BabyAlbumRecord>();
        this.params = (SyncParams) params;
        this.syncCurrent = this.params.syncCurrentFlag;
        this.expectAlbumId = this.params.albumId;
        this.watermark = AppPrefs.getLong(context, "baby_album_watermark", 0L);
    }

    /**
     * Returns true when another sync already holds the flag, so a true result does not prove that
     * this call synced anything.
     */
    public Boolean doSync() {
        Logger.debug("Oga:SyncAlbumTask", "sync album call");
        if (!syncing.compareAndSet(false, true)) {
            Logger.info("Oga:SyncAlbumTask", "another task syncing, return directly");
            // A retry is requested only when a specific album is expected, so a caller waiting for
            // that album still gets a later sync.
            if (this.expectAlbumId != 0) {
                sendRetry();
            }
            return true;
        }
        syncing.set(true);
        boolean result;
        try {
            result = pullAndMerge();
        } catch (Exception e) {
            result = false;
            Logger.error("Oga:SyncAlbumTask", "do call error", e);
        } finally {
            syncing.set(false);
        }
        Logger.debug("Oga:SyncAlbumTask", "sync album call finish");
        // This runs even when the pull failed, so the holder always matches the row that the table
        // marks as current, and the change event fires only when they differed.
        BabyAlbumRecord currentAlbum = BabyAlbumTable.getCurrentAlbum();
        if (null != currentAlbum && !currentAlbum.equals(BabyAlbumHolder.getInstance().getBabyAlbum())) {
            BabyAlbumHolder.getInstance().setBabyAlbum(currentAlbum);
            EventBusProvider.getEventBus().post(new CurrentAlbumChangedEvent());
        }
        // Posted after every claimed run, whether it succeeded or not.
        EventBusProvider.getEventBus().post(new AlbumUploadTask(true));
        return result;
    }

    /**
     * Returns false when the user is logged out or the pull never completed; otherwise it merges,
     * saves the watermark and returns true.
     */
    public boolean pullAndMerge() {
        Logger.info("Oga:SyncAlbumTask", "starting sync album");
        if (!AppPrefs.isLoggedIn(context)) {
            Logger.error("Oga:SyncAlbumTask", "user not login, will not sync album");
            return false;
        }
        boolean result = false;
        // pull album meta info first
        while (AppPrefs.isLoggedIn(context) && NetworkUtil.isNetworkConnected(context)) {
            // pullAlbumPage returns false both on errors and when more pages remain, so this loop
            // also walks the pages; for example, with three pages the first two return false and
            // the third returns true.
            result = pullAlbumPage();
            if (result) {
                Logger.info("Oga:SyncAlbumTask", "pull album successfully");
                break;
            } else {
                Logger.error("Oga:SyncAlbumTask", "get album failed, repulling %s", remoteAlbums.size());
            }
        }
        Logger.verbose("Oga:SyncAlbumTask", "pull album result %s", result);
        // The loop ends without a result only after login or the network is lost, and sendRetry
        // checks both again before it queues anything.
        if (!result) {
            //fail to sync album info from server, try to repull anyway
            sendRetry();
            Logger.error("Oga:SyncAlbumTask", "failed to get album");
            return false;
        }

        localAlbums = BabyAlbumTable.getAll();
        //the fake album (id 0) is not counted as a local album, it will be replaced
        if (!CollectionUtils.isEmpty(localAlbums)) {
            for (int i = 0; i < localAlbums.size(); i++) {
                BabyAlbumRecord record = localAlbums.get(i);
                if (record.getAlbumId() == 0) {
                    localAlbums.remove(record);
                    fakeAlbumRemoved = true;
                    Logger.debug("Oga:SyncAlbumTask", "only contain fake album, make it actual");
                    break;
                }
            }
        }

        // When both lists are empty, no merge branch runs and the method goes straight to saving
        // the watermark.
        if (!CollectionUtils.isEmpty(remoteAlbums) || !CollectionUtils.isEmpty(localAlbums)) {
            if (CollectionUtils.isEmpty(remoteAlbums)) {
                // remote album is empty, should go on
                Logger.debug("Oga:SyncAlbumTask", "remote is empty in sync album, we should sync current");
                // With nothing new from the server, the existing current album is announced again
                // through message 6, but only when the caller asked for it.
                if (syncCurrent) {
                    List<BabyAlbumRecord> allAlbums = BabyAlbumTable.getAll();
                    if (!CollectionUtils.isEmpty(allAlbums)) {
                        for (BabyAlbumRecord album: allAlbums) {
                            if (album.getIsCurrent()) {
                                Message msg = handler.obtainMessage(6);
                                msg.obj = album.getAlbumId();
                                msg.sendToTarget();
                                break;
                            }
                        }
                    }
                }
            } else if (CollectionUtils.isEmpty(localAlbums)) {
                // local album is empty, should replace album and set current
                Logger.debug("Oga:SyncAlbumTask", "local is empty in sync album, we should save then and select current");
                // The first remote album is the default; if expectAlbumId matches a remote album,
                // that album is used instead. For example, with remote ids 5 and 9 and an expected
                // id of 9, album 9 becomes current.
                BabyAlbumRecord targetAlbum = remoteAlbums.get(0);
                if (this.expectAlbumId != 0) {
                    Logger.verbose("Oga:SyncAlbumTask", "finding expect album id %s", this.expectAlbumId);
                    for (BabyAlbumRecord temp: remoteAlbums) {
                        if (temp.getAlbumId() == expectAlbumId) {
                            //find targetAlbum
                            targetAlbum = temp;
                            Logger.verbose("Oga:SyncAlbumTask", "find expect album %s", targetAlbum);
                            break;
                        }
                    }
                }
                targetAlbum.setIsCurrent(true);
                BabyAlbumHolder.getInstance().setBabyAlbum(targetAlbum);
                // Every remote album is saved, including the target that was just marked current.
                for (BabyAlbumRecord temp: remoteAlbums) {
                    BabyAlbumTable.save(temp);
                }
                // A placeholder was in use, so cached data tied to it is cleared before the real
                // albums take its place.
                if (fakeAlbumRemoved) {
                    Logger.debug("Oga:SyncAlbumTask", "delete tables with related album");
                    BabyAlbumModel.clearAllCaches();
                }
                Message msg = handler.obtainMessage(6);
                msg.obj = targetAlbum.getAlbumId();
                msg.sendToTarget();
                AppPrefs.setGuideInited(context);
            } else {
                // Local albums that have no remote counterpart are left in place; only the remote
                // albums are visited.
                Logger.debug("Oga:SyncAlbumTask", "local and remote album is not null %s, %s", localAlbums.size(), remoteAlbums.size());
                // use the remote albums to drive the loop:
                // save albums missing locally, merge albums that exist on both sides
                for (BabyAlbumRecord temp: remoteAlbums) {
                    BabyAlbumRecord localAlbum = findLocalAlbum(temp.getAlbumId(), localAlbums);
                    if (localAlbum == null) {
                        BabyAlbumTable.save(temp);
                    } else {
                        mergeAlbumRecord(temp, localAlbum);
                    }
                }
                if (fakeAlbumRemoved) {
                    BabyAlbumTable.deleteBabyAlbum(0);
                }
                // The expected album is searched in the freshly saved table, so an album added by
                // this very pull can be made current.
                if (this.expectAlbumId != 0) {
                    List<BabyAlbumRecord> allAlbums = BabyAlbumTable.getAll();
                    for (BabyAlbumRecord album: allAlbums) {
                        if (album.getAlbumId() == this.expectAlbumId) {
                            BabyAlbumTable.setCurrentAlbum(album);
                            Logger.verbose("Oga:SyncAlbumTask", "baby album set to %s", album);
                            break;
                        }
                    }
                }
            }
        }
        Logger.debug("Oga:SyncAlbumTask", "new watermark after sync album %s", watermark);
        // Saving the watermark only here means a failed pull leaves the old cursor, and the next
        // attempt starts again from it.
        AppPrefs.putLong(context, "baby_album_watermark", watermark);
        localAlbums = BabyAlbumTable.getAll();
        if (!CollectionUtils.isEmpty(localAlbums)) {
            for (BabyAlbumRecord temp: localAlbums) {
                // An id without a stored path means the file was never fetched; message 4 asks for
                // a cover download and message 13 asks for an avatar download.
                if ((temp.getCoverImageId() != 0) && TextUtils.isEmpty(temp.getCoverImagePath())) {
                    Logger.debug("Oga:SyncAlbumTask", "trying to download cover for %s", temp);
                    downloadCover(temp);
                }
                if ((temp.getAvatarId() != 0) && TextUtils.isEmpty(temp.getAvatarPath())) {
                    Logger.debug("Oga:SyncAlbumTask", "trying to download baby avatar for %s", temp);
                    downloadAvatar(temp);
                }
            }
        }
        return true;
    }

    /**
     * Queues message 1 carrying the same sync flags and expected album id, so the retried task
     * behaves like this one.
     */
    private void sendRetry( ) {
        //only retry while the user is logged in and the network is connected
        if(!AppPrefs.isLoggedIn(context) || !NetworkUtil.isNetworkConnected(context)) {
            return ;
        }
        Message msg = handler.obtainMessage(1);
        msg.obj = new SyncParams(syncCurrent,expectAlbumId);
        msg.sendToTarget();
    }

    /**
     * Linear search by album id; it returns null both for an empty list and when no album matches.
     */
    private BabyAlbumRecord findLocalAlbum(long id, List<BabyAlbumRecord> albumList) {
        if (CollectionUtils.isEmpty(albumList)) {
            return null;
        }
        for (BabyAlbumRecord temp: albumList) {
            if (temp.getAlbumId() == id) {
                return temp;
            }
        }
        return null;
    }

    private void downloadCover(BabyAlbumRecord record) {
        Message msg = handler.obtainMessage(4);
        msg.obj = new DownloadCoverTask.CoverTaskParams(record.getAlbumId(), record.getCoverImageId());
        msg.sendToTarget();
    }

    private void downloadAvatar(BabyAlbumRecord record) {
        Message msg = handler.obtainMessage(13);
        msg.obj = new DownloadBabyAvatarTask.AvatarTaskParams(record.getAlbumId(), record.getAvatarId());
        msg.sendToTarget();
    }

    /**
     * The table is always saved first; after that, each field that differs between the two records
     * triggers its own event or download.
     */
    private void mergeAlbumRecord(BabyAlbumRecord remoteRecord, BabyAlbumRecord localRecord) {
        //copy local data into the remote record, save it to the database
        //and post events for every changed field
        if (remoteRecord.getAlbumId() != localRecord.getAlbumId()) {
            // local album id not pass in correctly, that's impossible
            Logger.error("Oga:SyncAlbumTask", "fatal error while update local baby album");
            return;
        }
        // The remote record takes in local data before it is saved; the comparisons below then run
        // on the updated remote record against the untouched local one.
        remoteRecord.updateFromLocalAlbumRecord(localRecord);
        BabyAlbumTable.save(remoteRecord);
        if (remoteRecord.getBirthday() != localRecord.getBirthday()) {
            Logger.debug("Oga:SyncAlbumTask", "sending update birthday messge for %s", remoteRecord);
            EventBusProvider.getEventBus().post(new
                    BirthdayChangeEvent(remoteRecord.getBirthday(), remoteRecord.getAlbumId()));
        }
        if (remoteRecord.getCoverImageId() != localRecord.getCoverImageId()) {
            Logger.debug("Oga:SyncAlbumTask", "downloading cover messge for %s", remoteRecord);
            downloadCover(remoteRecord);
        }
        if (remoteRecord.getAvatarId() != localRecord.getAvatarId()) {
            Logger.debug("Oga:SyncAlbumTask", "downloading avatar messge for %s", remoteRecord);
            downloadAvatar(remoteRecord);
        }
        //name changed
        if (!TextUtils.equals(remoteRecord.getName(), localRecord.getName())) {
            EventBusProvider.getEventBus().post(new ClientKey(remoteRecord.getName(), remoteRecord.getAlbumId()));
        }
        //send to try update member info.
        long localId = localRecord.getAlbumId();
        List<AlbumMember> localMems = localRecord.getMembers();
        List<AlbumMember> remoteMems = remoteRecord.getMembers();
        // Member changes are posted at most once per album: when the list sizes differ, when a
        // remote user id is missing locally, or when a nickname differs.
        if (CollectionUtils.isEmpty(localMems) && CollectionUtils.isEmpty(remoteMems)) {
            return;
        }
        if (CollectionUtils.size(localMems) != CollectionUtils.size(remoteMems)) {
             EventBusProvider.getEventBus().post(new AlbumMembersInfo(localId, remoteMems));
             return;
        }

        // Maps each local user id to its nickname; if the same id appears twice, the later
        // nickname wins. For example, local {1:"a",2:"b"} against remote {1:"a",3:"c"} posts an
        // update because user 3 is not in the map.
        Map<Long, String> userIdToName = new HashMap<Long, String>();
        for (AlbumMember mem: localMems) {
            userIdToName.put(mem.getUserId(), mem.getNickName());
        }
        for (AlbumMember mem : remoteMems) {
            if (!userIdToName.containsKey(mem.getUserId())) {
                //remote member is not in the local list
                EventBusProvider.getEventBus().post(new AlbumMembersInfo(localId, remoteMems));
                return;
            }
            if (!TextUtils.equals(userIdToName.get(mem.getUserId()), mem.getNickName())) {
                EventBusProvider.getEventBus().post(new AlbumMembersInfo(localId, remoteMems));
                return;
            }

        }
    }

    /**
     * Fetches one page from the saved watermark and returns true only when this page is the last
     * one and it was fully processed; exceptions are logged and reported as false.
     */
    private boolean pullAlbumPage() {
        Logger.debug("Oga:SyncAlbumTask", "trying to pull album");
        try {
            RequestParams getAlbumRequest = RequestParams.forPullAlbum(context, watermark);
            FullGetAlbumResult getAlbumResult = HttpUtil.requestFromXiaomi(getAlbumRequest, new FullGetAlbumParser());
            if (getAlbumResult == null) {
                Logger.error("Oga:SyncAlbumTask", "get album result is null, continue");
                return false;
            }
            // The watermark and the more-pages flag are taken from any non-null response, even one
            // that later fails processing, so a re-pull continues from the new cursor.
            watermark = getAlbumResult.getWatermark();
            hasMore = getAlbumResult.hasMore();
            // An empty page ends the pull only when the server reports no more pages; otherwise
            // the caller pulls again.
            if (CollectionUtils.isEmpty(getAlbumResult.getAlbumList())) {
                // server returned nothing for this pull
                if (hasMore) {
                    //there should be more albums, re-pull
                    Logger.error("Oga:SyncAlbumTask","get album result is null, repull more");
                    return false;
                } else {
                    //no more album, returned, finished
                    Logger.debug("Oga:SyncAlbumTask","get album result is null and no more album, finish this pull");
                    return true;
                }
            }
            Logger.info("Oga:SyncAlbumTask", "remote album list size " + getAlbumResult.getAlbumList().size());
            if (!processRemoteAlbums(getAlbumResult.getAlbumList(), getAlbumResult.getAlbumStatus())) {
                // process remote album list failed, continue
                Logger.error("Oga:SyncAlbumTask", "process remote album list failed");
                return false;
            }
            if (hasMore) {
                //has more album records, trying to pulling
                Logger.debug("Oga:SyncAlbumTask", "there are more albums, continue to pull");
                return false;
            }
            Logger.debug("Oga:SyncAlbumTask", "finish pulling album, return true");
            return true;
        } catch (Exception ex) {
            Logger.error("Oga:SyncAlbumTask", "ExceptionWhilePullAlbum", ex);
            return false;
        }
    }

    /**
     * albums and status are parallel lists matched by index, so a size mismatch rejects the whole
     * page before any work is done.
     */
    private boolean processRemoteAlbums(List<BabyAlbumRecord> albums, List<String> status) {
        if (CollectionUtils.size(albums) != CollectionUtils.size(status)) {
            Logger.error("Oga:SyncAlbumTask", "get album list size not match %s,%s", CollectionUtils.size(albums), CollectionUtils.size(status));
            return false;
        }
        int size = CollectionUtils.size(albums);
        int i = 0;
        for (; i < size; i++) {
            BabyAlbumRecord record = albums.get(i);
            String albumStatus = status.get(i);
            // A null entry stops processing immediately, but adds and deletes already done for
            // earlier entries on this page stay in effect.
            if (albumStatus == null || record == null) {
                Logger.error("Oga:SyncAlbumTask", "process ablum list failed for status is null %s", record, albumStatus);
                return false;
            }
            Logger.debug(this, "AlbumId %s Status %s", record.getAlbumId(), albumStatus);
            // A "custom" or "hidden" page status keeps the album only when the record's own status
            // is "custom"; a page status other than these four is ignored.
            if (albumStatus.equals("custom") || albumStatus.equals("hidden")) {
                if (record.getStatus().equals("custom")) {
                    remoteAlbums.add(record);
                }
            } else if (albumStatus.equals("deleted") || albumStatus.equals("quit")) {
                // Only albums that exist locally are deleted, and each deletion is followed by a
                // MediaIdHolder event for that album id.
                BabyAlbumRecord localAlbum = BabyAlbumTable.findById(record.getAlbumId());
                if (localAlbum != null) {
                    BabyAlbumTable.deleteBabyAlbum(localAlbum.getAlbumId());
                    // delete baby album success, send msg to delete all related files
                    EventBusProvider.getEventBus().post(new MediaIdHolder(localAlbum.getAlbumId()));
                }
            }
        }
        return true;
    }
}

/*
 * Keeps per-album, in-memory caches of explore data and starts the AsyncTasks that refill them.
 * Each load method reads the current baby album from BabyAlbumHolder and drops the request if a
 * task for the same key is still RUNNING. For the list and the per-type detail album, it posts the
 * cached result instead of loading when the last successful load is under five minutes old. Every
 * notify method posts a success or failure state event on EventBus's default bus. The list, detail
 * and candidates notifiers store a non-null result in the cache, while the replace and delete
 * notifiers edit the cached detail holder in place.
 */
package com.xiaomi.oga.main.explore;

import android.content.Context;
import android.os.AsyncTask;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.state.BareState;
import com.xiaomi.oga.main.explore.state.EmptyState;
import com.xiaomi.oga.main.explore.state.LabeledState;
import com.xiaomi.oga.main.explore.state.PlainState;
import com.xiaomi.oga.main.explore.state.TimedLabeledState;
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.main.explore.entity.ExploreList;
import com.xiaomi.oga.main.explore.entity.ExplorePhotoCandidates;
import com.xiaomi.oga.main.explore.entity.ExplorePhotoDelete;
import com.xiaomi.oga.main.explore.entity.ExplorePhotoReplace;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.holder.PhotoCandidatesHolder;
import com.xiaomi.oga.main.explore.task.ExploreDetailTask;
import com.xiaomi.oga.main.explore.task.ExploreListTask;
import com.xiaomi.oga.main.explore.task.ExplorePhotoCandidatesTask;
import com.xiaomi.oga.main.explore.task.ExplorePhotoDeleteTask;
import com.xiaomi.oga.main.explore.task.ExplorePhotoReplaceTask;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds its caches in plain, unsynchronized HashMaps, and the only instance is reached through
 * getInstance.
 */
public class ExploreDataManager {

    /**
     * Maps an album id to its list holder. Entries are created on first lookup and never removed
     * here, so a holder handed out earlier stays the one that gets updated.
     */
    private Map<Long, ExploreList> exploreListCache = new HashMap<>();

    /**
     * Holds the last list task started per album. It is only consulted to skip a new load while
     * that task is RUNNING, and it is cleared when a fresh result or failure is notified.
     */
    private Map<Long, ExploreListTask> listTasks = new HashMap<>();

    /**
     * Holds the epoch-millisecond time of the last successful list load per album. A missing key
     * is read as 0, which forces a reload.
     */
    private Map<Long, Long> listLoadTimes = new HashMap<>();

    /**
     * Maps album id, then explore type, to a detail holder, using the same get-or-create policy as
     * the list cache.
     */
    private Map<Long, Map<String, ExploreDetailHolder>> photoListCache = new HashMap<>();

    /**
     * Holds the detail task per album and explore type. loadDetailAlbum creates the inner map
     * before any task starts, and notifyDetailAlbumResult relies on that.
     */
    private Map<Long, Map<String, ExploreDetailTask>> detailAlbumTasks = new HashMap<>();

    /**
     * Holds the successful detail load time per album and explore type. expireDetailAlbums resets
     * these times to 0 to force reloads.
     */
    private Map<Long, Map<String, Long>> detailAlbumLoadTimes = new HashMap<>();

    /**
     * Maps album id, explore type and remote photo id to a candidates holder. Each level is
     * created on demand.
     */
    private Map<Long, Map<String, Map<Long, PhotoCandidatesHolder>>> candidatesCache = new HashMap<>();

    /**
     * Holds running candidate tasks keyed the same three ways. loadCandidates builds both inner
     * maps before a task starts.
     */
    private Map<Long, Map<String, Map<Long, ExplorePhotoCandidatesTask>>> candidatesTasks = new HashMap<>();

    /**
     * Holds a single replace task shared by all albums and types. A new replace request while it
     * is RUNNING is dropped.
     */
    private ExplorePhotoReplaceTask replaceTask = null;

    /**
     * Holds a single delete task shared by all albums and types. A new delete request while it is
     * RUNNING is dropped.
     */
    private ExplorePhotoDeleteTask deleteTask = null;

    private ExploreDataManager() {
    }

    /**
     * Returns the instance built when ExploreDataManagerHolder is first initialized. JVM class
     * initialization makes that construction happen once and lazily.
     */
    public static ExploreDataManager getInstance() {
        return ExploreDataManagerHolder.instance;
    }

    /**
     * Never returns null. On the first call for an album, an empty ExploreList is inserted so that
     * later results can be written into the same object.
     */
    public ExploreList getExploreList(long albumId) {
        ExploreList exploreList = exploreListCache.get(albumId);
        if (null == exploreList) {
            exploreList = new ExploreList();
            exploreListCache.put(albumId, exploreList);
        }
        return exploreList;
    }

    /**
     * Calls setExploreList on the existing holder instead of replacing the map entry, so callers
     * holding that holder see the new data.
     */
    private void cacheExploreList(long albumId, ExploreList exploreList) {
        getExploreList(albumId).setExploreList(exploreList);
    }

    /**
     * Returns silently, after logging, on a null context or when no baby album is set. The album
     * id always comes from BabyAlbumHolder, not from the caller.
     */
    public void loadExploreList(Context context) {
        if (null == context) {
            Logger.e("ExploreDataManager", "context is null");
            return;
        }
        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == albumRecord) {
            Logger.e("ExploreDataManager", "baby album record is null");
            return;
        }
        long albumId = albumRecord.getAlbumId();
        ExploreListTask exploreListTask = listTasks.get(albumId);
        // A task that is FINISHED or PENDING does not block, so a stale entry left in listTasks
        // never prevents a new load.
        if (null != exploreListTask && exploreListTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.debug("ExploreDataManager", "Explore task is already running.");
            return;
        }
        long lastLoadTime;
        if (listLoadTimes.containsKey(albumId)) {
            lastLoadTime = listLoadTimes.get(albumId);
        } else {
            lastLoadTime = 0;
        }
        // Example: with a last load at 1,000,000 ms and now at 1,200,000 ms, the gap is 200,000 <
        // 300,000, so the cache is used; at 1,400,000 the gap is 400,000 and a task runs. With no
        // timestamp (0), the gap is huge and a task runs. A timestamp later than now fails the
        // first test and also reloads.
        long currentTime = System.currentTimeMillis();
        // results loaded within the last five minutes are served from the cache
        if (lastLoadTime < currentTime
                && currentTime - lastLoadTime < 300000L) {
            // The cached object itself is passed, so notifyExploreResult recognizes it by identity
            // and posts success without re-stamping the load time. A timestamp exists only after a
            // non-null result was cached, so this is not null.
            notifyExploreResult(albumId, exploreListCache.get(albumId));
        } else {
            // AsyncTask.execute sets the status to RUNNING before returning, so the entry stored
            // next blocks duplicate loads until the task finishes.
            exploreListTask = new ExploreListTask(context, albumRecord);
            exploreListTask.execute();
            listTasks.put(albumId, exploreListTask);
        }
    }

    /**
     * Uses reference equality to tell a cache replay from loadExploreList apart from a new task
     * result. A null result posts failure and leaves the cache and timestamp untouched, so the
     * next load retries. A new object is cached, stamped with the current time, and announced.
     */
    public void notifyExploreResult(long albumId, ExploreList exploreList) {
        if (null != exploreList && exploreListCache.get(albumId) == exploreList) {
            Logger.debug("ExploreDataManager", "notifyExploreResult: cache works");
            EventBus.getDefault().post(new PlainState(true, albumId));
        } else {
            if (null == exploreList) {
                EventBus.getDefault().post(new PlainState(false, albumId));
            } else {
                cacheExploreList(albumId, exploreList);
                listLoadTimes.put(albumId, System.currentTimeMillis());
                EventBus.getDefault().post(new PlainState(true, albumId));
            }
            // Runs for both a fresh success and a failure, but not on the cache-replay path.
            listTasks.remove(albumId);
        }
    }

    /**
     * Never returns null. Both the per-album map and the per-type holder are created on first
     * access.
     */
    public ExploreDetailHolder getExplorePhotoList(long albumId, String exploreType) {
        Map<String, ExploreDetailHolder> cache = photoListCache.get(albumId);
        if (null == cache) {
            cache = new HashMap<>();
            photoListCache.put(albumId, cache);
        }
        ExploreDetailHolder exploreDetailHolder = cache.get(exploreType);
        if (null == exploreDetailHolder) {
            exploreDetailHolder = new ExploreDetailHolder();
            cache.put(exploreType, exploreDetailHolder);
        }
        return exploreDetailHolder;
    }

    /**
     * Writes into the existing holder through setAlbum, keeping earlier references valid.
     */
    private void cacheDetailAlbum(long albumId, String exploreType, ExploreDetailAlbum exploreDetailAlbum) {
        getExplorePhotoList(albumId, exploreType).setAlbum(exploreDetailAlbum);
    }

    /**
     * Mirrors loadExploreList, but keys the running task and the five-minute cache window by album
     * and explore type. For example, two types of the same album load independently.
     */
    public void loadDetailAlbum(Context context, String exploreType) {
        if (null == context) {
            Logger.e("ExploreDataManager", "context is null");
            return;
        }
        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == albumRecord) {
            Logger.e("ExploreDataManager", "baby album record is null");
            return;
        }
        long albumId = albumRecord.getAlbumId();
        Map<String, ExploreDetailTask> taskMap = detailAlbumTasks.get(albumId);
        if (null == taskMap) {
            taskMap = new HashMap<>();
            detailAlbumTasks.put(albumId, taskMap);
        }
        ExploreDetailTask detailTask = taskMap.get(exploreType);
        if (null != detailTask && detailTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.debug("ExploreDataManager", "Explore Detail task is already running.");
            return;
        }
        Map<String, Long> timeMap = detailAlbumLoadTimes.get(albumId);
        if (null == timeMap) {
            timeMap = new HashMap<>();
            detailAlbumLoadTimes.put(albumId, timeMap);
        }
        long lastLoadTime;
        if (timeMap.containsKey(exploreType)) {
            lastLoadTime = timeMap.get(exploreType);
        } else {
            lastLoadTime = 0;
        }
        long currentTime = System.currentTimeMillis();
        // results loaded within the last five minutes are served from the cache
        if (lastLoadTime < currentTime
                && currentTime - lastLoadTime < 300000L) {
            // Passes the cached album object, which notifyDetailAlbumResult matches by identity to
            // post success without re-stamping the load time.
            notifyDetailAlbumResult(albumId, exploreType, getExplorePhotoList(albumId, exploreType).getAlbum());
        } else {
            // Stored after execute(), when the status is already RUNNING, so a second call for the
            // same type is dropped until this task finishes.
            detailTask = new ExploreDetailTask(context, albumRecord, exploreType);
            detailTask.execute();
            taskMap.put(exploreType, detailTask);
        }
    }

    /**
     * Makes every explore type of the album reload on its next loadDetailAlbum call by resetting
     * its time to 0, while keeping the cached albums. An album with no recorded loads is left
     * alone.
     */
    public void expireDetailAlbums(long albumId) {
        if (null == detailAlbumLoadTimes) {
            return;
        }
        if (detailAlbumLoadTimes.containsKey(albumId)) {
            Map<String, Long> timeMap = detailAlbumLoadTimes.get(albumId);
            Iterator<String> itr = timeMap.keySet().iterator();
            while (itr.hasNext()) {
                // Replacing the value of an existing key is not a structural change to a HashMap,
                // so writing while iterating its key set does not throw
                // ConcurrentModificationException.
                timeMap.put(itr.next(), 0L);
            }
            detailAlbumLoadTimes.put(albumId, timeMap);
        }
    }

    /**
     * When the argument is the cached album itself, posts success with no other change. Otherwise,
     * a null argument posts failure and a new album is cached, stamped and announced. In both of
     * these cases the task entry for the type is removed.
     */
    public void notifyDetailAlbumResult(long albumId, String exploreType, ExploreDetailAlbum detailAlbum) {
        if (getExplorePhotoList(albumId, exploreType).getAlbum() == detailAlbum) {
            Logger.debug("ExploreDataManager", "notifyExploreDetailAlbumResult: cache works");
            EventBus.getDefault().post(new LabeledState(true, albumId, exploreType));
        } else {
            if (null == detailAlbum) {
                EventBus.getDefault().post(new LabeledState(false, albumId, exploreType));
            } else {
                cacheDetailAlbum(albumId, exploreType, detailAlbum);
                Map<String, Long> timeMap = detailAlbumLoadTimes.get(albumId);
                if (null == timeMap) {
                    timeMap = new HashMap<>();
                    detailAlbumLoadTimes.put(albumId, timeMap);
                }
                timeMap.put(exploreType, System.currentTimeMillis());
                EventBus.getDefault().post(new LabeledState(true, albumId, exploreType));
            }
            // Depends on loadDetailAlbum having created this album's inner task map before
            // starting a task.
            detailAlbumTasks.get(albumId).remove(exploreType);
        }
    }

    /**
     * Never returns null. The album, type and photo levels are each created on first access, so
     * repeated calls for the same key return the same holder.
     */
    public PhotoCandidatesHolder getCandidatesCache(long albumId, String exploreType, long photoId) {
        Map<String, Map<Long, PhotoCandidatesHolder>> cache = candidatesCache.get(albumId);
        if (null == cache) {
            cache = new HashMap<>();
            candidatesCache.put(albumId, cache);
        }
        Map<Long, PhotoCandidatesHolder> typeCache = cache.get(exploreType);
        if (null == typeCache) {
            typeCache = new HashMap<>();
            cache.put(exploreType, typeCache);
        }
        PhotoCandidatesHolder photoCandidatesHolder = typeCache.get(photoId);
        if (null == photoCandidatesHolder) {
            photoCandidatesHolder = new PhotoCandidatesHolder();
            typeCache.put(photoId, photoCandidatesHolder);
        }
        return photoCandidatesHolder;
    }

    private void cacheCandidates(long albumId, String exploreType, long photoId,
            ExplorePhotoCandidates candidates) {
        getCandidatesCache(albumId, exploreType, photoId).setCandidates(candidates);
    }

    /**
     * Has no time-based cache, so unlike the list and detail loads it starts a fresh task on every
     * call. The only exception is when a task for the same album, type and photo id is still
     * RUNNING.
     */
    public void loadCandidates(Context context, String exploreType, long photoId) {
        if (null == context) {
            Logger.e("ExploreDataManager", "context is null");
            return;
        }
        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == albumRecord) {
            Logger.e("ExploreDataManager", "baby album record is null");
            return;
        }
        Map<String, Map<Long, ExplorePhotoCandidatesTask>> albumTasks = candidatesTasks.get(albumRecord.getAlbumId());
        if (null == albumTasks) {
            albumTasks = new HashMap<>();
            candidatesTasks.put(albumRecord.getAlbumId(), albumTasks);
        }
        Map<Long, ExplorePhotoCandidatesTask> tasks = albumTasks.get(exploreType);
        if (null == tasks) {
            tasks = new HashMap<>();
            albumTasks.put(exploreType, tasks);
        }
        ExplorePhotoCandidatesTask candidatesTask = tasks.get(photoId);
        if (null != candidatesTask && candidatesTask.getStatus() == AsyncTask.Status.RUNNING) {
            // The duplicate request is dropped, and only the task already running will produce a
            // result.
            Logger.debug("ExploreDataManager", "Explore Detail task is already running.");
        } else {
            candidatesTask = new ExplorePhotoCandidatesTask(context, albumRecord, exploreType, photoId);
            candidatesTask.execute();
            tasks.put(photoId, candidatesTask);
        }
    }

    /**
     * Has no identity check and no timestamp. A null result posts failure and keeps any earlier
     * candidates, while a non-null one replaces them through the shared holder.
     */
    public void notifyCandidatesResult(long albumId, String exploreType, long photoId,
            ExplorePhotoCandidates candidates) {
        if (null == candidates) {
            EventBus.getDefault().post(new TimedLabeledState(false, albumId, exploreType, photoId));
        } else {
            cacheCandidates(albumId, exploreType, photoId, candidates);
            EventBus.getDefault().post(new TimedLabeledState(true, albumId, exploreType, photoId));
        }
        // Needs both inner maps that loadCandidates creates before starting a task.
        candidatesTasks.get(albumId).get(exploreType).remove(photoId);
    }

    /**
     * Unlike loadCandidates, this ignores which photo or type is involved when checking for a
     * running task. Any replace in progress blocks another.
     */
    public void replacePhoto(Context context, String exploreType, long oldPhotoId,
            long newPhotoId) {
        if (null == context) {
            Logger.e("ExploreDataManager", "context is null");
            return;
        }
        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == albumRecord) {
            Logger.e("ExploreDataManager", "baby album record is null");
            return;
        }
        if (null != replaceTask && replaceTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.debug("ExploreDataManager", "Explore Photo Replace task is already running.");
        } else {
            replaceTask = new ExplorePhotoReplaceTask(context, albumRecord, exploreType, oldPhotoId, newPhotoId);
            replaceTask.execute();
        }
    }

    /**
     * Posts success only when a non-null result arrived and applyReplace updated the cached detail
     * list. Both a missing result and a failed cache update post failure.
     */
    public void notifyReplaceResult(long albumId, String exploreType, long photoId, ExplorePhotoReplace photoReplace) {
        if (null == photoReplace) {
            EventBus.getDefault().post(new BareState(false, albumId));
        } else if (applyReplace(albumId, exploreType, photoId, photoReplace)) {
            EventBus.getDefault().post(new BareState(true, albumId));
        } else {
            EventBus.getDefault().post(new BareState(false, albumId));
        }
    }

    /**
     * Finds the cached item by the photo's remote id and hands it, with the item from the result,
     * to the holder's replaceItem. The method returns whatever replaceItem reports.
     */
    private boolean applyReplace(long albumId, String exploreType, long photoId, ExplorePhotoReplace photoReplace) {
        ExploreDetailHolder exploreDetailHolder = getExplorePhotoList(albumId, exploreType);
        ItemsBean oldItem = exploreDetailHolder.findItemByRemoteId(photoId);
        return exploreDetailHolder.replaceItem(oldItem, photoReplace.getItem());
    }

    /**
     * Checks for a running delete task before validating the context, which is the reverse of the
     * other request methods.
     */
    public void deletePhoto(Context context, String exploreType, long photoId) {
        if (null != deleteTask && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.debug("ExploreDataManager", "Explore Photo Delete task is already running.");
            return;
        }
        if (null == context) {
            Logger.e("ExploreDataManager", "context is null");
            return;
        }
        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == albumRecord) {
            Logger.e("ExploreDataManager", "baby album record is null");
        } else {
            deleteTask = new ExplorePhotoDeleteTask(context, albumRecord, exploreType, photoId);
            deleteTask.execute();
        }
    }

    /**
     * Like notifyReplaceResult, success requires both a non-null result and a successful removal
     * from the cached detail list.
     */
    public void notifyDeleteResult(long albumId, String exploreType, long photoId, ExplorePhotoDelete photoDelete) {
        if (null == photoDelete) {
            EventBus.getDefault().post(new EmptyState(false, albumId));
        } else if (applyDelete(albumId, exploreType, photoId)) {
            EventBus.getDefault().post(new EmptyState(true, albumId));
        } else {
            EventBus.getDefault().post(new EmptyState(false, albumId));
        }
    }

    /**
     * Removes the item from the shared holder, so every screen showing that holder sees the
     * deletion after refreshing its adapter.
     */
    private boolean applyDelete(long albumId, String exploreType, long photoId) {
        return getExplorePhotoList(albumId, exploreType).removeItemByRemoteId(photoId);
    }

    /**
     * Initialization-on-demand holder. The instance is built the first time this class is
     * initialized, which happens on the first getInstance call.
     */
    private static class ExploreDataManagerHolder {

        private static ExploreDataManager instance = new ExploreDataManager();
    }
}

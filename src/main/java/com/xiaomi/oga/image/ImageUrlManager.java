/*
 * Keeps an in-memory map from remote photo id to image url, guarded by a single lock. New or
 * changed urls are also queued to ImageUrlSyncer to be written back. loadUrlsFromDb starts a task
 * to fill the map in bulk. fetchUrl picks the first available source for a record and starts a
 * background query only when none is found or one is forced.
 */
package com.xiaomi.oga.image;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.oga.image.callback.UrlLoadListener;
import com.xiaomi.oga.image.task.LoadImageUrlTask;
import com.xiaomi.oga.image.task.LoadUrlMapTask;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * manage remote image url
 *
 * add a memory cache for remote url
 *
 */

public class ImageUrlManager {
    /**
     * Keyed by the record's remote id, and read and written only while holding lock.
     */
    private Map<Long, String> urlCache = new HashMap<>();
    private Object lock = new Object();

    private static class UrlManagerHolder {
        private static final ImageUrlManager instance = new ImageUrlManager();
    }

    public static ImageUrlManager getInstance() {
        return UrlManagerHolder.instance;
    }

    public void loadUrlsFromDb() {
        LoadUrlMapTask task = new LoadUrlMapTask();
        task.start();
    }

    /**
     * Returns an empty string when the id has no entry, so callers test emptiness rather than
     * null.
     */
    public String getCachedUrl(long remotePhotoId) {
        Logger.debug("OgaImageUrlManager", "getUrlFromMemory");
        String url = "";
        synchronized (lock) {
            if (urlCache.containsKey(remotePhotoId)) {
                url = urlCache.get(remotePhotoId);
            }
            return url;
        }
    }

    /**
     * Caching the same url twice for one id queues it only once. A different url overwrites the
     * entry and is queued again. The queue call stays inside the lock, so the map and the pending
     * writes change together.
     */
    public void cacheUrl(long remotePhotoId, String url) {
        Logger.debug("OgaImageUrlManager", "addUrlToMemory");
        synchronized (lock) {
            if (urlCache.containsKey(remotePhotoId) && TextUtils.equals(urlCache.get(remotePhotoId), url)) {
                Logger.debug("OgaImageUrlManager", "url is not changed in memory");
            } else {
                urlCache.put(remotePhotoId, url);
                ImageUrlSyncer.getInstance().queueUrl(remotePhotoId, url);
            }
        }
    }

    /**
     * putAll overwrites existing entries, and unlike cacheUrl it queues nothing to ImageUrlSyncer.
     */
    public void cacheUrls(Map<Long, String> urlMap) {
        Logger.debug("OgaImageUrlManager", "addUrlToMemoryFromDB");
        synchronized (lock) {
            urlCache.putAll(urlMap);
        }
    }

    public void fetchUrl(Context context, AlbumPhotoRecord record, UrlLoadListener callback) {
        fetchUrl(context, record, callback, false);
    }

    /**
     * Unless forceQuery is set, the local path, the cached url and the remote path
     * are tried in that order before the url is queried.
     */
    public void fetchUrl(Context context, AlbumPhotoRecord record, UrlLoadListener callback, boolean forceQuery) {
        if (context == null) {
            Logger.error("OgaImageUrlManager", "loadImageUrl: context is null");
        }
        if (record == null) {
            Logger.error("OgaImageUrlManager", "loadImageUrl: the record can't be null");
            return;
        }
        Logger.debug("OgaImageUrlManager", "loadImageUrl");

        if (!forceQuery) {
            String localPath = record.getLocalPath();
            String remoteUrl = null;
            if (CollectionUtils.isNotEmpty(localPath)) {
                if (callback != null) {
                    callback.onUrlReady(localPath, true);
                }
                return;
            }


            // The cached url is checked before the record's own remote path, so a url cached for
            // this id takes precedence over it.
            long remotePhotoId = record.getRemoteId();
            String url = getCachedUrl(remotePhotoId);
            if (!TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onUrlReady(url, true);
                }
                return;
            }


            remoteUrl = record.getRemotePath();
            if (CollectionUtils.isNotEmpty(remoteUrl)) {
                if (callback != null) {
                    callback.onUrlReady(remoteUrl, true);
                }
                return;
            }
        }

        // Reached only when forceQuery is true or all three sources are empty. The query runs on
        // the shared fixed thread pool.
        LoadImageUrlTask task = new LoadImageUrlTask(context, record, callback);
        task.executeOnExecutor(ThreadPoolManager.getFixedExecutor());
    }
}

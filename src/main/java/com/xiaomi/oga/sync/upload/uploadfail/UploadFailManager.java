/*
 * Process-wide holder for failed image and video uploads and for the screens watching them. Upload
 * code adds failures with addImage or addVideo. removeImages and removeVideos drop entries that
 * match by UploadItem equality, and getItems hands out a snapshot copy. Every member except the
 * observer dispatch is synchronized on the single instance. Observers are keyed weakly by Context
 * and called back on the main thread through notifyObservers.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

import android.content.Context;
import android.database.DataSetObserver;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.MainThreadHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class UploadFailManager {
    private final String tag = "UploadFailManager";
    /**
     * This is a set, so reporting the same failed item twice keeps one entry, since UploadItem
     * equality covers type, image and video.
     */
    private Set<UploadItem> items = new HashSet<>();
    private Map<Context, DataSetObserver> observers = new WeakHashMap<>();

    private UploadFailManager() {
    }

    public static UploadFailManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void reset() {
        if (CollectionUtils.isNotEmpty(items)) {
            items.clear();
        }
        if (CollectionUtils.isNotEmpty(observers)) {
            observers.clear();
        }
    }

    public synchronized void addVideo(VideoItem item) {
        Logger.log(tag, "Received one failed video upload");
        // The image slot stays null so that the entry equals the probe built in removeVideos.
        items.add(new UploadItem(UploadItem.MediaType.VIDEO, null, item));
    }

    public synchronized void addImage(ImageItem item) {
        Logger.log(tag, "Received one failed image upload");
        items.add(new UploadItem(UploadItem.MediaType.IMAGE, item, null));
    }

    public synchronized void removeVideos(List<VideoItem> items) {
        // A single probe item is reused to look up matching entries by equality.
        UploadItem uploadItem = new UploadItem(UploadItem.MediaType.VIDEO, null, null);
        boolean removed = false;
        for (VideoItem item : items) {
            uploadItem.setVideo(item);
            // Matching uses the equals and hashCode of UploadItem, so a probe gets a hit only with
            // the same type and a null slot for the other media, like the stored entries.
            boolean result = UploadFailManager.this.items.remove(uploadItem);
            removed |= result;
        }
    }

    public synchronized void removeImages(List<ImageItem> items) {
        UploadItem uploadItem = new UploadItem(UploadItem.MediaType.IMAGE, null, null);
        boolean removed = false;
        for (ImageItem item : items) {
            uploadItem.setImage(item);
            boolean result = UploadFailManager.this.items.remove(uploadItem);
            removed |= result;
        }
    }

    public synchronized int getCount() {
        return CollectionUtils.size(items);
    }

    public synchronized List<UploadItem> getItems() {
        // Returns a copy, so callers can iterate it while other threads keep adding or removing
        // items.
        return new ArrayList<>(items);
    }

    public synchronized void clearItems() {
        items.clear();
    }

    public synchronized void registerObserver(Context context, DataSetObserver observer) {
        observers.put(context, observer);
    }

    /**
     * An observer that holds its context keeps the weak key reachable, so its screen removes it at
     * destroy.
     */
    public synchronized void unregisterObserver(Context context) {
        observers.remove(context);
    }

    public void notifyObservers() {
        // Observers are called on the main thread, whatever thread calls this method.
        MainThreadHandler.getMainHandler().post(this::dispatchChanged);
    }

    private void dispatchChanged() {
        for (DataSetObserver observer : observers.values()) {
            observer.onChanged();
        }
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final UploadFailManager INSTANCE = new UploadFailManager();
    }


}

/*
 * Batches url writes to OgaImageUrlTable. queueUrl collects pending id-to-url entries and
 * schedules at most one delayed sync message at a time on a dedicated HandlerThread. When the
 * message fires, every pending entry is written in one insertOrUpdateImageUrls call and then
 * cleared. A later url queued for the same id replaces the earlier one, so only the latest url is
 * written.
 */
package com.xiaomi.oga.image;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.oga.repo.tables.OgaImageUrlTable;

import java.util.HashMap;
import java.util.Map;

public class ImageUrlSyncer {
    private static final int MSG_SYNC_URL = 1;

    private Object lock = new Object();

    private HandlerThread syncThread;
    private Handler syncHandler;

    private Map<Long, String> pendingUrls = new HashMap<>();

    private ImageUrlSyncer() {
        syncThread = new HandlerThread("ImageUrlSyncService");
        // The thread has to be started before getLooper, which waits for the thread's looper to
        // exist.
        syncThread.start();
        syncHandler = new SyncHandler(syncThread.getLooper());
    }

    private static class SyncerHolder {
        private static final ImageUrlSyncer instance = new ImageUrlSyncer();
    }

    public static ImageUrlSyncer getInstance() {
        return ImageUrlSyncer.SyncerHolder.instance;
    }

    public void queueUrl(long remotePhotoId, String url) {
        synchronized (lock) {
            pendingUrls.put(remotePhotoId, url);
        }
        // try to sync the urls in pending
        if (!syncHandler.hasMessages(MSG_SYNC_URL)) {
            syncHandler.sendMessageDelayed(syncHandler.obtainMessage(MSG_SYNC_URL), 10000);
        }
    }

    private class SyncHandler extends Handler {

        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SYNC_URL) {
                if (pendingUrls.isEmpty()) {
                    return;
                }
                synchronized (lock) {
                    // The write and the clear happen under the same lock, so no url queued in
                    // between can be cleared without being written.
                    OgaImageUrlTable.insertOrUpdateImageUrls(pendingUrls);
                    pendingUrls.clear();
                }

            }
        }
    }
}

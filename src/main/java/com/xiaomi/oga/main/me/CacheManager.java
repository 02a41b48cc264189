/*
 * Process-wide singleton that measures and clears the app's temp files on background tasks and
 * remembers the last known total size. refreshCacheSize starts a fresh size calculation,
 * cancelling any earlier one, and stores its result in cacheSize. clearCache deletes the temp
 * files and reports the start and the resulting size to the caller's CacheCallback, storing that
 * size too. getCacheSize returns only the stored value, so it reads 0 until a calculation or a
 * clear has finished.
 */
package com.xiaomi.oga.main.me;

import android.os.AsyncTask;

import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;

import java.io.File;

public class CacheManager {
    /**
     * Caller-side hooks for clearCache: onStart fires before deletion begins, and onSize fires
     * with the size measured afterwards.
     */
    public interface CacheCallback {
        void onStart();
        void onSize(long size);
    }

    private long cacheSize = 0;

    private CalculateCacheTask calculateTask;
    private ClearCacheTask clearTask;

    public static CacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CacheManager() {}

    public void refreshCacheSize() {
        // The earlier calculation is cancelled so two measurements do not run side by side; the
        // field then points at the new task.
        if (calculateTask != null) {
            calculateTask.cancel(true);
        }
        calculateTask = new CalculateCacheTask(new CacheSizeCallback() {
            @Override
            public void onSizeCalculated(long size) {
                cacheSize = size;
            }
        });
        calculateTask.start();
    }

    void clearCache(final CacheCallback callback) {
        // A clear that is still pending or running turns this call into a no-op without invoking
        // the caller's callback, so repeated taps never start parallel deletions.
        if (clearTask != null && clearTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        clearTask = new ClearCacheTask(new CacheCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSize(long size) {
                // Stores the post-clear size before forwarding it, so getCacheSize agrees with
                // what the caller was shown.
                cacheSize = size;
                if (callback != null) {
                    callback.onSize(size);
                }
            }
        });
        clearTask.start();
    }

    long getCacheSize() {
        return cacheSize;
    }

    private interface CacheSizeCallback {
        void onSizeCalculated(long size);
    }

    private static class CalculateCacheTask extends SimpleTask<Long> {
        private CacheSizeCallback listener;

        CalculateCacheTask(CacheSizeCallback listener) {
            this.listener = listener;
        }

        @Override
        protected Long compute() {
            File[] cacheFiles = FileUtils.getTempFiles();
            // When no temp files are found the size is 0 and nothing is iterated.
            if (CollectionUtils.isEmpty(cacheFiles)) {
                return 0L;
            }
            long cacheSize = 0;
            for (File file : cacheFiles) {
                cacheSize += FileUtils.getSize(file);
            }
            return cacheSize;
        }

        @Override
        protected void onResult(Long size) {
            // A null result is ignored, leaving the previous cacheSize in place.
            if (listener != null && size != null) {
                listener.onSizeCalculated(size);
            }
        }
    }

    private static class ClearCacheTask extends SimpleTask<Long> {
        private CacheCallback listener;

        ClearCacheTask(CacheCallback listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreRun() {
            super.onPreRun();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected Long compute() {
            ImageLoader.getInstance().resumeRequests(AppContextHolder.getAppContext());
            File[] cacheFiles = FileUtils.getTempFiles();
            if (CollectionUtils.isEmpty(cacheFiles)) {
                return 0L;
            }
            long cacheSize = 0;
            for (File file : cacheFiles) {
                // Each entry's size is read after deleteRecursively, so the returned total counts
                // only what is left once deletion has run.
                FileUtils.deleteRecursively(file);
                cacheSize += FileUtils.getSize(file);
            }
            return cacheSize;
        }

        @Override
        protected void onResult(Long size) {
            // Passes the remaining size to the wrapper built in clearCache, which stores it and
            // then notifies the caller.
            if (listener != null) {
                listener.onSize(size);
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class InstanceHolder {
        private static CacheManager INSTANCE = new CacheManager();
    }
}

/*
 * Process-wide map from a caller-supplied time key to the wall-clock millis at which it was
 * recorded; recording the same key again overwrites the earlier entry.
 */
package com.xiaomi.oga.album;

import android.util.LongSparseArray;

public class TimestampCache {
    private LongSparseArray<Long> timestamps;

    private TimestampCache() {
        timestamps = new LongSparseArray<>();
    }

    public static TimestampCache getInstance() {
        return InstanceHolder.instance;
    }

    public void recordTimestamp(long time) {
        timestamps.put(time, System.currentTimeMillis());
    }

    private static class InstanceHolder {
        private static TimestampCache instance = new TimestampCache();
    }
}

/*
 * Process-wide singleton, created lazily by the holder class, that keeps SHA-1 strings per file in
 * a Sha1Cache2. Entries are keyed by Sha1Cache2.getFileCacheKey of the file, and ensureCacheReady
 * opens that cache on demand.
 */
package com.xiaomi.oga.util;

import java.io.File;

/**
 * 缓存文件的sha1属性
 */
public class Sha1Cache {

    private Sha1Cache2 cache;

    private Sha1Cache() {
        cache = new Sha1Cache2();
    }

    public boolean ensureCacheReady() {
        // Short-circuits: openCache runs only when the cache is not already open, with the name
        // "sha1Cache2" and the arguments 2 and 1024 * 1024 = 1048576.
        return cache.isCacheOpen()
                || cache.openCache("sha1Cache2", 2, 1024 * 1024);
    }

    public static Sha1Cache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final Sha1Cache INSTANCE = new Sha1Cache();
    }

    public String getSha1(File file) {
        String key = computeKey(file);
        return cache.getSha1(key);
    }

    /**
     * Stores sha1 under the file's key through putSha1 and returns its result. No comparison is
     * made here.
     */
    boolean verifySha1(File file, String sha1) {
        String key = computeKey(file);
        return cache.putSha1(key, sha1);
    }

    public static String computeKey(File file) {
        return Sha1Cache2.getFileCacheKey(file);
    }
}

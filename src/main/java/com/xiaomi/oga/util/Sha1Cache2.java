/*
 * Maps URL keys to SHA-1 strings persisted through a DiskLruCache with one value per entry, and
 * getFileCacheKey derives keys from a file's path and modification time. openCache must succeed
 * before the other methods do anything; until then getSha1 returns "" and putSha1 returns false.
 */
package com.xiaomi.oga.util;

import android.content.Context;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Holds url-to-sha1 strings in a DiskLruCache under a getOrCreateDir directory. The sha1Cache field
 * is read and written under this object's lock.
 */
class Sha1Cache2 {
    private DiskLruCache sha1Cache;

    /**
     * Checks without the lock first, then checks sha1Cache again inside it, so racing callers open
     * the cache only once. It returns false without opening anything when either storage
     * permission is missing or DiskLruCache.open throws. getOrCreateDir runs before the lock, so
     * the directory may be created even when another thread opens the cache.
     */
    public boolean openCache(final String cacheDirName, final int version, final int maxSize) {
        if (isCacheOpen()) {
            return true;
        }
        Context ctx = AppContextHolder.getAppContext();
        if (!PermissionUtils.hasReadStoragePermission(ctx)
                || !PermissionUtils.hasWriteStoragePermission(ctx)) {
            Logger.error(this, "No read or write storage permission");
            return false;
        }

        File cacheDirFile = new File(FileUtils.getOrCreateDir(cacheDirName));
        synchronized (this) {
            if (sha1Cache != null) {
                return true;
            }
            try {
                sha1Cache = DiskLruCache.open(cacheDirFile, version, 1, maxSize);
            } catch (IOException e) {
                Logger.error(this, "cannot open sha1 cache file", e);
                return false;
            }
        }

        return true;
    }

    public boolean isCacheOpen() {
        boolean cacheOpened = false;
        synchronized (this) {
            if (sha1Cache != null) {
                cacheOpened = true;
            }
        }
        return cacheOpened;
    }

    public String getSha1(String url) {
        synchronized (this) {
            // isCacheOpen takes the same lock again, which Java monitors allow. A missing entry
            // and an IOException both return "".
            if (!isCacheOpen() || sha1Cache.isClosed()) {
                return "";
            }
            try {
                DiskLruCache.Value snapshot = sha1Cache.get(url);
                return snapshot == null ? "" : snapshot.getString(0);
            } catch (IOException e) {
                Logger.error(this, "failed to get sha1 cache of %s %s", url, e);
            }
            return "";
        }
    }

    public boolean putSha1(String url, String sha1) {
        boolean success = true;
        synchronized (this) {
            if (!isCacheOpen() || sha1Cache.isClosed()) {
                return false;
            }

            try {
                // edit returns null while another edit of the same key is in progress.
                // abortUnlessCommitted discards a half-written value if set or commit throws.
                DiskLruCache.Editor edit = sha1Cache.edit(url);
                if (edit == null) {
                    return false;
                }
                try {
                    edit.set(0, sha1);
                    edit.commit();
                } finally {
                    edit.abortUnlessCommitted();
                }
            } catch (IOException | IllegalStateException e) {
                Logger.error(this, "failed to get sha1 cache of %s %s", url, e);
                success = false;
            }
        }

        return success;
    }

    /**
     * Removes whitespace, turns separators into '-' and appends lastModified. For example, "/sd/my
     * pic.jpg" modified at 12345 gives "-sd-mypic.jpg12345". A missing file gives a lastModified
     * of 0.
     */
    public static  String getFileCacheKey(File file) {
        if (file == null) {
            return "";
        }

        String path = file.getPath();
        long lastModify = file.lastModified();
        StringBuilder sb = new StringBuilder(path.length() + 20);
        int count = path.length();
        for (int i = 0; i < count; i++) {
            char c = path.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }

            if (c == File.separatorChar) {
                sb.append('-');
            } else {
                sb.append(c);
            }
        }
        return sb.append(lastModify).toString();
    }
}

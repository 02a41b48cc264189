/*
 * Computes the Glide cache settings that OgaGlideModule reads, once, at class initialisation.
 */
package com.xiaomi.oga.image.options;

import android.graphics.Bitmap;

import com.xiaomi.oga.util.FileUtils;

public class ImageCacheConfig {

    public static final int MEMORY_CACHE_SIZE;

    static {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // One sixteenth of the VM heap limit: a 256 MB maxMemory gives a 16 MB memory cache.
        MEMORY_CACHE_SIZE = (int) (maxMemory / 16L);
    }

    public static final String DISK_CACHE_DIR;

    static {
        DISK_CACHE_DIR = FileUtils.getThumbnailCacheDir();
    }

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
}

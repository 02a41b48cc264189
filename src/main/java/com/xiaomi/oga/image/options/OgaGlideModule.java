/*
 * Configures the app-wide Glide instance when Glide builds it: an LRU memory cache sized by
 * ImageCacheConfig and an LRU disk cache in that class's directory. The @GlideModule annotation
 * lets Glide's annotation processor find this module.
 */
package com.xiaomi.oga.image.options;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.xiaomi.oga.log.Logger;

@GlideModule
public class OgaGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // The product is 536,870,912 bytes, which still fits in an int.
        int diskCacheSize = 1024 * 1024 * 512;  // 512 MB

        builder.setMemoryCache(new LruResourceCache(ImageCacheConfig.MEMORY_CACHE_SIZE));
        builder.setDiskCache(new DiskLruCacheFactory(ImageCacheConfig.DISK_CACHE_DIR, diskCacheSize));
        Logger.log(this, "applyOptions");
    }
}

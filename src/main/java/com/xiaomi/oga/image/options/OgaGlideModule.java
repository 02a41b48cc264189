package com.xiaomi.oga.image.options;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b.b.d_2;
import com.bumptech.glide.load.b.b.g;
import com.xiaomi.oga.log.Logger;

/**
 * Applies this app's cache sizes and cache directory after the superclass call has applied its own
 * settings.
 */
public class OgaGlideModule extends com.bumptech.glide.c.a_2 {
    @Override
    public void a(@NonNull Context context, @NonNull f_2 builder) {
        super.a(context, builder);
        // 1024 * 1024 * 512 = 536,870,912 bytes, which still fits in an int.
        int diskCacheSize = 1024 * 1024 * 512;  // 512 MB

        builder.a(new g(ImageCacheConfig.MEMORY_CACHE_SIZE));
        builder.a(new d_2(ImageCacheConfig.DISK_CACHE_DIR, diskCacheSize));
        Logger.log(this, "applyOptions");
    }
}

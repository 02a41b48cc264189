/*
 * Receives the id-to-thumbnail map from AvatarThumbnailTask; the map is null when the request
 * failed.
 */
package com.xiaomi.oga.main.me;

import com.xiaomi.oga.sync.request.ThumbnailInfo;

import java.util.Map;

public interface ThumbnailCallback {
    public void onThumbnailsLoaded(Map<Long, ThumbnailInfo> thumbnailInfoMap);
}

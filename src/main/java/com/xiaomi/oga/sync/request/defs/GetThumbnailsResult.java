/*
 * Holds a private map from Long keys to ThumbnailInfo, with no accessors.
 */
package com.xiaomi.oga.sync.request.defs;

import com.xiaomi.oga.sync.request.ThumbnailInfo;

import java.util.Map;

public class GetThumbnailsResult {
    private Map<Long, ThumbnailInfo> thumbnails;
}

/*
 * Adapts a VideoItem to MediaIdProvider for upload statistics, reporting its integer shooting date
 * as the id.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

import com.xiaomi.oga.analytics.MediaStatisHelper;

final class VideoStatisItem implements MediaStatisHelper.MediaIdProvider {
    private final VideoItem video;

    private VideoStatisItem(VideoItem video) {this.video = video;}

    static MediaStatisHelper.MediaIdProvider wrap(VideoItem video) {
        return new VideoStatisItem(video);
    }

    @Override
    public long getId() {
        return video.getShootingDate();
    }
}

/*
 * Runs in the background as a SimpleTask. For each stored album it starts from the watermark saved
 * in AppPrefs (0 when none), requests one page at a time and saves each page's items into
 * CollectMediaTable. It takes the next watermark from each reply until the server reports no more
 * pages. All albums' watermarks are written back in one call at the end, so the next run resumes
 * where this one stopped. The result is false when no user is logged in, when the album list is
 * null, or when any album's requests fail.
 */
package com.xiaomi.oga.main.me.collection;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.CollectMediaRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Pulls every album's collected media from /album/{id}/media/collect/full, page by page from the
 * album's stored watermark, into CollectMediaTable.
 */
public class CollectMediaFullTask extends SimpleTask<Boolean> {

    @Override protected Boolean compute() {
        Context context = AppContextHolder.getAppContext();
        if (!AppPrefs.isLoggedIn(context)) {
            return false;
        }
        // Maps album id to the last watermark reached; it is updated in memory per album and saved
        // once after the loop.
        Map<Long, Long> watermarks = AppPrefs.getAlbumCollectWatermark(context);
        boolean success = true;
        List<BabyAlbumRecord> albums = BabyAlbumTable.getAll();
        if (albums == null) {
            return false;
        }
        for (BabyAlbumRecord album : albums) {
            Long stored = watermarks.get(album.getAlbumId());
            long watermark = stored == null ? 0 : stored;
            try {
                FullCollectResponse response;
                do {
                    HttpUtil.DataTypeWrapper<FullCollectResponse> wrapper = HttpUtil.requestWith(
                            RequestParams.forFullCollect(context, album, watermark),
                            new TypeToken<HttpUtil.DataTypeWrapper<FullCollectResponse>>() {}.getType());
                    // A failed or empty reply ends this album's paging but keeps the watermark
                    // from earlier pages; the remaining albums are still fetched.
                    if (wrapper == null || !wrapper.isSuccess() || wrapper.getData() == null) {
                        success = false;
                        break;
                    }
                    response = wrapper.getData();
                    if (CollectionUtils.isNotEmpty(response.items)) {
                        CollectMediaTable.saveCollects(response.items);
                    }
                    // The watermark only advances after a page's items are saved. With pages
                    // moving it 0→120→250 and a failure on the third request, 250 is kept, and
                    // that page is requested again on the next run.
                    watermark = response.watermark;
                } while (response.hasMore);
            } catch (Exception e) {
                Logger.error(this, "full collect of album %s failed: %s", album.getAlbumId(), e);
                success = false;
            }
            // Stored even after a failure or exception, so progress made before the error is not
            // lost.
            watermarks.put(album.getAlbumId(), watermark);
        }
        AppPrefs.setAlbumCollectWatermark(context, watermarks);
        return success;
    }

    /**
     * Gson shape of one page: its items, the watermark to send next, and whether another page
     * follows.
     */
    static class FullCollectResponse {
        @SerializedName("items") List<CollectMediaRecord> items;
        @SerializedName("watermark") long watermark;
        @SerializedName("hasMore") boolean hasMore;
    }
}

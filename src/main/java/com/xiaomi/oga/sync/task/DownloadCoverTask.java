/*
 * Downloads a baby album's cover image for a given version, with the same steps as the avatar
 * download. run hands the album id and this class's static flag map to the inherited
 * executeForAlbum. doSync requests the cover's thumbnail URL and, if one is found, saves the image
 * to the cover directory. A successful save updates the album row, refreshes the cached current
 * album when it matches, and posts a CoverChangeEvent.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.CoverChangeEvent;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.sync.upload.task.ImageUploadTask;
import com.xiaomi.oga.util.BitmapFileSaver;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.GetThumbnailsUrlParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ThumbnailInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCoverTask extends ExclusiveSyncTask implements Callable{
    BabyAlbumRecord album;
    CoverTaskParams params;
    long coverVersion;
    String coverUrl;
    private Context context;
    /**
     * Shared by every DownloadCoverTask and kept as a map object separate from the one the avatar
     * task passes to the same base class.
     */
    private static ConcurrentHashMap<Long, Boolean> albumSyncFlags =
            new ConcurrentHashMap<>();


    public static class CoverTaskParams {
        long albumId;
        long coverVersion;

        public CoverTaskParams(long albumId, long coverVersion) {
            this.albumId = albumId;
            this.coverVersion = coverVersion;
        }
    }

    @Override
    public Object call() {
        return run();
    }

    public DownloadCoverTask(Context context, Handler handler, Object params){
        super(albumSyncFlags, "DownloadCoverTask");
        this.context = context;
        this.params = (CoverTaskParams)params;
        // Read once at construction, so later changes to the album row are not seen by this task.
        this.album = BabyAlbumTable.findById(this.params.albumId);

        // The cover version is sent as the requested version, names the saved file and is stored
        // by updateCover.
        this.coverVersion = this.params.coverVersion;
        this.coverUrl = null;
    }

    public Boolean run(){
        return executeForAlbum(params.albumId);
    }

    @Override
    public boolean doSync() {
        boolean result = downloadCoverUrl(this.coverVersion);
        if (result) {
            saveCover(this.coverUrl);
        }
        return result;
    }

    private boolean downloadCoverUrl(long version){
        int retryCount = 0;
        // Retries only after an exception, three times at most. An empty map, or a map with no URL
        // entry, returns false without retrying, and logging out or going offline also ends the
        // loop.
        while(AppPrefs.isLoggedIn(context)
                && NetworkUtil.isNetworkConnected(context)
                && retryCount < 3) {
            RequestParams requestParams =
                    RequestParams
                            .forGetCoverImage(context,album, version);
            try {
                Map<?, ?> thumbnails =
                        HttpUtil.requestFromXiaomi(
                                requestParams,
                                new GetThumbnailsUrlParser());
                if (thumbnails.isEmpty()) {
                    Logger.debug("DownloadCoverTask", "no thumbnail for cover image");
                    return false;
                } else {
                    Logger
                            .debug("DownloadCoverTask",
                                    "get cover image id size " + thumbnails.size());
                    // Iteration stops at the first URL-type ThumbnailInfo, whose data becomes
                    // coverUrl.
                    for (Map.Entry<?, ?> entry : thumbnails
                            .entrySet()) {
                        ThumbnailInfo thumbnailInfo = (ThumbnailInfo) entry.getValue();
                        if (thumbnailInfo.isUrl()) {
                            Logger.debug("DownloadCoverTask",
                                    "cover item url: %s" ,thumbnailInfo
                                    .getData());
                            this.coverUrl = thumbnailInfo.getData();
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Exception e) {
                // Each exception is logged with the requested version and then counted as one
                // retry.
                Logger.error("DownloadCoverTask",
                                "pullCoverImage %s Exception",version, e);
                retryCount++;
            }
        }
        return false;
    }

    private void saveCover(String coverImageUrl){
        // Named by version, so version 7 is saved as 7.jpg under the cover directory, and another
        // version goes to a different file.
        File coverImage = new File(FileUtils.getCoverDir(),this.coverVersion+".jpg");
        String coverPath = coverImage.getAbsolutePath();
        int retryCount = 0;
        // The save is retried up to three times while the user is logged in and online. If every
        // attempt fails, nothing is written to the table and no event is posted.
        while (AppPrefs.isLoggedIn(context)
                && NetworkUtil.isNetworkConnected(context)
                && retryCount < 3) {
            if (BitmapFileSaver.saveCachedBitmap(coverImageUrl,
                    coverPath)) {
                long localAlbumId = album.getAlbumId();
                Logger.info("DownloadCoverTask", "updating baby album cover %s, %s , %s", coverPath, this.coverVersion, localAlbumId);
                BabyAlbumTable.updateCover(localAlbumId, this.coverVersion, coverPath);
                //check when do cover download task end, whether album is current album
                BabyAlbumRecord currentAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
                // Only the in-memory current album is changed here, and ImageUploadTask(true) is
                // posted only for that album.
                if (currentAlbum != null && currentAlbum.getAlbumId() == localAlbumId) {
                    currentAlbum.setCoverImagePath(coverPath);
                    EventBusProvider.getEventBus().post(new ImageUploadTask(true));
                }
                // This change event goes out after each successful save, for any album.
                EventBusProvider.getEventBus().post(new CoverChangeEvent(coverPath,album.getAlbumId()));
                break;
            }
            else {
                Logger.error("DownloadCoverTask", "download file %s to %s error retrying", coverImageUrl, coverImage.getAbsolutePath());
                retryCount++;
            }
        }
    }
}

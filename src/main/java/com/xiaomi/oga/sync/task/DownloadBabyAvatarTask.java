/*
 * Downloads a baby album's avatar image for a given version and stores it locally. run passes the
 * album id to the inherited executeForAlbum, together with a flag map shared by every instance of
 * this class. doSync first asks the server for the avatar's URL, then saves the image under the
 * avatar directory. After a save, the album table is updated and change events are posted on the
 * event bus, and the cached current album is updated too when it is the same album.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.AvatarChangeEvent;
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

public class DownloadBabyAvatarTask extends ExclusiveSyncTask implements Callable{
    BabyAlbumRecord album;
    AvatarTaskParams params;
    long avatarVersion;
    String avatarUrl;
    /**
     * Static, so all avatar tasks share one map keyed by album id, and the cover task keeps its
     * own separate map.
     */
    private static ConcurrentHashMap<Long, Boolean> albumSyncFlags =
            new ConcurrentHashMap<>();
    private Context context;

    public static class AvatarTaskParams {
        long albumId;
        long avatarVersion;

        public AvatarTaskParams(long albumId, long avatarVersion) {
            this.albumId = albumId;
            this.avatarVersion = avatarVersion;
        }
    }

    @Override
    public Object call() {
        return run();
    }

    public DownloadBabyAvatarTask(Context context, Handler handler, Object params) {
        super(albumSyncFlags, "DownloadBabyAvatarTask");
        this.context = context;
        this.params = (AvatarTaskParams)params;
        // The album is looked up once here and used both by the request and by the save, where its
        // id is read again.
        this.album = BabyAlbumTable.findById(this.params.albumId);
        // The avatar version is the version requested, the file name and the value stored by
        // updateAvatar.
        this.avatarVersion = this.params.avatarVersion;
        this.avatarUrl = null;
    }


    public Boolean run() {
        return executeForAlbum(params.albumId);
    }

    @Override
    public boolean doSync() {
        boolean result = downloadAvatarUrl(this.avatarVersion);
        if (result) {
            saveAvatar(this.avatarUrl);
        }
        return result;
    }

    private boolean downloadAvatarUrl(long version){
        int retryCount = 0;
        // Only exceptions count toward the three attempts. An empty result, or one with no URL
        // entry, returns false at once, and logging out or losing the network also ends the loop.
        while(AppPrefs.isLoggedIn(context)
                && NetworkUtil.isNetworkConnected(context)
                && retryCount < 3) {
            RequestParams requestParams =
                    RequestParams
                            .forGetBabyAvatarImage(context,album, version);
            try {
                Map<?, ?> thumbnails =
                        HttpUtil.requestFromXiaomi(
                                requestParams,
                                new GetThumbnailsUrlParser());
                if (thumbnails.isEmpty()) {
                    Logger.debug("DownloadBabyAvatarTask","no thumbnail for baby avatar image");
                    return false;
                } else {
                    Logger
                            .debug("DownloadBabyAvatarTask",
                                    "get baby avatar image id size %s" ,thumbnails.size());
                    // The first entry whose ThumbnailInfo is a URL is taken and kept in avatarUrl
                    // for saveAvatar, and entries that are not URLs are skipped.
                    for (Map.Entry<?, ?> entry : thumbnails
                            .entrySet()) {
                        ThumbnailInfo thumbnailInfo = (ThumbnailInfo) entry.getValue();
                        if (thumbnailInfo.isUrl()) {
                            Logger.debug("DownloadBabyAvatarTask","baby avatar item url:%s",thumbnailInfo
                                    .getData() );
                            this.avatarUrl = thumbnailInfo.getData();
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Exception e) {
                Logger.error("DownloadBabyAvatarTask","Exception", e);
                retryCount++;
            }
        }
        return false;
    }

    private void saveAvatar(String avatarImageUrl){
        // The file is named by version, so version 42 becomes 42.jpg in the avatar directory and a
        // later version writes a new file.
        File avatarImage = new File(FileUtils.getAvatarDir(),this.avatarVersion+".jpg");
        String avatarPath = avatarImage.getAbsolutePath();
        int retryCount = 0;
        // Up to three save attempts are made: each failure is logged and counted, and the first
        // success breaks out of the loop.
        while (AppPrefs.isLoggedIn(context)
                && NetworkUtil.isNetworkConnected(context)
                && retryCount < 3) {
            if (BitmapFileSaver.saveCachedBitmap(avatarImageUrl,avatarPath)) {
                Logger.info("DownloadBabyAvatarTask", "updating baby album cover %s, %s , %s", avatarPath, this.avatarVersion, album.getAlbumId());
                long localAlbumId = album.getAlbumId();
                // Stores both the version and the path in the album row.
                BabyAlbumTable.updateAvatar(localAlbumId, this.avatarVersion, avatarPath);
                // check if current album is the same as this avatar download task album
                BabyAlbumRecord currentAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
                if (currentAlbum != null && currentAlbum.getAlbumId() == localAlbumId) {
                    currentAlbum.setAvatarPath(avatarPath);
                    EventBusProvider.getEventBus().post(new ImageUploadTask(true));
                }
                // Posted for every successful save, whether or not the album is the current one.
                EventBusProvider.getEventBus().post(new AvatarChangeEvent(avatarPath,album.getAlbumId()));
                break;
            }
            else {
                Logger.error("DownloadBabyAvatarTask", "download file %s to %s error retrying", avatarImageUrl, avatarImage.getAbsolutePath());
                retryCount++;
            }
        }
    }
}

/*
 * Saves a newly created baby album and the photos taken from the given clusters, then starts the
 * uploads that follow. compute turns the clusters into album photo records and stores the
 * selection and album id on the clusters. It then saves the photos and their groups and makes the
 * album current. The first photo becomes the cover and, where possible, a round avatar, after
 * which compute requests the core-face upload and posts two events. onResult passes the album to
 * the listener, or null when the clusters yielded no photos.
 */
package com.xiaomi.oga.guide.album;

import android.content.Context;
import android.graphics.Bitmap;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.guide.helper.ClusterUtil;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.management.BabyAlbumCreateSuccessMsg;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BabyAlbumSaver extends SimpleTask {
    private List<Cluster> clusters;
    private BabyAlbumRecord album;
    private long albumId;
    AlbumSaveListener creator;

    public BabyAlbumSaver(BabyAlbumRecord album, List<Cluster> clusters, AlbumSaveListener creator) {
        this.album = album;
        this.clusters = clusters;
        albumId = album.getAlbumId();
        this.creator = creator;
    }

    public interface AlbumSaveListener {
        void onAlbumSaved(BabyAlbumRecord album);
    }

    @Override
    protected Object compute() {
        // get album photo list from clusters
        List<AlbumPhotoRecord> photos = Cluster.getAlbumPhotoListFromCluster(clusters);
        // With no photos nothing is written and null is returned, so onAlbumSaved receives null.
        if (CollectionUtils.isEmpty(photos)) {
            Logger.error("SaveBabyAlbum", "new create album get none image photo list");
            return null;
        }

        Cluster.dumpClusters("watchSelectedStateWithAlbum2", clusters);

        ClusterUtil.persistSelection(clusters, null);

        ClusterUtil.assignAlbumId(clusters, albumId);

        Context context = AppContextHolder.getAppContext();
        // save to album photo table
        AlbumPhotoTable.saveBatch(photos);

        Set<Long> days = new TreeSet<>();
        for (AlbumPhotoRecord it : photos) {
            GroupTable.ensureGroup(it);
            days.add(it.getDayTime());
        }

        BabyAlbumTable.save(album);
        BabyAlbumTable.setCurrentAlbum(album);
        // The first photo in list order supplies the cover, the cover upload and the default
        // avatar; the check above guarantees the list is not empty here.
        AlbumPhotoRecord theFirst = photos.get(0);

        // update cover
        BabyAlbumTable.updateCover(album.getAlbumId(), 0L, theFirst.getLocalPath());
        // upload album cover
        OgaSyncService.uploadAlbumCover(context, album, theFirst.getLocalPath());

        // The avatar is a 60 by 60 oval of the first photo, written to a temporary JPEG file whose
        // path is set on the album, stored in the table and sent for upload. If the bitmap can't
        // be loaded or the file can't be created, the avatar is skipped and the rest of compute
        // still runs.
        DisplayOptions options = new DisplayOptions.Builder()
                .setWidth(60)
                .setHeight(60)
                .setShape(DisplayOptions.Shape.OVAL)
                .build();
        // use the first photo as the default avatar
        Bitmap image = ImageLoader.getInstance().loadBitmap(context, theFirst, options);
        if (null != image) {
            File file = FileUtils.createTempImageFile();
            if (null == file) {
                Logger.debug(this, "Failed to create file for default avatar");
            } else {
                FileUtils.saveBitmapAsJpeg(image, file);
                String avatarPath = file.getAbsolutePath();
                album.setAvatarPath(avatarPath);
                BabyAlbumTable.updateAvatar(album.getAlbumId(), 0, avatarPath);

                // upload baby avatar
                OgaSyncService.uploadBabyAvatar(context, album, avatarPath);
            }
        }

        OgaSyncService.uploadCoreFaces(AppContextHolder.getAppContext(), albumId);

        // Both events are posted after all the local writes and upload requests above,
        // PlaceholderEvent first and then BabyAlbumCreateSuccessMsg.
        EventBusProvider.getEventBus().post(new PlaceholderEvent());

        EventBusProvider.getEventBus().post(new BabyAlbumCreateSuccessMsg());

        return album;
    }

    @Override
    protected void onResult(Object result) {
        if (null != creator) {
            creator.onAlbumSaved(((BabyAlbumRecord) result));
        }
    }
}

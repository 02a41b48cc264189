/*
 * Assigns selected face clusters to an album. It persists the selection, asserts consistency,
 * requests an album sync and stamps the album id on every cluster. It then converts the clusters'
 * photos into album photo records, saves them, ensures their groups and posts upload and face-id
 * events for the affected day times. Only non-default album ids also trigger media sync and a
 * core-face update.
 */
package com.xiaomi.oga.classify;

import android.content.Context;

import com.xiaomi.oga.classify.message.FaceIdsMessage;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.guide.helper.ClusterUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.upload.task.VideoUploadTask;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ClusterAlbumUpdater {

    public void applySelectedClusters(List<Cluster> allClusters, List<Cluster> selectedClusters, long albumId) {
        Cluster.dumpClusters("watchSelectedStateWithAlbum1", allClusters);
        ClusterUtil.persistSelection(allClusters, null);
        saveClustersToAlbum(selectedClusters, albumId);
    }

    public void saveClustersToAlbum(List<Cluster> selectedClusters, long albumId) {
        checkClusterConsistency(selectedClusters, albumId);
        // Runs before the empty check, so an album sync is requested even when no clusters are
        // selected.
        OgaSyncService.syncAlbums(AppContextHolder.getAppContext());
        if (CollectionUtils.isEmpty(selectedClusters)) {
            return;
        }
        Context context = AppContextHolder.getAppContext();
        for (Cluster cluster : selectedClusters) {
            cluster.setAlbumId(albumId);
            UserBabyClusterModel.updateAlbumId(cluster.getClusterName(), albumId);
        }

        List<AlbumPhotoRecord> albumPhotoRecords = Cluster.getAlbumPhotoListFromCluster(selectedClusters);
        if (CollectionUtils.isEmpty(albumPhotoRecords)) {
            return;
        }
        AlbumPhotoTable.saveBatch(albumPhotoRecords);
        // The TreeSet removes duplicate day times across photos and keeps them in ascending order.
        Set<Long> needCheckDayTimeSet = new TreeSet<>();

        for (AlbumPhotoRecord record : albumPhotoRecords) {
            GroupTable.ensureGroup(record);
            needCheckDayTimeSet.add(record.getDayTime());
        }
        EventBusProvider.getEventBus().post(new VideoUploadTask(true, albumId, needCheckDayTimeSet));
        EventBusProvider.getEventBus().post(new FaceIdsMessage(true, needCheckDayTimeSet, albumId));
        // The default id is a local album, so media sync and the core-face update are both skipped
        // for it.
        if (!BabyAlbumTable.isDefaultId(albumId)) {
            Logger.i(this, "start sync album when clusters added %s", Logger.LogFormatter.format(selectedClusters));
            OgaSyncService.syncMedias(context, albumId);
        } else {
            Logger.v(this, "local album");
        }
        if (!BabyAlbumTable.isDefaultId(albumId)) {
            ClassifyManager.getInstance().scheduleCoreFacesUpdate();
        }

    }

    private void checkClusterConsistency(List<Cluster> selectedClusters, long albumId) {
        if (CollectionUtils.isEmpty(selectedClusters)) {
            return;
        }
        for (Cluster cluster : selectedClusters) {
            AssertUtils.assertTrue(cluster.isSelected(), "not selected " + cluster);
        }
        // Requires a non-default album id exactly when a system account is logged in, and the
        // default id when none is.
        AssertUtils.assertTrue(!BabyAlbumTable.isDefaultId(albumId) == LoginSession.getInstance().hasSystemAccount(),
                "Inconsistent info : login and album id");
    }
}

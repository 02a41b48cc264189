/*
 * Syncs one baby album's chosen face clusters with the server. The album id arrives as the
 * constructor's argument, and call() and checkAlbumFaces() pass it to the inherited
 * executeForAlbum. doSync() keeps only the local cluster records for that album. It first asks the
 * server to remove faces of clusters that were uploaded but are no longer selected, then uploads
 * core faces for selected clusters not yet uploaded. If a cluster still has photos without a
 * remote id and fewer than 30 uploaded ones, a delayed handler message is posted instead of
 * uploading.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.defs.BabyFaceCluster;
import com.xiaomi.oga.sync.request.defs.BabyFaceExtra;
import com.xiaomi.oga.sync.request.defs.BabyFaceInfo;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class FaceAddTask extends ExclusiveSyncTask implements Callable {
    private static final String TAG = "FaceAddTask";
    /**
     * Cap on uploaded faces collected per cluster. A cluster below it that still has unuploaded
     * photos postpones the whole upload.
     */
    private static final int CLUSTERING_THRESHOLD = 30;
    /**
     * Static, so one map is shared by every FaceAddTask and handed to the base class on
     * construction.
     */
    private static ConcurrentHashMap<Long,Boolean> runningAlbums = new ConcurrentHashMap<>();

    private final Context context;
    private long albumId;
    private Handler handler;
    private BabyAlbumRecord albumRecord;

    @Override
    public Object call() {
        return checkAlbumFaces();
    }

    public FaceAddTask(Context context, Handler handler, Object arg) {
        super(runningAlbums, TAG);
        this.context = context;
        this.handler = handler;
        // arg must be a boxed Long: any other type throws ClassCastException, and null throws
        // NullPointerException.
        this.albumId = (long)arg;
    }

    public Boolean checkAlbumFaces() {
        Logger.v(TAG, "check face for album %s", albumId);
        return executeForAlbum(albumId);
    }

    @Override
    public boolean doSync() {
        Boolean isChanged = false;
        try {
            // 检查是否有怎么要上传的列表
            Logger.i(FaceAddTask.this, "begin FaceAddTask : upload by time-interval check");
            // Loads every cluster record, then filters by album id in memory below.
            List<UserBabyClustersRecord> records = UserBabyClusterModel.queryAll();
            if (CollectionUtils.isEmpty(records)) {
                Logger.i(TAG, "local cluster is empty will not upload core faces");
                return false;
            }
            albumRecord = BabyAlbumTable.findById(albumId);
            if (albumRecord == null) {
                Logger.i(TAG, "remote album is empty will not upload core faces");
                return false;
            }
            AssertUtils.assertTrue(albumId == albumRecord.getAlbumId(), "album id inconsistent " + albumId + "," + albumRecord.getAlbumId());

            List<UserBabyClustersRecord> albumRecords = new ArrayList<>();
            for (UserBabyClustersRecord record : records) {
                if (record.getAlbumId() == albumRecord.getAlbumId()) {
                    albumRecords.add(record);
                }
            }

            if (CollectionUtils.isEmpty(albumRecords)) {
                Logger.i(TAG, "local cluster is empty with this album %s will not upload core faces", albumRecord.getAlbumId());
                return false;
            }

            // Deletion runs first and its result is ignored, so uploads are still tried after a
            // failed removal. doSync therefore returns true only when an upload request went
            // through.
            deleteUnselectedFaces(albumRecords);

            return uploadSelectedFaces(albumRecords);

        } catch (Exception e) {
            Logger.e(FaceAddTask.this, "failed to upload core face %s", e);
            return false;
        }
    }

    /**
     * A cluster qualifies when it was uploaded but is no longer selected. Clusters with no
     * features or no flagged sha1s are skipped. The first failed remote removal returns false and
     * leaves later clusters untouched. After success the cluster is marked not uploaded and its
     * album id set to 0, so the next doSync filter no longer picks it up for this album.
     */
    private Boolean deleteUnselectedFaces(List<UserBabyClustersRecord> records) {
        List<UserBabyClustersRecord> unCheckedFaces = new ArrayList<>();
        for (UserBabyClustersRecord clustersRecord : records) {
            if (clustersRecord.isCoreFaceUploaded() && !clustersRecord.isSelected()) {
                unCheckedFaces.add(clustersRecord);
            }
        }

        if (CollectionUtils.isEmpty(unCheckedFaces)) {
            Logger.i(TAG, "no cluster need delelte!");
            return false;
        }

        for (UserBabyClustersRecord clustersRecord : unCheckedFaces) {
            // Uses the same 0 and 60 arguments as the upload path, so it sees the same features
            // that were sent.
            List<FaceFeatureRecord> features  =
                    FaceFeatureTable.getInClusterByLimit(clustersRecord.getClusterId(), 0L, 60L);

            if (CollectionUtils.isEmpty(features )) {
                Logger.i(TAG, "feature for cluster %s is null", clustersRecord.getClusterId());
                continue;
            }

            // only faces already uploaded to the server (flag bit 1)
            Set<String> sha1s = new TreeSet<>();
            for (FaceFeatureRecord faceFeatureRecord : features) {
                if ((faceFeatureRecord.getFlag() & 1) != 0) {
                    sha1s.add(faceFeatureRecord.getPhotoFileSha1());
                }
            }

            if (CollectionUtils.isEmpty(sha1s)) {
                Logger.i(TAG, "sha1 for cluster %s is null", clustersRecord.getClusterId());
                continue;
            }

            if (removeFacesRemote(sha1s)) {
                UserBabyClusterModel.updateCoreFaceUploaded(clustersRecord.getClusterId(), false);
                UserBabyClusterModel.updateAlbumId(clustersRecord.getClusterId(), 0L);
                Logger.i(TAG, "delete cluster %s successfully", clustersRecord.getClusterId());
            } else {
                return false;
            }
        }

        Logger.i(TAG, "all core faces delete successfully");

        return true;
    }

    /**
     * Returns true whenever the request completes without an exception. The response body is only
     * logged, not checked.
     */
    private boolean removeFacesRemote(Set<String> ids) {
        long albumId = albumRecord.getAlbumId(), cloudId = albumRecord.getOwnerId();
        try {
            String deleteResponseBody = HttpUtil.requestFromXiaomi(
                    RequestParams.forFacesRemove(context, cloudId, albumId, ids), null);
            Logger.i(TAG, "delete response body " + deleteResponseBody);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "ExceptionWhilePullAlbum", e);
            return false;
        }
    }

    /**
     * Covers clusters that are selected but not yet uploaded. For each one it collects up to 30
     * faces whose photo already has a remote id and builds a BabyFaceCluster from them. All
     * clusters are sent in one add request, and only after it succeeds are they marked uploaded
     * and their faces flagged. Returns false when nothing was sent, a retry was scheduled, or the
     * request failed.
     */
    private Boolean uploadSelectedFaces(List<UserBabyClustersRecord> records) {
        List<UserBabyClustersRecord> unUploaded = new ArrayList<>();
        for (UserBabyClustersRecord record : records) {
            if (!record.isCoreFaceUploaded() && record.isSelected()) {
                unUploaded.add(record);
            }
        }
        if (CollectionUtils.isEmpty(unUploaded)) {
            Logger.i(TAG, "all clustters has uploaded, no need to upload any more!");
            return false;
        }

        Logger.i(TAG, "need upload cluster count %s", CollectionUtils.size(unUploaded));

        List<BabyFaceCluster> babyFaceClusterList = new ArrayList<>();
        Map<String, List<FaceFeatureRecord>> faceFeatureRecordListMap = new HashMap<>();

        for (UserBabyClustersRecord record : unUploaded) {
            List<FaceFeatureRecord> hasUpload = new ArrayList<>();
            List<FaceFeatureRecord> faceFeatureList;

            faceFeatureList = FaceFeatureTable.getInClusterByLimit(record.getClusterId(), 0L, 60L);

            if (CollectionUtils.isEmpty(faceFeatureList)) {
                continue;
            }

            int unUploadCount = 0;
            for (FaceFeatureRecord faceFeatureRecord : faceFeatureList) {
                // Faces whose photo is not found in this album are neither counted as uploaded nor
                // as pending.
                AlbumPhotoRecord albumPhotoRecord = AlbumPhotoTable.findCustomBySha1InAlbum(faceFeatureRecord.getPhotoFileSha1(), record.getAlbumId());

                if (albumPhotoRecord == null ) {
                    continue;
                }

                // A nonzero remote id means the photo already exists on the server, so its face
                // can be referenced by sha1.
                if (albumPhotoRecord.getRemoteId() != 0L) {
                    hasUpload.add(faceFeatureRecord);
                } else {
                    unUploadCount ++;
                }

                // Stops scanning once 30 uploaded faces are found, even if later photos are still
                // pending. For example, 30 uploaded plus 5 pending proceeds.
                if (hasUpload.size() >= CLUSTERING_THRESHOLD) {
                    break;
                }
            }

            Logger.i(FaceAddTask.this, "un uploaded count %s, has uploaded count %s, threshold", unUploadCount, hasUpload.size(), CLUSTERING_THRESHOLD);

            // Example: 10 uploaded and 2 pending gives a retry, and returns false for the whole
            // batch, discarding clusters already built. With 0 pending and 5 uploaded, the cluster
            // proceeds with those 5.
            if (unUploadCount > 0 && hasUpload.size() < CLUSTERING_THRESHOLD) {
                Logger.i(FaceAddTask.this, "retry uploade core faces");
                retryUploadDelayed();
                return false;
            }

            // Empty when every face's photo was missing from the album. The cluster is then
            // skipped and stays un-uploaded.
            if (CollectionUtils.isEmpty(hasUpload)) {
                Logger.i(FaceAddTask.this, "no has upload list for cluster %s, album id %s", record.getClusterId(), record.getAlbumId());
                continue;
            }

            // Kept by cluster id so the sent features can be flagged once the request succeeds.
            faceFeatureRecordListMap.put(record.getClusterId(), hasUpload);
            BabyFaceCluster cluster = buildCluster(hasUpload, record.getClusterId(), record.getCreateTime());
            if (cluster != null) {
                babyFaceClusterList.add(cluster);
            }
        }

        if (CollectionUtils.isEmpty(babyFaceClusterList)) {
            return false;
        }

        // 执行add
        long albumId = albumRecord.getAlbumId(), cloudId = albumRecord.getOwnerId();
        // If the request throws, no cluster is marked uploaded, so the same clusters qualify again
        // on the next sync.
        try {
            String addResponseBody = HttpUtil.requestFromXiaomi(RequestParams.forFacesAdd(context, cloudId, albumId, babyFaceClusterList), null);
            Logger.i(FaceAddTask.this, "upload core faces result album Id %s, response %s", albumId, addResponseBody);
        } catch (Exception e) {
            Logger.e(TAG, "upload core face error %s", e);
            return false;
        }

        // Each cluster sent is marked uploaded, which removes it from the unUploaded filter next
        // time.
        for (BabyFaceCluster babyFaceCluster : babyFaceClusterList) {
            UserBabyClusterModel.updateCoreFaceUploaded(babyFaceCluster.clientClusterId, true);
            Logger.v(FaceAddTask.this, "upload core faces updated %s", babyFaceCluster.clientClusterId);

            List<FaceFeatureRecord> faceFeatureRecordList = faceFeatureRecordListMap.get(babyFaceCluster.clientClusterId);

            if (CollectionUtils.isEmpty(faceFeatureRecordList)) {
                Logger.e(TAG, "upload photo list is null %s", babyFaceCluster.clientClusterId);
                continue;
            }

            // update face feature
            for (FaceFeatureRecord faceFeatureRecord : faceFeatureRecordList) {
                // Sets flag 1, the bit deleteUnselectedFaces tests with & 1 when choosing which
                // sha1s to remove remotely.
                FaceFeatureTable.updateFlag(faceFeatureRecord, 1);
            }
        }
        return true;
    }

    private void retryUploadDelayed() {
        // Message code 7 carries the album id as a boxed Long and is delivered after 20 seconds
        // (20 × 1000 ms).
        Message msg = handler.obtainMessage(7);
        msg.obj = albumId;
        handler.sendMessageDelayed(msg, 20 * 1000);
    }

    /**
     * Faces with an invalid position are only logged and are still added. Null is returned only
     * when no core face was added, and the caller drops a null cluster.
     */
    private BabyFaceCluster buildCluster(List<FaceFeatureRecord> faceFeatureRecords, String clusterId, long createTime) {
        BabyFaceCluster babyFaceCluster = new BabyFaceCluster();
        babyFaceCluster.clientClusterId = clusterId;
        babyFaceCluster.createTime = createTime;

        babyFaceCluster.coreFaces = new ArrayList<>();
        for (FaceFeatureRecord faceFeatureRecord : faceFeatureRecords) {
            if (!faceFeatureRecord.isFaceValid()) {
                Logger.e(TAG, "Invalid face position %s",faceFeatureRecord);
            }
            addCoreFace(babyFaceCluster, faceFeatureRecord);
        }

        if (CollectionUtils.isNotEmpty(babyFaceCluster.coreFaces)) {
            return babyFaceCluster;
        } else {
            return null;
        }
    }

    /**
     * When the record has no sha1, the sha1 is computed from the photo file path. If that is empty
     * too, the face is still added with the empty value. The age is narrowed to short to fit the
     * extra-info field.
     */
    private void addCoreFace(BabyFaceCluster babyFaceCluster, FaceFeatureRecord faceFeatureRecord) {
        BabyFaceInfo babyFaceInfo = new BabyFaceInfo();
        babyFaceInfo.sha1 = faceFeatureRecord.getPhotoFileSha1();

        if (StringUtils.isEmpty(faceFeatureRecord.getPhotoFileSha1())) {
            Logger.d(this, "No sha1 for %s", faceFeatureRecord);
            babyFaceInfo.sha1 = PhotoUtils.sha1OfPath(faceFeatureRecord.getPhotoFilePath());
            if (StringUtils.isEmpty(babyFaceInfo.sha1)) {
                Logger.d(this, "retried calcu, No sha1 for %s", faceFeatureRecord);
            }
        }

        babyFaceInfo.createTime = faceFeatureRecord.getDateTaken();
        babyFaceInfo.facePos = new BabyFacePos();
        babyFaceInfo.facePos.faceXScale = faceFeatureRecord.getFacex();
        babyFaceInfo.facePos.faceYScale = faceFeatureRecord.getFacey();
        babyFaceInfo.facePos.faceWScale = faceFeatureRecord.getFacew();
        babyFaceInfo.facePos.faceHScale = faceFeatureRecord.getFaceh();
        babyFaceInfo.faceExtraInfo = new BabyFaceExtra();
        babyFaceInfo.faceExtraInfo.age = (short)faceFeatureRecord.getFaceAge();
        babyFaceCluster.coreFaces.add(babyFaceInfo);
    }
}

/*
 * Downloads the server's core faces for one baby album and turns them into a locally selected face
 * cluster. doSync requests core faces since the album's stored watermark and keeps up to 30 unique
 * faces per server cluster. It then finds or downloads each face's photo, extracts on-device face
 * features and keeps the feature whose box overlaps the server's face position. The matched
 * features form one bucket, which is saved as a selected cluster when it holds at least 4 faces,
 * replacing largely identical core-face clusters of the album. The new watermark is stored only
 * when processing succeeds; otherwise a retry message is posted to the handler after 10 seconds.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.face.FaceFeatureManager;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.guide.helper.ClusterUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.classify.message.TimestampMessage;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.BitmapFileSaver;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.sync.request.FaceFetchResult;
import com.xiaomi.oga.sync.request.GetThumbnailsUrlParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ThumbnailInfo;
import com.xiaomi.oga.sync.request.defs.BabyFaceCluster;
import com.xiaomi.oga.sync.request.defs.BabyFaceInfo;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class FaceFetchTask extends ExclusiveSyncTask implements Callable {
    private static final String TAG = "FaceFetchTask";
    /**
     * Static, so it is shared by all instances; it is handed to the base class together with the
     * task name and is keyed by album id.
     */
    private static ConcurrentHashMap<Long, Boolean> runningAlbums = new ConcurrentHashMap<>();
    private BabyAlbumRecord babyAlbum;
    /**
     * Watermark returned by the last fetch; it is written to the album only after processing
     * succeeds, so a failed run requests from the old watermark again.
     */
    private long faceWatermark;
    /**
     * Filled by collectCoreFaces with faces deduplicated by sha1, and read by both processing
     * paths.
     */
    private List<CoreFace> coreFaces;
    private Context context;
    private long albumId;
    private Handler handler;

    /**
     * 10 000 ms before the retry message is delivered.
     */
    private static final int retryDelayMillis = (int) TimeUnit.SECONDS.toMillis(10);

    /**
     * albumId must be a Long: another type throws ClassCastException, and null throws
     * NullPointerException on unboxing. The handler receives the retry messages.
     */
    public FaceFetchTask(Handler handler, Object albumId) {
        super(runningAlbums, "FaceFetchTask");
        coreFaces = new ArrayList<>();
        context = AppContextHolder.getAppContext();
        this.handler = handler;
        faceWatermark = 0;
        this.albumId = (Long)albumId;
        Logger.v(TAG, "new face fetch task for %s", this.albumId);
    }

    @Override
    public Object call() {
        return fetchFaces();
    }

    /**
     * Runs through the base class's executeForAlbum, which is given this task's album id.
     */
    public Boolean fetchFaces() {
        return executeForAlbum(albumId);
    }

    /**
     * Returns false when the album id is the default id, when the album record is missing, or when
     * the fetch fails or yields no core faces. Once core faces exist it returns true even if
     * processing failed; in that case a retry is scheduled instead of advancing the watermark.
     */
    @Override
    public boolean doSync() {
        boolean success;
        if (BabyAlbumTable.isDefaultId(albumId)) {
            Logger.e(TAG, "invalid album Id for face fetch %s", albumId);
            return false;
        }

        List<UserBabyClustersRecord> selectedClusters =
            UserBabyClusterModel.listSelectedClusters(albumId, true);
        // If any selected cluster is listed for the album, nothing is fetched and the run counts
        // as success.
        if (CollectionUtils.isNotEmpty(selectedClusters)) {
            Logger.v(TAG, "not download for there are local created cluster %s", albumId);
            return true;
        }

        babyAlbum = BabyAlbumTable.findById(albumId);
        if (babyAlbum == null) {
            Logger.e(TAG, "not find baby album related with %s", albumId);
            return false;
        }
        success = requestCoreFaces();
        if (!success) {
            return false;
        }
        if (CollectionUtils.isEmpty(coreFaces)) {
            Logger.d(TAG, "no core face info list");
            return false;
        } else {
            Logger.d(TAG, "process core face info list");
            // When NetworkUtil reports Wi-Fi or mobile, each photo is matched with
            // matchFeaturesLocally; otherwise clusterRemoteFaces is used.
            success = NetworkUtil.isWifiOrMobile(context) ? matchFeaturesLocally() :
                                                            clusterRemoteFaces();
            if (!success) {
                scheduleRetry();
            } else {
                // The watermark advances only here, so a retried run asks for the same faces
                // again.
                BabyAlbumTable.updateFacesWatermark(albumId, faceWatermark);
            }
            return true;
        }
    }

    /**
     * Sends the stored download watermark as the etag. A nonzero etag is replaced by 0 when the
     * album has no local clusters, so the request starts from 0 rather than from the stored point.
     * A response with clusters stores the returned watermark and collects the faces. A null
     * cluster list still returns true but leaves coreFaces empty, so doSync returns false. Any of
     * the three request exceptions returns false.
     */
    private boolean requestCoreFaces() {
        long etag = babyAlbum.getDownloadFacesWaterMark();
        if (etag != 0 && !hasLocalClusters()) {
            Logger.w(TAG, "no local records, so set etag to 0 to request core faces for album %s",
                babyAlbum.getAlbumId());
            etag = 0;
        }
        Logger.d(TAG, "fetching core faces for %s, %s", babyAlbum.getAlbumId(), etag);

        RequestParams requestParams =
            RequestParams.forFacesFetch(context, babyAlbum.getOwnerId(), babyAlbum.getAlbumId(),
                etag);
        try {
            FaceFetchResult result =
                HttpUtil.requestFromXiaomi(requestParams,
                    new FaceFetchResult.FaceFetchParser());
            List<BabyFaceCluster> clusters = result.clusters;
            if (clusters == null) {
                Logger.e(TAG, "face fetch task returns null for pull");
            } else {
                Logger.i(TAG, "face fetch task returns %s, %s, clustersize %s", babyAlbum.getAlbumId(), result.watermark, result.clusters.size());
                faceWatermark = result.watermark;
                collectCoreFaces(clusters);
            }
        } catch (InterruptedException ie) {
            Logger.e(TAG, "InterruptedException", ie);
            return false;
        } catch (UnretriableException uret) {
            Logger.e(TAG, "UnretriableException", uret);
            return false;
        } catch (RetriableException re) {
            Logger.e(TAG, "RetriableException", re);
            return false;
        }
        return true;
    }

    private boolean hasLocalClusters() {
        List<Cluster> clusters = Cluster.getClustersOf(albumId);
        return CollectionUtils.isNotEmpty(clusters);
    }

    /**
     * Posts message code 11 carrying the album id, delivered after retryDelayMillis; what the code
     * triggers is up to the handler.
     */
    private void scheduleRetry() {
        Message msg = handler.obtainMessage(11);
        msg.obj = albumId;
        handler.sendMessageDelayed(msg, retryDelayMillis);
    }

    /**
     * Walks the clusters in order, skipping clusters with no core faces and any face whose sha1
     * was already taken from this or an earlier cluster. Only added faces are counted, so a
     * cluster of 35 new faces contributes 30, while one with 10 duplicates and 25 new faces
     * contributes all 25.
     */
    private void collectCoreFaces(List<BabyFaceCluster> clusters) {
        Set<String> existingCoreFaceSha1 = new TreeSet<>();
        for (BabyFaceCluster cluster : clusters) {
            if (cluster.coreFaces == null) {
                Logger.d(TAG, "cluster %s core faces is null", cluster.clusterId);
                continue;
            }
            int count = 0;
            for (BabyFaceInfo faceInfo : cluster.coreFaces) {
                if (existingCoreFaceSha1.contains(faceInfo.sha1)) {
                    Logger.d(TAG, "core face with same sha1 %s, skip", faceInfo.sha1);
                    continue;
                }
                existingCoreFaceSha1.add(faceInfo.sha1);
                coreFaces.add(new CoreFace(faceInfo));
                // at most 30 core faces are taken from each cluster
                if (++count >= 30) {
                    break;
                }
            }
        }
        if (CollectionUtils.isEmpty(coreFaces)) {
            Logger.e(TAG, "baby face clusters is null");
        }
    }

    /**
     * Uses only faces whose photo record exists in this album with media status "custom". The
     * record's local file is tried first. If no overlapping feature is found there, the copy at
     * dir/sha1.jpg is used; it is downloaded through DownloadOriginalImageTask when it is missing
     * or exactly 720 pixels wide. Each face adds at most one feature, and the result is whatever
     * saveBuckets returns, so finding no matched feature gives false.
     */
    private boolean matchFeaturesLocally() {
        ArrayList<ImageFaceFeature> buckets = new ArrayList<>();
        String localPath;
        boolean found;
        String dir = FileUtils.getClusterDownloadPicDir();
        for (CoreFace coreFace : coreFaces) {
            AlbumPhotoRecord photoRecord =
                    AlbumPhotoTable.findBySha1AndAlbum(coreFace.faceInfo.sha1,
                            babyAlbum.getAlbumId());
            if (photoRecord == null) {
                Logger.e(TAG, "photo record for %s has not finished", coreFace.faceInfo.sha1);
                continue;
            } else if (!photoRecord.getMediaStatus().equals("custom")) {
                Logger.d(TAG, "status for %s is %s skip it", photoRecord.getSha1(),
                        photoRecord.getMediaStatus());
                continue;
            }
            localPath = photoRecord.getLocalPath();
            found = false;
            if (FileUtils.isNonEmptyFilePath(localPath)) {
                found = matchFeatureFromPath(buckets, coreFace, localPath);
            }
            if (found) {
                Logger.d(TAG, "found matched feature in local record %s", localPath);
                continue;
            }

            localPath = buildPhotoPath(dir, coreFace);
            boolean valid = isWidth720(localPath);
            boolean exist = FileUtils.isNonEmptyFilePath(localPath);
            String path;
            if (valid || !exist) {
                path = DownloadOriginalImageTask.downloadPhotoSafely(localPath,
                        photoRecord, null, false, false, true);
            } else {
                path = localPath;
            }
            if (FileUtils.isNonEmptyFilePath(path)) {
                found = matchFeatureFromPath(buckets, coreFace, path);
                if (!found) {
                    Logger.d(TAG, "failed to find matched feature in %s with %s",
                            coreFace, path);
                }
            } else {
                Logger.w(TAG, "failed to download original picture");
            }
        }
        return saveBuckets(buckets);
    }

    /**
     * Decodes only the image bounds and is true only for a width of exactly 720.
     */
    private boolean isWidth720(String localPath) {
        BitmapFactory.Options opt = BitmapUtils.decodeBounds(localPath);
        return opt.outWidth == 720;
    }

    /**
     * Extracts every face feature from the image and appends the first one whose box overlaps the
     * core face's server position, as judged by ModelUtils.isOverlappingBabyFace. Returns false,
     * leaving buckets unchanged, when nothing is extracted or no feature overlaps.
     */
    private boolean matchFeatureFromPath(final List<ImageFaceFeature> buckets, final CoreFace coreFace, final String localPath) {
        final List<ImageFaceFeature> features = FaceFeatureManager.getInstance()
                .extractFeatures(AppContextHolder.getAppContext(), localPath);
        if (CollectionUtils.isEmpty(features)) {
            Logger.e(TAG, "local path for %s features returns null", coreFace.localPath);
            return false;
        }
        for (final ImageFaceFeature feature : features) {
            BabyFacePos pos = coreFace.faceInfo.facePos;
            Logger.d(TAG, "local feature left %s top %s width %s height %s,    remote feature left %s top %s width %s height %s",
                    feature.getFaceX(), feature.getFaceY(), feature.getFaceWidth(), feature.getFaceHeight(),
                    pos.faceXScale, pos.faceYScale, pos.faceWScale, pos.faceHScale);
            if (ModelUtils.isOverlappingBabyFace(coreFace.faceInfo.facePos, new BabyFacePos(feature.getFaceX(), feature.getFaceY(), feature.getFaceWidth(), feature.getFaceHeight()))) {
                Logger.d(TAG, "find feature for %s", coreFace.localPath);
                buckets.add(feature);
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts usable faces by where their photo is. A local path goes straight to feature
     * extraction, and a remote path goes to needDownloadUrl. A nonzero remote id alone goes to
     * possibleDownloadUrl, whose URLs must be fetched first. Both maps are keyed by remote id, so
     * for faces that share an id only the last is kept. Only a download failure returns false; a
     * run with no features or a failed save still returns true.
     */
    private boolean clusterRemoteFaces() {
        List<CoreFace> needClusterFaceList = new ArrayList<>();
        Map<Long, CoreFace> needDownloadUrl = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        Map<Long, CoreFace> possibleDownloadUrl = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        List<ImageFaceFeature> faceFeatureList = new ArrayList<>();
        int localCount = 0;
        for (CoreFace coreFace : coreFaces) {
            AlbumPhotoRecord photoRecord =
                AlbumPhotoTable.findBySha1AndAlbum(coreFace.faceInfo.sha1,
                babyAlbum.getAlbumId());
            if (photoRecord == null) {
                Logger.e(TAG, "photo record for %s has not finished", coreFace.faceInfo.sha1);
                continue;
            } else if (!photoRecord.getMediaStatus().equals("custom")) {
                Logger.d(TAG, "status for %s is %s skip it", photoRecord.getSha1(),
                    photoRecord.getMediaStatus());
                continue;
            }
            if (photoRecord.getLocalPath() != null) {
                coreFace.localPath = photoRecord.getLocalPath();
                needClusterFaceList.add(coreFace);
                ++localCount;
            } else if (photoRecord.getRemotePath() != null) {
                coreFace.remoteUrl = photoRecord.getRemotePath();
                coreFace.remoteId = photoRecord.getRemoteId();
                needDownloadUrl.put(coreFace.remoteId, coreFace);
            } else if (photoRecord.getRemoteId() != 0) {
                coreFace.remoteId = photoRecord.getRemoteId();
                possibleDownloadUrl.put(coreFace.remoteId, coreFace);
            } else {
                Logger.e(TAG, "fatal error for %s skip this photo",
                    photoRecord.getSha1());
            }
        }
        // The comparison only affects logging; for example, 5 local faces out of 10 meets 10 / 2 =
        // 5 and logs the message.
        if (localCount >= coreFaces.size() / 2) {
            Logger.d(TAG, "this is creator and most core faces must be selected by cluster, so not show cluster any more");
        }
        // downloadPhotos returns true on failure, so this branch is the failure path.
        if (downloadPhotos(needClusterFaceList, needDownloadUrl, possibleDownloadUrl, localCount)) {
            Logger.w(this, "failed to download urls");
            return false;
        }
        extractFeatures(needClusterFaceList, faceFeatureList);
        if (CollectionUtils.isEmpty(faceFeatureList)) {
            Logger.e(TAG, "feature list is null, return directly");
            return true;
        } else {
            boolean ok = saveBuckets(faceFeatureList);
            if (!ok) {
                Logger.e(TAG, "failed to cluster and save features %s, size %s", babyAlbum,
                    CollectionUtils.size(faceFeatureList));
            }
            return true;
        }
    }

    /**
     * Puts every feature into one bucket named "CoreFacesCluster" plus a random UUID. Returns
     * false for a default album id or an empty list. Otherwise it returns true whether or not a
     * cluster was saved, and in either case the classify manager is reinitialised and told the
     * core faces changed. For example, 3 features give a bucket that is not saved, yet the call
     * returns true.
     */
    private boolean saveBuckets(List<ImageFaceFeature> featureList) {
        long albumId = babyAlbum.getAlbumId();
        if (BabyAlbumTable.isDefaultId(albumId)) {
            Logger.e(this, "do not cluster and save image features for album Id is not remote");
            return false;
        }
        Logger.d(TAG, "feature list size is %s", featureList.size());
        List<FaceBucket> bucketList = new ArrayList<>(1);
        FaceBucket defaultBucket = makeBucket("CoreFacesCluster", featureList);
        if (defaultBucket != null) {
            bucketList.add(defaultBucket);
        }

        if (CollectionUtils.isEmpty(bucketList)) {
            Logger.e(TAG, "bucket list is null, return directly");
            return false;
        }
        StringBuilder bucketSizeList = new StringBuilder();
        for (FaceBucket bucket : bucketList) {
            bucketSizeList.append(bucket.faceCount).append(", ");
        }
        Logger.d(TAG, "bucket size list %s", bucketSizeList);

        List<Cluster> clusterList = new LinkedList<>();
        for (FaceBucket bucket : bucketList) {
            // only buckets with at least 4 faces become clusters
            if (bucket.faceCount >= 4) {
                Logger.d(TAG, "find available bucket, save it to cluster table for album %s, %s",
                        this.albumId, bucket.name);
                // Marked selected and bound to the album of the loaded record before saving.
                Cluster cluster = toCluster(bucket);
                cluster.setSelected(true);
                cluster.setAlbumId(albumId);
                clusterList.add(cluster);
            }
        }

        for (Cluster cluster : clusterList) {
            saveCluster(cluster);
        }
        // Runs even when no cluster was saved.
        ClassifyManager.getInstance().initialize();
        ClassifyManager.getInstance().updateOnCoreFacesChange();
        return true;
    }

    @NonNull
    private static Cluster toCluster(FaceBucket bucket) {
        ArrayList<Cluster.ClusterPicItem> picItems = new ArrayList<>();

        for (ImageFaceFeature feature : bucket.faces) {
            picItems.add(Cluster.ClusterPicItem.getClusterPicItem(feature));
        }

        return new Cluster(bucket.faceCount, bucket.name, picItems,
            ClusterUtil.findBestPicItem(picItems), 0);
    }

    /**
     * Every face passed here has a local path set, and each adds at most one feature to
     * faceFeatureList.
     */
    private void extractFeatures(List<CoreFace> faceUrlList,
                                 List<ImageFaceFeature> faceFeatureList) {
        for (CoreFace coreFace : faceUrlList) {
            Logger.d(TAG, "local path for %s, %s", coreFace.faceInfo
                .sha1, coreFace.localPath);
            matchFeatureFromPath(faceFeatureList, coreFace, coreFace.localPath);
        }
    }

    /**
     * Returns true on failure and false on success. Faces known only by remote id first get their
     * URLs in batches. Then every face in both maps is downloaded to dir/sha1.jpg and appended to
     * needClusterFaceList with that path. The first failed URL fetch or download stops the rest
     * and returns true, though faces already appended stay in the list.
     */
    private boolean downloadPhotos(List<CoreFace> needClusterFaceList, Map<Long, CoreFace> needDownloadUrl, Map<Long, CoreFace> possibleDownloadUrl, int localCount) {
        Logger.d(TAG, "need download url map size %s, local count %s", possibleDownloadUrl.size(),
                localCount);
        String dir = FileUtils.getClusterDownloadPicDir();
        if (CollectionUtils.isNotEmpty(possibleDownloadUrl)) {
            if (!downloadUrlsInBatches(possibleDownloadUrl)) {
                Logger.e(TAG, "download urls error, will retry next time");
                return true;
            }
            for (Map.Entry<Long, CoreFace> entry : possibleDownloadUrl.entrySet()) {
                Logger.d(TAG, "remote id %s, %s", entry.getKey(), entry.getValue().remoteUrl);
                CoreFace coreFace = entry.getValue();
                String localPath = buildPhotoPath(dir, coreFace);
                boolean ok = downloadFile(localPath, coreFace.remoteUrl);
                if (ok) {
                    coreFace.localPath = localPath;
                    needClusterFaceList.add(coreFace);
                } else {
                    Logger.e(TAG, "download error for %s", localPath);
                    return true;
                }
            }
        }
        for (CoreFace coreFace : needDownloadUrl.values()) {
            String localPath = buildPhotoPath(dir, coreFace);
            boolean ok = downloadFile(localPath, coreFace.remoteUrl);
            if (ok) {
                coreFace.localPath = localPath;
                needClusterFaceList.add(coreFace);
            } else {
                Logger.e(TAG, "download error for %s", localPath);
                return true;
            }
        }
        return false;
    }

    @NonNull
    private String buildPhotoPath(String dir, CoreFace coreFace) {
        return dir + File.separator + coreFace.faceInfo.sha1 +
                ".jpg";
    }

    /**
     * Returns null for an empty list; otherwise copies the features into a new list owned by the
     * bucket.
     */
    private FaceBucket makeBucket(String namePrefix, List<ImageFaceFeature> featureList) {
        FaceBucket bucket;
        if (CollectionUtils.isEmpty(featureList)) {
            return null;
        }
        bucket = new FaceBucket();
        bucket.name = withRandomSuffix(namePrefix);
        bucket.faceCount = featureList.size();
        bucket.faces = new ArrayList<ImageFaceFeature>();
        for (ImageFaceFeature feature : featureList) {
            bucket.faces.add(feature);
        }
        return bucket;
    }

    @NonNull
    private static String withRandomSuffix(String namePrefix) {
        return namePrefix + UUID.randomUUID().toString();
    }

    /**
     * faceCount is set from the feature list size in makeBucket, and saveBuckets uses it to decide
     * whether the bucket becomes a cluster.
     */
    public static class FaceBucket {
        public String name;
        public int faceCount = 0;
        public ArrayList<ImageFaceFeature> faces;
    }

    /**
     * An existing file at the path is reused without checking its contents. A failed download
     * deletes whatever was written, so the next run does not reuse a partial file; a failed delete
     * is only logged.
     */
    private boolean downloadFile(String filePath, String url) {
        File downloadFile = new File(filePath);
        if (!downloadFile.exists()) {
            boolean ok = BitmapFileSaver.saveCachedBitmap(url, filePath);
            if (!ok && !downloadFile.delete()) {
                Logger.w(this, "failed to delete possibly-corrupted photo file %s %s", filePath, url);
            }
            return ok;
        }
        return true;
    }

    /**
     * Sends remote ids in groups of 50 plus a final smaller group; for example, 120 ids give
     * requests of 50, 50 and 20. The sub-map is cleared after each request, and the first failing
     * request stops the rest and returns false.
     */
    private boolean downloadUrlsInBatches(final Map<Long,CoreFace> urlMap) {
        Map<Long, CoreFace> subUrlMap;
        subUrlMap = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_UNKNOWN);
        int count = 0;
        boolean ok;
        for (Map.Entry<Long, CoreFace> entry : urlMap.entrySet()) {
            subUrlMap.put(entry.getKey(), entry.getValue());
            ++count;
            // thumbnail urls are requested for at most 50 remote ids at a time
            if (count >= 50) {
                ok = fetchThumbnailUrls(subUrlMap,urlMap);
                subUrlMap.clear();
                if (!ok) {
                    Logger.e(TAG, "downloadUrls unit error, return directly");
                    return false;
                }
                count = 0;
            }
        }
        if (CollectionUtils.isNotEmpty(subUrlMap)) {
            ok = fetchThumbnailUrls(subUrlMap,urlMap);
            if (!ok) {
                Logger.e(TAG, "downloadUrls last error, return directly");
                return false;
            }
        }
        return true;
    }

    /**
     * Requests thumbnail info for the batch's remote ids and writes each URL result into the
     * matching face, looked up in the full map. Entries that are not URLs are skipped, leaving
     * that face's remoteUrl unchanged. An empty response, or any of the three request exceptions,
     * returns false.
     */
    private boolean fetchThumbnailUrls(Map<Long, CoreFace> subUrlMap,
                                       Map<Long, CoreFace> urlMap) {
        RequestParams params = RequestParams.forLoaderUrls(context, this.babyAlbum,
            subUrlMap.keySet());
        try {
            Map<Long, ThumbnailInfo> result =
                    HttpUtil.requestFromXiaomi(params,
                            new GetThumbnailsUrlParser());

            if (result.isEmpty()) {
                Logger.d(TAG, "no thumbnail");
                return false;
            }
            Iterator<Map.Entry<Long, ThumbnailInfo>> iterator =
                    result.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, ThumbnailInfo> entry =
                        iterator.next();
                Long remoteId = entry.getKey();
                ThumbnailInfo thumbnail = entry.getValue();
                if (!thumbnail.isUrl()) {
                    continue;
                }
                CoreFace face = urlMap.get(remoteId);
                face.remoteUrl = thumbnail.getData();
                Logger.i(TAG, "face info for %s is init to %s", face
                        .faceInfo.sha1,
                    face.remoteUrl);
            }
        } catch (InterruptedException ie) {
            Logger.e(TAG, "InterruptedException", ie);
            return false;
        } catch (UnretriableException uret) {
            Logger.e(TAG, "UnretriableException", uret);
            return false;
        } catch (RetriableException re) {
            Logger.e(TAG, "RetriableException", re);
            return false;
        }
        Logger.i(TAG, "download current map successfully");
        return true;
    }

    /**
     * Old matching clusters are removed before the new one is written. Then, for a non-default
     * album, a timestamp message with the album id is posted on the event bus.
     */
    private void saveCluster(Cluster cluster) {
        removeOldClusters(cluster);
        cluster.saveClustersToDataBase(true, true);
        if (!BabyAlbumTable.isDefaultId(albumId)) {
            EventBusProvider.getEventBus().post(new TimestampMessage(true, albumId));
        }
    }

    /**
     * Of all stored clusters, only core-faces clusters of this album are compared with the new one
     * by file list. An old cluster is deleted when all of its files are in the new cluster, or
     * when the shared files number at least 90% of the new cluster's file count, rounded down. For
     * example, with 10 new files, an old cluster of 12 that shares 9 is deleted, and one that
     * shares 8 is kept.
     */
    private void removeOldClusters(Cluster newCluster) {
        List<UserBabyClustersRecord> dbClusters = UserBabyClusterModel.queryAll();
        if (CollectionUtils.isEmpty(dbClusters)) {
            Logger.d(TAG, "no cluster record, no need to remove");
            return;
        }
        List<String> localFileList = newCluster.getAllClusterFiles();
        for (UserBabyClustersRecord record : dbClusters) {
            Logger.d(TAG, "looping for cluster %s, %s, %s", record.getClusterId(), record.getAlbumId(), albumId);
            if (UserBabyClusterModel.isCoreFacesClusterId(record.getClusterId()) &&
                    record.getAlbumId() == albumId) {
                Cluster old = Cluster.getCluster(record);
                if (old == null) {
                    continue;
                }
                List<String> oldFileList = old.getAllClusterFiles();
                boolean same;
                int localFileCount = localFileList.size();
                // retainAll trims oldFileList to the shared files and reports whether it removed
                // any.
                same = oldFileList.retainAll(localFileList) ?
                        oldFileList.size() >= (int) (0.9 * localFileCount) :
                        true;
                if (same) {
                    Logger.d(TAG, "deleting old cluster %s, %s", albumId, old
                            .getClusterName());
                    UserBabyClusterModel.deleteByClusterId(old.getClusterName());
                }
            }
        }
    }

    /**
     * Pairs a server face with the place its photo is found; remoteId, remoteUrl and localPath are
     * filled as clusterRemoteFaces and downloadPhotos locate the photo.
     */
    private static class CoreFace {
        BabyFaceInfo faceInfo;
        public String remoteUrl = null;
        public long remoteId = 0;
        String localPath = null;

        CoreFace(BabyFaceInfo faceInfo) {
            this.faceInfo = faceInfo;
        }
    }

}

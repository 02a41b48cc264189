/*
 * Keeps a named group of face pictures (ClusterPicItem) that belongs to one album, and stores it
 * as one UserBabyClustersRecord plus FaceFeatureRecords that share its cluster id. The static
 * loaders getCluster and getClusters rebuild clusters by joining the cluster rows with every face
 * feature row on that id. Instance methods append faces, writing each one straight to the feature
 * table, test a face against the cluster through FeatureMatcher, and save the cluster row. Most
 * instance methods lock the cluster, and the static helpers that walk a cluster's list take the
 * same lock. mShowingItem is the cover picture, and getClusters drops any cluster left without
 * one.
 */
package com.xiaomi.oga.repo.model.protocal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.xiaomi.oga.c.FaceFeature;
import com.xiaomi.oga.c.FeatureMatcher;
import com.xiaomi.oga.guide.ClusterUtils;
import com.xiaomi.oga.h.DigestUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.h.Logger2;
import com.xiaomi.oga.repo.model.AlbumPhotoModel;
import com.xiaomi.oga.repo.model.FaceFeatureModel;
import com.xiaomi.oga.repo.model.UserBabyClusterModel;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.model.definition.UserBabyClustersRecord;
import com.xiaomi.oga.start.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class Cluster {
    public static final int CORE_FACE_MAX_NUM = 20;
    private static final String TAG = "Cluster";
    /**
     * getCoreImageItem searches only this many leading items for the cover's path; with 12 items
     * it checks indices 0 to 4, so a cover at index 7 is not found.
     */
    private static final int MAX_SIZE_WHEN_FIND_PATH = 5;
    /**
     * Null until a loader fills it or the first face is added, so readers test it with
     * CollectionUtils; getImageList hands out this list itself.
     */
    private ArrayList<ClusterPicItem> mImageList;
    /**
     * Set by the full constructor and refreshed to the list size by the loaders and
     * addImageFeatureIfNecessary; other changes to mImageList do not update it.
     */
    public int mCount = 0; // cluster have pic count.
    private String mClusterName;
    // User had tag the cluster Or Not
    private AtomicBoolean mSelected = new AtomicBoolean(false);
    /**
     * Cover item read by getImagePath and getImageFaceId; getClusters removes clusters whose cover
     * is still null after loading.
     */
    public ClusterPicItem mShowingItem;
    private volatile boolean mUserCancel = false;
    /**
     * Copied onto every AlbumPhotoRecord built from this cluster and used by
     * deleteClusterWithPrefix to limit deletion to one album.
     */
    private long mAlbumId = 0;

    public Cluster() {
    }

    /**
     * The list reference is stored as given, and count is taken from the argument rather than from
     * the list size.
     */
    public Cluster(int count, String name, ArrayList<ClusterPicItem> imageList, ClusterPicItem showingItem, long albumId) {
        mCount = count;
        this.setClusterName(name);
        mImageList = imageList;
        mShowingItem = showingItem;
        mAlbumId = albumId;
    }

    public Cluster(String name) {
        setClusterName(name);
    }

    public void setShowingItem(ClusterPicItem item) {
        mShowingItem = item;
    }

    public synchronized String getClusterName() {
        return mClusterName;
    }

    public synchronized void setClusterName(String clusterName) {
        mClusterName = clusterName;
    }

    public synchronized long getAlbumId() {
        return mAlbumId;
    }

    /**
     * Writes only the cluster row, marked as not uploaded, with no feature rows.
     */
    public synchronized void saveClusterOnly(Context context) {
        saveClustersToDataBase(context, false, false);
    }

    /**
     * Stamps the row with the current time and the cluster's selected flag and album, then
     * optionally writes one feature row per picture; a null or empty list returns before anything
     * is written, so a cluster without pictures never gets a row.
     */
    public synchronized void saveClustersToDataBase(Context context, boolean isUploded, boolean
            featuresRecord) {
        if (CollectionUtils.isEmpty(mImageList)) {
            Logger2.w(this, "cluster images list is empty, do not save.");
            return;
        }
        UserBabyClustersRecord clustersRecord = new UserBabyClustersRecord();
        clustersRecord.setClusterId(getClusterName());
        clustersRecord.setSelected(mSelected.get());
        clustersRecord.setCreateTime(System.currentTimeMillis());
        clustersRecord.setIsCoreFaceUploaded(isUploded);
        clustersRecord.setAlbumId(getAlbumId());
        Logger2.d(this, "Save cluster info : %s", clustersRecord);
        UserBabyClusterModel.insertOrUpdateUserBabyClusters(context, clustersRecord, true);

        if (featuresRecord) {
            saveFeatures(context, isUploded);
        }
    }

    /**
     * Rows that are not marked uploaded keep whatever flag FaceFeatureRecord starts with; the
     * whole list goes to storage in one insert-or-update call.
     */
    private void saveFeatures(Context context, boolean isCoreFaceUploaded) {
        List<FaceFeatureRecord> recordList = retrieveFaceFeatureRecords();
        if (isCoreFaceUploaded) {
            // mark the features as uploaded core faces
            for (FaceFeatureRecord record : recordList) {
                record.setFlag(1);
            }
        }
        FaceFeatureModel.insertOrUpdateFaceFeatureRecordList(context, recordList);
    }

    @NonNull
    private List<FaceFeatureRecord> retrieveFaceFeatureRecords() {
        List<FaceFeatureRecord> recordList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mImageList)) {
            int size = Math.min(CORE_FACE_MAX_NUM, mImageList.size());
            for (ClusterPicItem it : mImageList) {
                FaceFeatureRecord faceFeature = new FaceFeatureRecord();
                faceFeature.setClusterId(mClusterName);
                faceFeature.setPhotoFilePath(it.mImagePath);
                faceFeature.setSha1(DigestUtils.sha1(it.getImagePath()));
                faceFeature.setFaceFeature(it.mFeature);
                faceFeature.setFaceIndex(it.mFaceId);
                faceFeature.setFaceRect(it.mFacePosition);
                faceFeature.setDateTaken(it.mDateTaken);
                faceFeature.setFaceAge(it.mAge);
                faceFeature.setFacex(it.mFacex);
                faceFeature.setFacey(it.mFacey);
                faceFeature.setFaceh(it.mFaceh);
                faceFeature.setFacew(it.mFacew);
                recordList.add(faceFeature);
            }
        }
        return recordList;
    }

    /**
     * Reads every stored feature row and keeps those whose cluster id equals the record's, so a
     * null id matches none; returns null when the table is empty or nothing matches, and callers
     * must handle that. The cover is the first matching row, whereas getClusters uses
     * ClusterUtils.selectShowingItem.
     */
    public static Cluster getCluster(Context context, UserBabyClustersRecord record) {
        Cluster cluster = new Cluster();
        cluster.setClusterName(record.getClusterId());
        cluster.setSelected(record.isSelected());
        cluster.setAlbumId(record.getAlbumId());
        final List<FaceFeatureRecord> allFaceFeatureRecords = FaceFeatureModel.getAllFaceFeatureRecords(context);
        Logger2.d(TAG, "features size %s", CollectionUtils.size(allFaceFeatureRecords));
        if (CollectionUtils.isEmpty(allFaceFeatureRecords)) {
            return null;
        }
        cluster.mImageList = new ArrayList<>();
        for (FaceFeatureRecord facerecord : allFaceFeatureRecords) {
            if (cluster.getClusterName() != null && cluster.getClusterName().equals(facerecord.getClusterId())) {
                ClusterPicItem picItem = ClusterPicItem.getClusterPicItem(facerecord);
                cluster.mImageList.add(picItem);
            }
        }
        if (CollectionUtils.isEmpty(cluster.mImageList)) {
            return null;
        } else {
            cluster.mCount = cluster.mImageList.size();
            cluster.mShowingItem = cluster.mImageList.get(0);
            return cluster;
        }

    }

    /**
     * Joins the cluster table with the feature table by cluster id; with ignoreSelected, clusters
     * whose row is selected are left out, and their feature rows are ignored with them.
     */
    public static List<Cluster> getClusters(Context context, boolean sort, boolean ignoreSelected) {
        final List<UserBabyClustersRecord> allUserBabyClusters = UserBabyClusterModel.getAllUserBabyClusters(context);
        Map<String, Cluster> clusterMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(allUserBabyClusters)) {
            for (UserBabyClustersRecord usb : allUserBabyClusters) {
                // For duplicate cluster ids the first row kept wins, and later rows with that id
                // only log.
                if (!clusterMap.containsKey(usb.getClusterId())) {
                    if (ignoreSelected && usb.isSelected()) {
                        continue;
                    }
                    Cluster v = new Cluster();
                    v.setClusterName(usb.getClusterId());
                    v.setSelected(usb.isSelected());
                    v.setAlbumId(usb.getAlbumId());
                    clusterMap.put(usb.getClusterId(), v);
                }
                Logger2.d(TAG, "UserBabyClustersRecord cluster name %s", usb.getClusterId());
            }
        }
        final List<FaceFeatureRecord> allFaceFeatureRecords = FaceFeatureModel.getAllFaceFeatureRecords(context);
        Logger2.d(TAG, "features size %s", CollectionUtils.size(allFaceFeatureRecords));
        // Per cluster id, pictures are keyed by image path, so two face rows for the same photo in
        // one cluster collapse into the one read last; for example, two faces in a.jpg under
        // cluster X give X a single item.
        Map<String, Map<String, ClusterPicItem>> clusterPicsListMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(allFaceFeatureRecords)) {
            for (FaceFeatureRecord record : allFaceFeatureRecords) {
                ClusterPicItem picItem = ClusterPicItem.getClusterPicItem(record);
                String clusterId = record.getClusterId();
                if (!clusterPicsListMap.containsKey(clusterId)) {
                    Logger2.i(TAG, "create cluster for new cluster id from FaceFeatureRecord %s", clusterId);
                    clusterPicsListMap.put(clusterId, new HashMap<String, ClusterPicItem>());
                }
                clusterPicsListMap.get(clusterId).put(picItem.getImagePath(), picItem);
            }
        }
        // Feature rows whose cluster id has no cluster object are dropped here; item order comes
        // from HashMap iteration, not from storage order.
        for (String clusterId : clusterPicsListMap.keySet()) {
            Cluster cluster = clusterMap.get(clusterId);
            if (cluster != null) {
                if (cluster.mImageList == null) {
                    cluster.mImageList = new ArrayList<>();
                }
                cluster.mImageList.addAll(clusterPicsListMap.get(clusterId).values());
                cluster.mCount = CollectionUtils.size(cluster.mImageList);
                cluster.mShowingItem = ClusterUtils.selectShowingItem(cluster.mImageList, true);
            }
        }
        List<Cluster> clusters = new ArrayList<>(clusterMap.values());
        // Walking backwards lets remove(i) shift only indices already visited.
        for (int i = clusters.size() - 1; i >= 0; i--) {
            Cluster cluster = clusters.get(i);
            if (cluster.mShowingItem == null) {
                Logger2.w(TAG, "images list is empty in cluster %s, remove it", cluster);
                clusters.remove(i);
            }
        }
        // Both sorts run on the same list, so when sort is true the size order is applied after
        // the ClusterUtils.sortClusters order.
        ClusterUtils.sortClusters(clusters);
        if (sort) {
            ClusterUtils.sortClustersBySize(clusters);
        }
        return clusters;
    }


    /**
     * Deletes every cluster in the album whose id starts with clusterName, together with its
     * feature rows; the prefix "c1", for example, matches both "c1" and "c10". Uses the
     * application context from AppContextHolder.
     */
    public static void deleteClusterWithPrefix(String clusterName, long albumId) {
        final Context context = AppContextHolder.getAppContext();
        final List<UserBabyClustersRecord> allUserBabyClusters = UserBabyClusterModel
                .getAllUserBabyClusters(context);
        if (CollectionUtils.isEmpty(allUserBabyClusters)) {
            return;
        }
        for (UserBabyClustersRecord usb : allUserBabyClusters) {
            if (usb.getClusterId().startsWith(clusterName) && usb.getAlbumId() == albumId) {
                UserBabyClusterModel.deleteUserBabyClusters(context, usb.getClusterId());
                FaceFeatureModel.deleteClusterFaceFeatureRecords(context, usb.getClusterId());
            }
        }
    }

    /**
     * Flattens clusters into one AlbumPhotoRecord per picture for which AlbumPhotoModel returns a
     * record, each tagged with its cluster's album id; a null or empty input gives an empty list.
     */
    public static List<AlbumPhotoRecord> getAlbumPhotoListFromCluster(List<Cluster> clusters) {
        List<AlbumPhotoRecord> albumPhotoRecords = new ArrayList<>();
        if (CollectionUtils.isEmpty(clusters)) {
            return albumPhotoRecords;
        }

        for (Cluster cluster : clusters) {
            AlbumPhotoRecord record;
            // Holding the cluster's lock while iterating keeps addImageFeatureIfNecessary from
            // changing the list mid-loop; empty clusters are logged and skipped.
            synchronized (cluster) {
                if (CollectionUtils.isEmpty(cluster.getImageList())) {
                    Logger2.e(TAG, "empty image list in cluster %s", cluster);
                    continue;
                }
                for (ClusterPicItem pitem : cluster.getImageList()) {
                    record = AlbumPhotoModel.createAlbumPhotoRecord(pitem);
                    if (record != null) {
                        record.setAlbumId(cluster.getAlbumId());
                        albumPhotoRecords.add(record);
                    }
                }
            }
        }

        return albumPhotoRecords;
    }

    @NonNull
    public synchronized List<String> getAllClusterFiles() {
        List<String> clusterFiles = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mImageList)) {
            for (ClusterPicItem clusterpic : mImageList) {
                clusterFiles.add(clusterpic.getImagePath());
            }
        }
        return clusterFiles;
    }


    /**
     * An empty cluster answers false without calling FeatureMatcher; otherwise the singleton
     * matcher decides, given this cluster and the face.
     */
    public synchronized boolean containsImageFeature(FaceFeature faceFeature) {
        boolean ret = false;
        if (!CollectionUtils.isEmpty(mImageList)) {
            ret = FeatureMatcher.getInstance().matches(this, faceFeature);
            Logger2.d(this, "image %s contains in cluster %s:%s", faceFeature.getPhotoPath(),
                    getClusterName(), ret);
        }
        return ret;
    }

    /**
     * Appends unconditionally and writes the face's feature row right away using the application
     * context, independent of saveClustersToDataBase; the first face added to a cluster without a
     * cover also becomes its cover.
     */
    public synchronized void addImageFeatureIfNecessary(FaceFeature image) {
        if (mShowingItem == null) {
            setShowingItem(ClusterUtils.createShowingItem(image, image.getPhotoPath()));
        }

        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        mImageList.add(new ClusterPicItem(image.dateTaken, image.getPhotoPath(),
                image.getFeature(),
                image.getFaceIndex(),
                image.getFaceAge(),
                image.facex,
                image.facey,
                image.facew,
                image.faceh,
                image.getFaceRect()));
        mCount = mImageList.size();

        final FaceFeatureRecord faceFeatureRecord = new FaceFeatureRecord();
        faceFeatureRecord.setClusterId(mClusterName);
        faceFeatureRecord.setPhotoFilePath(image.getPhotoPath());
        faceFeatureRecord.setSha1(DigestUtils.sha1(image.getPhotoPath()));
        faceFeatureRecord.setFaceFeature(image.getFeature());
        faceFeatureRecord.setFaceIndex(image.getFaceIndex());
        faceFeatureRecord.setFaceRect(image.getFaceRect());
        faceFeatureRecord.setDateTaken(image.getDateTaken());
        faceFeatureRecord.setFaceAge(image.getFaceAge());
        faceFeatureRecord.setFacex(image.getFacex());
        faceFeatureRecord.setFacey(image.getFacey());
        faceFeatureRecord.setFaceh(image.getFaceh());
        faceFeatureRecord.setFacew(image.getFacew());

        FaceFeatureModel.insertOrUpdateFaceFeatureRecord(AppContextHolder.getAppContext(), faceFeatureRecord);
    }

    public synchronized boolean isSelected() {
        return mSelected.get();
    }

    public synchronized void setSelected(boolean selected) {
        mSelected.set(selected);
    }


    public synchronized void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public synchronized void setUserCancel(boolean cancel) {
        mUserCancel = cancel;
    }

    public synchronized boolean getUserCancel() {
        return mUserCancel;
    }

    /**
     * Null when there is no cover.
     */
    public synchronized String getImagePath() {
        String showPath = mShowingItem != null ? mShowingItem.mImagePath : null;
        return showPath;
    }

    /**
     * Returns -1 when there is no cover.
     */
    public synchronized int getImageFaceId() {
        int faceId = mShowingItem != null ? mShowingItem.mFaceId : -1;
        return faceId;
    }

    public synchronized int getItemsSize() {
        return CollectionUtils.size(mImageList);
    }

    /**
     * Returns the live list, so callers iterating it should hold this cluster's lock, as
     * getAlbumPhotoListFromCluster and dumpClusterState do.
     */
    public synchronized List<ClusterPicItem> getImageList() {
        return mImageList;
    }

    /**
     * When the cover has no path, or there is no cover, returns mShowingItem itself, which may be
     * null. Otherwise returns the first of the leading MAX_SIZE_WHEN_FIND_PATH items whose path
     * equals the cover's path, or null if none does, which can happen when a loaded cover sits
     * later in the list.
     */
    public synchronized ClusterPicItem getCoreImageItem() {
        String imagePath = getImagePath();
        ClusterPicItem foundPicItem = null;
        if (StringUtils.isEmpty(imagePath)) {
            foundPicItem = mShowingItem;
        } else if (!CollectionUtils.isEmpty(mImageList)) {
            int size = Math.min(MAX_SIZE_WHEN_FIND_PATH, mImageList.size());
            ClusterPicItem picItem;
            for (int i = 0; i < size; i++) {
                picItem = mImageList.get(i);
                if (picItem != null && imagePath.equals(picItem.mImagePath)) {
                    foundPicItem = picItem;
                    break;
                }
            }
        }
        return foundPicItem;
    }


    @Override
    public synchronized String toString() {
        return "Cluster{" +
                "mCount=" + mCount +
                ", mClusterName='" + mClusterName + '\'' +
                ", mImageListSize=" + CollectionUtils.size(mImageList) +
                ", mSelected=" + mSelected +
                '}';
    }

    /**
     * Logs either the count and each cluster's state, or a note that the list is null or empty.
     */
    public static void dumpClusters(String tag, List<Cluster> clusters) {
        if (CollectionUtils.isNotEmpty(clusters)) {
            Logger2.d(TAG, "%s dump %s clusters", tag, clusters.size());
            for (Cluster cluster : clusters) {
                dumpClusterState(tag, cluster);
            }
        } else {
            Logger2.d(TAG, "%s cluster is empty", tag);
        }
    }

    /**
     * Holds the cluster's lock so its list cannot change while its items are logged; the early
     * return inside the block releases the lock.
     */
    public static void dumpClusterState(String tag, Cluster cluster) {
        if (cluster != null) {
            synchronized (cluster) {
                Logger2.d(TAG, "%s name %12s, is selected %s, cluster size %5s, %s",
                        tag,
                        cluster.getClusterName(),
                        cluster.isSelected(),
                        cluster.getItemsSize(),
                        cluster.getImagePath());
                List<ClusterPicItem> picItems = cluster.getImageList();
                if (CollectionUtils.isEmpty(picItems)) {
                    Logger2.d(TAG, "%s empty list in cluster %s", tag, cluster.getClusterName());
                    return;
                }
                for (ClusterPicItem item : picItems) {
                    Logger2.d(TAG, "%s cluster %s, pic %s", tag, cluster.getClusterName(), item.getImagePath());
                }
            }
        }

    }

    /**
     * One detected face in one photo, read from a FaceFeatureRecord or built from a FaceFeature; a
     * photo with several faces gives several items with the same path.
     */
    public static class ClusterPicItem {
        long mDateTaken;
        String mImagePath;
        float[] mFeature = null;
        int mFaceId = 0;
        int mAge = 0;
        /**
         * The face box is kept as x, y, width and height; getRealRect scales them by view size,
         * treating them as fractions.
         */
        float mFacex;
        float mFacey;
        float mFacew;
        float mFaceh;
        /**
         * Face rectangle in the string form read from FaceFeatureRecord.getFaceRectStr.
         */
        String mFacePosition;

        ClusterPicItem() {
        }

        public ClusterPicItem(long dateTaken, String imagePath, float[] feature, int faceId, int age, float mFacex, float mFacey, float mFacew, float mFaceh, String facePosition) {
            mDateTaken = dateTaken;
            mImagePath = imagePath;
            mFeature = feature;
            mFaceId = faceId;
            mAge = age;
            this.mFacex = mFacex;
            this.mFacey = mFacey;
            this.mFacew = mFacew;
            this.mFaceh = mFaceh;
            mFacePosition = facePosition;
        }

        /**
         * Copies a stored feature row field by field; the record's cluster id and sha1 are not
         * kept on the item.
         */
        static ClusterPicItem getClusterPicItem(FaceFeatureRecord record) {
            ClusterPicItem item = new ClusterPicItem();
            item.mImagePath = record.getPhotoFilePath();
            item.mFeature = record.getFaceFeature();
            item.mFaceId = record.getFaceIndex();
            item.mFacePosition = record.getFaceRectStr();
            item.mDateTaken = record.getDateTaken();
            item.mAge = record.getFaceAge();
            item.mFacex = record.getFacex();
            item.mFacey = record.getFacey();
            item.mFacew = record.getFacew();
            item.mFaceh = record.getFaceh();
            return item;
        }

        /**
         * Turns x, y, width and height into left, top, right and bottom in the same units.
         */
        public RectF getFacePos() {
            return new RectF(mFacex, mFacey, mFacex + mFacew, mFacey + mFaceh);
        }

        public float getFaceX() {
            return mFacex;
        }

        public float getFaceY() {
            return mFacey;
        }

        public float getFaceW() {
            return mFacew;
        }

        public float getFaceH() {
            return mFaceh;
        }

        public int getFaceId() {
            return mFaceId;
        }

        public String getFacePosStr() {
            return mFacePosition;
        }

        /**
         * Scales the fractional box to pixels, truncating each value; for example, x 0.25, y 0.1,
         * w 0.5, h 0.4 in an 800×600 view give left 200, top 60, width 400 and height 240, so the
         * Rect is (200, 60, 600, 300).
         */
        Rect getRealRect(int vw, int vh) {
            int left = (int) (mFacex * vw);
            int top = (int) (mFacey * vh);
            int width = (int) (mFacew * vw);
            int height = (int) (mFaceh * vh);
            return new Rect(left, top, left + width, top + height);
        }

        public String getImagePath() {
            return mImagePath;
        }

        public long getTakeTaken() {
            return mDateTaken;
        }

        @Override
        public String toString() {
            return "ClusterPicItem{" +
                    ", mDateTaken=" + mDateTaken +
                    ", mImagePath='" + mImagePath + '\'' +
                    ", mFaceId=" + mFaceId +
                    ", mAge=" + mAge +
                    ", mFacex=" + mFacex +
                    ", mFacey=" + mFacey +
                    ", facew=" + mFacew +
                    ", mFaceh=" + mFaceh +
                    ", mFacePosition='" + mFacePosition + '\'' +
                    '}';
        }

        public float[] getFeature() {
            return mFeature;
        }

        public int getAge() {
            return mAge;
        }

    }
}

/*
 * Represents one face cluster: a named group of face pictures tied to an album id and a selected
 * flag. Static loaders read every stored UserBabyClustersRecord, filter each with a
 * QueryConditionCallback, and rebuild a Cluster from at most 30 FaceFeatureTable rows whose photo
 * paths are non-empty. Clusters that end up with no usable pictures are dropped. Saving goes the
 * other way: it writes the cluster record and, on request, one FaceFeatureRecord per picture. Most
 * instance accessors for the name, album id, selection and image list synchronize on the Cluster
 * itself.
 */
package com.xiaomi.oga.repo.tables.protocal;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.guide.helper.ClusterUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Cluster {
    private static final String TAG = "Cluster";
    /**
     * Kept separate from mImageList: only the constructor, incCount and getCluster change it, and
     * addImageFeatureIfNecessary does not, so it can differ from getItemsSize.
     */
    private int mCount = 0;
    private String mClusterName;
    private ArrayList<ClusterPicItem> mImageList;
    /**
     * The picture chosen for display; getImagePath and getCoreImageItem read its path first.
     */
    public ClusterPicItem mShowingItem;
    private AtomicBoolean mSelected = new AtomicBoolean(false);
    private long mAlbumId = 0;
    /**
     * Caps how many leading list entries getCoreImageItem scans for a usable path.
     */
    private static final int MAX_SIZE_WHEN_FIND_PATH = 5;

    /**
     * Applied to each stored record in getClustersLite; returning true means that record gets
     * loaded into a Cluster.
     */
    public interface QueryConditionCallback {
        boolean shouldSelect(UserBabyClustersRecord cluster);
    }

    public enum QueryChoice {
        ONLY_NOT_SELECTED,
        ONLY_SELECTED,
        ALL,
    }

    public Cluster() {
    }

    /**
     * The list is stored as given rather than copied, and count is taken as passed rather than
     * derived from the list.
     */
    public Cluster(int count, String name, ArrayList<ClusterPicItem> imageList,
            ClusterPicItem showingItem, long albumId) {
        mCount = count;
        setClusterName(name);
        mImageList = imageList;
        mShowingItem = showingItem;
        mAlbumId = albumId;
    }

    public Cluster(String name) {
        setClusterName(name);
    }

    public int getCount() {
        return mCount;
    }

    public void incCount() {
        mCount = mCount + 1;
    }

    public void setShowingItem(ClusterPicItem showingItem) {
        mShowingItem = showingItem;
    }

    public synchronized String getClusterName() {
        return mClusterName;
    }

    private synchronized void setClusterName(String clusterName) {
        this.mClusterName = clusterName;
    }

    public synchronized long getAlbumId() {
        return mAlbumId;
    }

    public synchronized void saveClusterOnly() {
        saveClustersToDataBase(false, false);
    }

    /**
     * Writes nothing at all, not even the cluster record, when the image list is empty. The
     * feature rows are written only when saveImageFeature is true.
     */
    public synchronized void saveClustersToDataBase(boolean isCoreFaceUploaded,
            boolean saveImageFeature) {
        if (CollectionUtils.isEmpty(mImageList)) {
            Logger.error(this, "cluster images list is empty, do not save.");
            return;
        }
        UserBabyClustersRecord record = new UserBabyClustersRecord();
        record.setClusterId(getClusterName());
        record.setSelected(mSelected.get());
        // The create time is the moment of this save, not the time the cluster was first built.
        record.setCreateTime(System.currentTimeMillis());
        record.setIsCoreFaceUploaded(isCoreFaceUploaded);
        record.setAlbumId(getAlbumId());
        Logger.debug(this, "Save cluster info : %s", record);
        UserBabyClusterModel.insertCluster(record, true);
        if (saveImageFeature) {
            saveFeatures(isCoreFaceUploaded);
        }
    }

    private void saveFeatures(boolean isCoreFaceUploaded) {
        List<FaceFeatureRecord> records = retrieveFaceFeatureRecords();
        // When the core face is uploaded, each feature record is marked with flag 1 before the
        // batch insert or update.
        if (isCoreFaceUploaded) {
            for (FaceFeatureRecord record : records) {
                record.setFlag(1);
            }
        }
        FaceFeatureTable.insertOrUpdateList(records);
    }

    @NonNull
    private List<FaceFeatureRecord> retrieveFaceFeatureRecords() {
        List<FaceFeatureRecord> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(mImageList)) {
            return result;
        }
        for (ClusterPicItem item : mImageList) {
            FaceFeatureRecord record = new FaceFeatureRecord();
            record.setClusterId(mClusterName);
            record.setPhotoFilePath(item.mImagePath);
            record.setPhotoFileSha1(PhotoUtils.sha1OfPath(item.mImagePath));
            record.setFaceFeature(item.mFeature);
            record.setFaceIndex(item.mFaceId);
            record.setDateTaken(PhotoDates.getPhotoTime(item.mImagePath));
            record.setFaceAge(item.mAge);
            record.setFacex(item.mFacex);
            record.setFacey(item.mFacey);
            record.setFaceh(item.mFaceh);
            record.setFacew(item.mFacew);
            result.add(record);
        }
        return result;
    }

    /**
     * Returns null when no usable picture is found. Otherwise the cluster's count equals the
     * loaded list size and its first picture is the initial showing item.
     */
    public static Cluster getCluster(UserBabyClustersRecord baby) {
        Cluster cluster = new Cluster();
        cluster.setClusterName(baby.getClusterId());
        cluster.setSelected(baby.isSelected());
        cluster.setAlbumId(baby.getAlbumId());
        String clusterName = cluster.getClusterName();
        List<FaceFeatureRecord> faceFeatureRecords = new ArrayList<>();
        final int fetchSize = 30;
        int offset = 0;
        // Pages through the cluster's feature rows 30 at a time until 30 rows with non-empty paths
        // are collected or a page comes back empty. Example: page one returns 30 rows, 10 with
        // empty paths, so 20 are kept; offset becomes 30, and the next page fills the remaining 10
        // and stops the loop.
        while (faceFeatureRecords.size() < fetchSize) {
            List<FaceFeatureRecord> features =
                    FaceFeatureTable.getInClusterByLimit(clusterName, offset, fetchSize);
            offset += fetchSize;
            if (CollectionUtils.isEmpty(features)) {
                break;
            }
            for (FaceFeatureRecord feature : features) {
                // Rows whose photo path is empty are skipped, so they do not count toward the 30.
                if (FileUtils.isNonEmptyFilePath(feature.getPhotoFilePath())) {
                    faceFeatureRecords.add(feature);
                }
                if (faceFeatureRecords.size() >= fetchSize) {
                    break;
                }
            }
            // Ends paging once the inner loop has filled the quota mid-page.
            if (faceFeatureRecords.size() >= fetchSize) {
                break;
            }
        }
        Logger.debug(TAG, "features size %s", CollectionUtils.size(faceFeatureRecords));
        if (CollectionUtils.isEmpty(faceFeatureRecords)) {
            return null;
        }
        cluster.mImageList = new ArrayList<>();
        for (FaceFeatureRecord feature : faceFeatureRecords) {
            // Only rows whose cluster id matches exactly are kept; with a null cluster name
            // nothing is added, so the method returns null.
            if (clusterName != null && clusterName.equals(feature.getClusterId())) {
                ClusterPicItem pic = ClusterPicItem.getClusterPicItem(feature);
                // Pictures whose feature vector is empty are left out, because the cluster relies
                // on having feature data.
                if (pic.hasFeatureBytes()) {
                    cluster.mImageList.add(pic);
                } else {
                    Logger.warn(TAG, "ignore item without feature %s", pic);
                }
            }
        }
        if (CollectionUtils.isEmpty(cluster.mImageList)) {
            return null;
        }
        cluster.mCount = cluster.mImageList.size();
        cluster.mShowingItem = cluster.mImageList.get(0);
        // The first picture is set as the showing item before the cluster is passed to
        // ClusterUtil.ensureShowingItem.
        ClusterUtil.ensureShowingItem(cluster);
        return cluster;
    }

    /**
     * Loads only clusters whose stored album id equals albumId, using the same path as
     * getClustersLite.
     */
    public static List<Cluster> getClustersOf(final long albumId) {
        List<Cluster> clusters = getClustersLite(new Cluster.QueryConditionCallback() {
            @Override
            public boolean shouldSelect(UserBabyClustersRecord cluster) {
                return cluster.getAlbumId() == albumId;
            }
        });
        Logger.debug(TAG, "got cluster album for %s, cluster size %s",
                albumId, CollectionUtils.size(clusters));
        return clusters;
    }

    public static List<Cluster> getClustersLite(
            final QueryChoice choice) {
        return getClustersLite(new Cluster.QueryConditionCallback() {
            @Override
            public boolean shouldSelect(UserBabyClustersRecord cluster) {
                // ONLY_NOT_SELECTED matches unselected records, ONLY_SELECTED matches selected
                // ones, and ALL matches every record; a null choice matches none.
                return (choice == QueryChoice.ONLY_NOT_SELECTED && !cluster.isSelected())
                        || (choice == QueryChoice.ONLY_SELECTED && cluster.isSelected())
                        || choice == QueryChoice.ALL;
            }
        });
    }

    /**
     * A null callback loads every record. Records whose cluster comes back null or empty are
     * dropped, so the result can be shorter than the number of records selected.
     */
    @NonNull
    public static List<Cluster> getClustersLite(
            @Nullable final QueryConditionCallback callback) {
        List<UserBabyClustersRecord> records = UserBabyClusterModel.queryAll();
        if (CollectionUtils.isEmpty(records)) {
            return new LinkedList<>();
        }
        List<Cluster> results = new LinkedList<>();
        for (UserBabyClustersRecord record : records) {
            if (callback == null || callback.shouldSelect(record)) {
                Cluster cluster = getCluster(record);
                if (cluster != null && cluster.getItemsSize() > 0) {
                    results.add(cluster);
                }
            }
        }
        return results;
    }

    public static List<AlbumPhotoRecord> getAlbumPhotoListFromCluster(
            List<Cluster> clusters) {
        List<AlbumPhotoRecord> recordList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(clusters)) {
            for (Cluster cluster : clusters) {
                // Iterates a copy so the loop does not read the cluster's live list, which is null
                // when empty and then skipped.
                List<ClusterPicItem> imageList = cluster.getCopiedImageList();
                if (CollectionUtils.isEmpty(imageList)) {
                    Logger.warn(TAG, "empty image list in cluster %s", cluster);
                    continue;
                }
                for (ClusterPicItem item : imageList) {
                    AlbumPhotoRecord record = AlbumPhotoTable.fromClusterPicItem(item);
                    // Pictures that AlbumPhotoTable cannot turn into a record are skipped
                    // silently.
                    if (record == null) {
                        continue;
                    }
                    // The album id is taken from the owning cluster and overrides whatever the
                    // record carried.
                    record.setAlbumId(cluster.getAlbumId());
                    recordList.add(record);
                }
            }
        }
        return recordList;
    }

    @NonNull
    public synchronized List<String> getAllClusterFiles() {
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(mImageList)) {
            return result;
        }
        for (ClusterPicItem pic : mImageList) {
            result.add(pic.getImagePath());
        }
        return result;
    }

    /**
     * One detected face: the image path, a face rectangle stored as x, y, width and height, the
     * face index within the image, the age and the feature vector.
     */
    public static class ClusterPicItem {
        String mImagePath;
        float mFacex;
        float mFacey;
        float mFacew;
        float mFaceh;
        float[] mFeature = null;
        int mFaceId = 0;
        int mAge = 0;

        ClusterPicItem() {
        }

        boolean hasFeatureBytes() {
            return !CollectionUtils.isEmpty(mFeature);
        }

        public static ClusterPicItem getClusterPicItem(FaceFeatureRecord record) {
            ClusterPicItem pic = new ClusterPicItem();
            pic.mImagePath = record.getPhotoFilePath();
            // The feature vector comes straight from the stored record, and getCluster discards
            // the picture if it is empty.
            pic.mFeature = record.getFaceFeature(false);
            pic.mFaceId = record.getFaceIndex();
            pic.mAge = record.getFaceAge();
            pic.mFacex = record.getFacex();
            pic.mFacey = record.getFacey();
            pic.mFacew = record.getFacew();
            pic.mFaceh = record.getFaceh();
            return pic;
        }

        public static ClusterPicItem getClusterPicItem(ImageFaceFeature imageFeature) {
            ClusterPicItem pic = new ClusterPicItem();
            pic.mImagePath = imageFeature.getImagePath();
            pic.mFeature = imageFeature.getFeature();
            pic.mFaceId = imageFeature.getFaceIndex();
            pic.mAge = imageFeature.getAge();
            pic.mFacex = imageFeature.getFaceX();
            pic.mFacey = imageFeature.getFaceY();
            pic.mFacew = imageFeature.getFaceWidth();
            pic.mFaceh = imageFeature.getFaceHeight();
            return pic;
        }

        /**
         * Converts width and height into right and bottom edges. Example: x=10, y=20, w=30, h=40
         * gives RectF(10, 20, 40, 60).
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

        public String getImagePath() {
            return mImagePath;
        }

        @Override
        public String toString() {
            return "ClusterPicItem" +
                    "{, mImagePath='" + mImagePath + '\'' +
                    ", mFaceId=" + mFaceId +
                    ", mAge=" + mAge +
                    ", mFacex=" + mFacex +
                    ", mFacey=" + mFacey +
                    ", facew=" + mFacew +
                    ", mFaceh=" + mFaceh +
                    '}';
        }

        public float[] getFeature() {
            return mFeature;
        }

        public int getAge() {
            return mAge;
        }

        /**
         * Plain concatenation of path and face index. Example: "/a.jpg" with index 2 gives
         * "/a.jpg2".
         */
        public String getFaceKey() {
            return mImagePath + mFaceId;
        }
    }

    public synchronized boolean isSelected() {
        return mSelected.get();
    }

    public synchronized void setSelected(boolean selected) {
        Logger.debug(this, "set selected state to %s for %s", selected, this);
        mSelected.set(selected);
    }

    public synchronized void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public synchronized void setUserCancel(boolean isUserCancel) {
    }

    public synchronized String getImagePath() {
        return mShowingItem != null ? mShowingItem.mImagePath : null;
    }

    public synchronized int getItemsSize() {
        return CollectionUtils.size(mImageList);
    }

    public synchronized List<ClusterPicItem> getImageList() {
        return mImageList;
    }

    public synchronized List<ClusterPicItem> getCopiedImageList() {
        // Returns null rather than an empty list when there are no pictures; otherwise it returns
        // a new ArrayList the caller may change.
        return CollectionUtils.isEmpty(mImageList) ? null : new ArrayList<>(mImageList);
    }

    /**
     * Prefers the showing item if its path is non-empty. Otherwise it returns the first non-null
     * item with a path among the first five entries. Example: with eight items whose first five
     * paths are empty, the result is null even if the sixth has a path.
     */
    public synchronized ClusterPicItem getCoreImageItem() {
        if (StringUtils.isNotEmpty(getImagePath())) {
            return mShowingItem;
        }
        if (CollectionUtils.isEmpty(mImageList)) {
            return null;
        }
        int size = Math.min(MAX_SIZE_WHEN_FIND_PATH, mImageList.size());
        for (int i = 0; i < size; i++) {
            ClusterPicItem item = mImageList.get(i);
            if (item == null) {
                continue;
            }
            if (StringUtils.isNotEmpty(item.mImagePath)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The showing item, when missing, is built as a separate instance from the one appended to the
     * list, even though both come from the same feature.
     */
    public synchronized void addImageFeatureIfNecessary(ImageFaceFeature feature) {
        if (mShowingItem == null) {
            setShowingItem(ClusterPicItem.getClusterPicItem(feature));
        }
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        // The 30-item cap matches the page quota getCluster loads, and features beyond it are
        // dropped.
        if (mImageList.size() < 30) {
            mImageList.add(ClusterPicItem.getClusterPicItem(feature));
        }
    }

    @Override
    public String toString() {
        return "Cluster{" +
                "mCount=" + mCount +
                ", mClusterName='" + mClusterName + '\'' +
                ", mImageListSize=" + CollectionUtils.size(mImageList) +
                ", mSelected=" + mSelected +
                '}';
    }

    /**
     * Logs each cluster at verbose level under the caller's tag, or a single line when the list is
     * null or empty.
     */
    public static void dumpClusters(String tag, List<Cluster> clusterList) {
        if (CollectionUtils.isNotEmpty(clusterList)) {
            Logger.verbose(TAG, "%s dump %s clusters", tag, clusterList.size());
            for (Cluster cluster : clusterList) {
                dumpClusterState(tag, cluster);
            }
        } else {
            Logger.verbose(TAG, "%s cluster is empty", tag);
        }
    }

    private static void dumpClusterState(String tag, Cluster cluster) {
        if (cluster == null) {
            return;
        }
        Logger.verbose(TAG, "%s name %12s, is selected %s, cluster size %5s, %s", tag,
                cluster.getClusterName(), cluster.isSelected(),
                cluster.getItemsSize(), cluster.getImagePath());
        // Uses a copy so logging walks a snapshot of the pictures.
        List<ClusterPicItem> picItems = cluster.getCopiedImageList();
        if (CollectionUtils.isEmpty(picItems)) {
            Logger.verbose(TAG, "%s empty list in cluster %s",
                    tag, cluster.getClusterName());
            return;
        }
        for (ClusterPicItem pic : picItems) {
            Logger.verbose(TAG, "%s cluster %s, pic %s",
                    tag, cluster.getClusterName(), pic.getImagePath());
        }
    }
}

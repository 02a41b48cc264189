/*
 * Converts between in-memory ImageFaceFeature objects and stored FaceFeatureRecord rows, and
 * decides whether two face boxes are the same face by a half-overlap rule. It also maintains
 * cluster-to-album links. The overlap helpers all reach exceedsHalfOverlap after turning x, y,
 * width and height into edges. Several fall back to a caller-given noSource value when a box is
 * missing or empty. repairClusterRecords uses that rule through countAlbumMatches to give an album
 * to qualifying clusters, then calls OgaSyncService.uploadCoreFaces for that album.
 */
package com.xiaomi.oga.face;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelUtils {
    private static final String TAG = "ModelUtils";

    /**
     * Returns null for null or empty input. Features that fail conversion are dropped, so the list
     * may come back empty.
     */
    public static @Nullable List<FaceFeatureRecord> toFaceRecords(@Nullable List<ImageFaceFeature> features,
                                                                  @Nullable String clusterId, @Nullable String sourceClusterId) {
        if (CollectionUtils.isEmpty(features)) {
            return null;
        }

        List<FaceFeatureRecord> result = new LinkedList<>();

        for (ImageFaceFeature feature : features) {
            FaceFeatureRecord record = toFaceRecord(feature, clusterId,  sourceClusterId);
            if (record != null) {
                result.add(record);
            }
        }

        return result;
    }

    /**
     * Returns null when the feature or its path is missing. version holds sourceClusterId, a null
     * clusterId is stored as an empty string, and the score is not carried over.
     */
    public static @Nullable FaceFeatureRecord toFaceRecord(@Nullable ImageFaceFeature feature,
                                                           @Nullable String clusterId, String sourceClusterId) {
        if (feature == null) {
            return null;
        }

        String photoFilePath = feature.getImagePath();
        if (StringUtils.isEmpty(photoFilePath)) {
            return null;
        }

        String sha1 = PhotoUtils.sha1OfPath(photoFilePath);

        FaceFeatureRecord result = new FaceFeatureRecord();
        result.setPhotoFileSha1(sha1);
        result.setVersion(sourceClusterId);
        result.setClusterId(clusterId != null ? clusterId : "");
        result.setPhotoFilePath(photoFilePath);
        result.setDateTaken(PhotoDates.getPhotoTime(photoFilePath));
        result.setFaceAge(feature.getAge());
        result.setFaceFeature(feature.getFeature());
        result.setFaceIndex(feature.getFaceIndex());
        result.setFacex(feature.getFaceX());
        result.setFacey(feature.getFaceY());
        result.setFacew(feature.getFaceWidth());
        result.setFaceh(feature.getFaceHeight());
        return result;
    }

    /**
     * Returns null for a null feature; otherwise AlbumPhotoTable builds the row from the album id
     * and the feature.
     */
    public static AlbumPhotoRecord toAlbumPhotoRecord(long albumId, @Nullable ImageFaceFeature ff) {
        if (ff == null) {
            return null;
        }
        return AlbumPhotoTable.createRecord(albumId, ff);
    }

    /**
     * Returns null for null or empty input; records without a feature vector are skipped.
     */
    public static @Nullable List<ImageFaceFeature> toImageFaceFeatures(List<FaceFeatureRecord> records) {
        if (CollectionUtils.isEmpty(records)) {
            return null;
        }

        final ArrayList<ImageFaceFeature> faceFeatures = new ArrayList<>();
        for (FaceFeatureRecord record : records) {
            ImageFaceFeature feature = toImageFaceFeature(record);
            if (feature != null) {
                faceFeatures.add(feature);
            }
        }
        return faceFeatures;
    }

    public static @Nullable ImageFaceFeature toImageFaceFeature(FaceFeatureRecord record) {
        if (record == null) {
            return null;
        }
        ImageFaceFeature feature = null;
        float[] faceFeature = record.getFaceFeature(false);
        // A record without a feature vector yields null, which toImageFaceFeatures skips.
        if (faceFeature == null) {
            Logger.debug(TAG, "from face feature record : no feature %s", record);
            return null;
        }
        // Copies the vector so the returned feature does not share the record's array.
        float[] fc = new float[faceFeature.length];
        System.arraycopy(faceFeature, 0, fc, 0, faceFeature.length);
        feature = new ImageFaceFeature(record.getPhotoFilePath());
        feature.setFeature(fc);
        feature.setFaceInfo(record.getFaceIndex(),
                record.getFacex(),
                record.getFacey(),
                record.getFacew(),
                record.getFaceh());
        feature.setAge(record.getFaceAge());

        return feature;
    }

    /**
     * Compares both records' boxes as stored, with no empty-box fallback.
     */
    public static boolean isFaceOverlapping(FaceFeatureRecord a, FaceFeatureRecord b) {
        return overlapsRects(a.getFacex(), a.getFacey(), a.getFacew(), a.getFaceh(), b.getFacex(), b.getFacey(), b.getFacew(), b.getFaceh());
    }

    /**
     * Tests the selected box against the face box. If either rect is missing or empty (zero or
     * negative width or height), it returns noSource instead.
     */
    public static boolean isRecordOverlappingSelection(FaceFeatureRecord face, AlbumPhotoRecord selectedFace,
                                                       boolean noSource) {
        RectF faceRect = face.getFaceRect();
        RectF selectedFaceRect = selectedFace.getSelectedFaceRect();
        if (faceRect == null || faceRect.isEmpty()
                || selectedFaceRect == null || selectedFaceRect.isEmpty()) {
            return noSource;
        }

        return overlapsRects(
                selectedFaceRect.left, selectedFaceRect.top, selectedFaceRect.width(), selectedFaceRect.height(),
                faceRect.left, faceRect.top, faceRect.width(), faceRect.height());
    }

    /**
     * Returns noSource only when the selection rect is missing or empty; the feature's box is used
     * as stored.
     */
    public static boolean isFaceOverlappingSelection(ImageFaceFeature face, AlbumPhotoRecord selectedFace,
                                                       boolean noSource) {
        RectF selectedFaceRect = selectedFace.getSelectedFaceRect();
        if (selectedFaceRect == null || selectedFaceRect.isEmpty()) {
            return noSource;
        }

        return overlapsRects(
                face.getFaceX(), face.getFaceY(), face.getFaceWidth(), face.getFaceHeight(),
                selectedFaceRect.left, selectedFaceRect.top, selectedFaceRect.width(), selectedFaceRect.height());
    }

    /**
     * Returns noSource when the record's box is missing or empty; the feature's box is used as
     * stored.
     */
    public static boolean isFaceOverlappingRecord(ImageFaceFeature ff, FaceFeatureRecord record, boolean noSource) {
        RectF faceRect = record.getFaceRect();
        if (faceRect == null || faceRect.isEmpty()) {
            return noSource;
        }

        return overlapsRects(
                ff.getFaceX(), ff.getFaceY(), ff.getFaceWidth(), ff.getFaceHeight(),
                faceRect.left, faceRect.top, faceRect.width(), faceRect.height());
    }

    /**
     * The rule is a ratio, so it holds for scaled positions as long as both boxes use the same
     * unit.
     */
    public static boolean isOverlappingBabyFace(BabyFacePos newFace, BabyFacePos mockRecord) {
        return overlapsRects(newFace.faceXScale, newFace.faceYScale, newFace.faceWScale, newFace.faceHScale,
                mockRecord.faceXScale, mockRecord.faceYScale, mockRecord.faceWScale, mockRecord.faceHScale);
    }

    /**
     * Converts to edges: x 10 with w 30 gives left 10 and right 40.
     */
    public static boolean overlapsRects(float x1, float y1, float w1, float h1,
                                        float x2, float y2, float w2, float h2) {
        return exceedsHalfOverlap(x1, x1 + w1, y1, y1 + h1, x2, x2 + w2, y2, y2 + h2);
    }

    private static boolean exceedsHalfOverlap(float left1, float right1, float top1, float bottom1,
                                              float left2, float right2, float top2, float bottom2) {
        // Boxes that only touch, such as a right edge of 40 against a left edge of 40, give 0 here
        // and fail.
        float overlapX = Math.min(right1, right2) - Math.max(left1, left2);

        if (overlapX <= 0) {
            return false;
        }

        float overlapY = Math.min(bottom1, bottom2) - Math.max(top1, top2);
        if (overlapY <= 0) {
            return false;
        }

        // Both overlaps must exceed half of the larger width and height: widths 10 and 8
        // overlapping by 6 pass, since 12 > 10, but an overlap of 5 fails.
        float maxWidth = Math.max(right1 - left1, right2 - left2);
        float maxHeight = Math.max(bottom1 - top1, bottom2 - top2);

        return overlapX * 2 > maxWidth && overlapY * 2 > maxHeight;
    }

    /**
     * Maps each selected cluster's id to its album. Returns null when there are no cluster rows at
     * all, and may return an empty map when none are selected or their albums are missing. A later
     * row with the same cluster id replaces the earlier one.
     */
    public static Map<String, BabyAlbumRecord> getBabyAlbumsByCluster() {
        List<UserBabyClustersRecord> userBabyClusters = UserBabyClusterModel.queryAll();
        if (CollectionUtils.isEmpty(userBabyClusters)) {
            Logger.debug(TAG, "no clusters");
            return null;
        }

        Map<String, BabyAlbumRecord> clusterAlbums = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        for (UserBabyClustersRecord record : userBabyClusters) {
            if (record.isSelected()) {
                BabyAlbumRecord album = BabyAlbumTable.findById(record.getAlbumId());
                if (album != null) {
                    clusterAlbums.put(record.getClusterId(), album);
                } else {
                    Logger.warn(TAG, "baby album record missing for %s", record);
                }
            }
        }
        return clusterAlbums;
    }

    /**
     * Each record that passes isRepairable and is updated triggers an upload for its album;
     * records that cannot be fixed are left as they are.
     */
    public static void repairClusterRecords() {

        List<UserBabyClustersRecord> userBabyClusters = UserBabyClusterModel.queryAll();
        if (CollectionUtils.isEmpty(userBabyClusters)) {
            return;
        }
        for (UserBabyClustersRecord record : userBabyClusters) {
            if (isRepairable(record) && fixClusterRecord(record)) {
                Logger.info(TAG, "upload core faces of %s after fix cluster record %s", record.getAlbumId(), record.getClusterId());
                OgaSyncService.uploadCoreFaces(AppContextHolder.getAppContext(), record.getAlbumId());
            }
        }
    }

    /**
     * Accepts only non-null, selected records whose cluster id passes isCoreFacesClusterId and
     * whose album id passes BabyAlbumTable.isDefaultId.
     */
    private static boolean isRepairable(UserBabyClustersRecord record) {
        return record != null
                && UserBabyClusterModel.isCoreFacesClusterId(record.getClusterId())
                && record.isSelected()
                && BabyAlbumTable.isDefaultId(record.getAlbumId());
    }

    /**
     * Fix core face cluster whose album Id is unset.
     *
     * @param clusterRecord {@link UserBabyClustersRecord} to fix.
     *
     * @return true if the cluster record has been updated, otherwise false.
     */
    private static boolean fixClusterRecord(UserBabyClustersRecord clusterRecord) {
        Logger.debug(TAG, "try to fix cluster %s", clusterRecord.getClusterId());

        String clusterId = clusterRecord.getClusterId();
        // An empty cluster id cannot be matched to face records, so the repair fails early.
        if (StringUtils.isEmpty(clusterId)) {
            Logger.error(TAG, "Failed to fix record for cluster Id is empty", clusterRecord);
            return /* fail */false;
        }

        List<BabyAlbumRecord> albums = BabyAlbumTable.getAll();
        long fixedAlbumId;
        // With exactly one album, the cluster is assigned to it without counting matches.
        if (CollectionUtils.size(albums) == 1) {
            fixedAlbumId = albums.get(0).getAlbumId();
            Logger.warn(TAG, "only one album %s, the orphan cluster record must belong to this album", albums.get(0));
        } else {
            long targetAlbumId = 0;
            long maxMatches = 0;
            LongSparseArray<Long> albumIdMatches = countAlbumMatches(clusterId);
            // Picks the album with the most matches. The strict > keeps the first album to reach
            // the maximum, and LongSparseArray keys run in ascending order. So if albums 5 and 7
            // both have 3 matches, album 5 wins. With no matches, the target stays 0.
            for (int i = 0; i < albumIdMatches.size(); ++i) {
                Long matches = albumIdMatches.valueAt(i);
                if (matches > maxMatches) {
                    maxMatches = matches;
                    targetAlbumId = albumIdMatches.keyAt(i);
                }
            }

            if (!BabyAlbumTable.isDefaultId(targetAlbumId)) {
                Logger.warn(TAG, "found album with max matched feature records, album Id %s", targetAlbumId);
                fixedAlbumId = targetAlbumId;
            } else {
                fixedAlbumId = 0;
            }
        }

        // The in-memory record is changed before the table, and the table update's result is
        // returned.
        if (!BabyAlbumTable.isDefaultId(fixedAlbumId)) {
            Logger.info(TAG, "fix record %s, albumId to  %s", clusterRecord.getClusterId(), fixedAlbumId);
            clusterRecord.setAlbumId(fixedAlbumId);
            return UserBabyClusterModel.updateAlbumId(clusterId, fixedAlbumId);
        }
        return /* fail */false;
    }

    /**
     * Pages through the cluster's face records 100 at a time until a page comes back empty. Each
     * face's photoFileSha1 finds album-photo records, and any whose album id passes isDefaultId is
     * skipped. Each remaining record adds one to its album's count if its selected box overlaps
     * the face box. Because noSource is false, a missing box counts as no match. A face in a photo
     * selected in albums 5 and 7, overlapping in both, adds 1 to each.
     */
    private static LongSparseArray<Long> countAlbumMatches(String clusterId) {
        LongSparseArray<Long> albumIdMatches = new LongSparseArray<>();
        for (int offset = 0; ; offset += 100) {
            List<FaceFeatureRecord> featureRecords = FaceFeatureTable.getInClusterByLimit(clusterId, offset, 100);
            if (CollectionUtils.isEmpty(featureRecords)) {
                break;
            }
            for (FaceFeatureRecord faceRecord : featureRecords) {
                List<AlbumPhotoRecord> selectedFaceRecords = AlbumPhotoTable.findAllBySha1(faceRecord.getPhotoFileSha1());
                if (CollectionUtils.isEmpty(selectedFaceRecords)) {
                    continue;
                }
                for (AlbumPhotoRecord selectedFaceRecord : selectedFaceRecords) {
                    long albumId = selectedFaceRecord.getAlbumId();
                    if (BabyAlbumTable.isDefaultId(albumId)) {
                        continue;
                    }

                    if (ModelUtils.isRecordOverlappingSelection(faceRecord, selectedFaceRecord, false)) {
                        Long matches = albumIdMatches.get(albumId);
                        if (matches == null) {
                            matches = 0L;
                        }
                        albumIdMatches.put(albumId, matches + 1);
                    }
                }
            }
        }
        return albumIdMatches;
    }
}

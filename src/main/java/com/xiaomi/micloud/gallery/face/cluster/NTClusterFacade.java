/*
 * Decides whether a new face feature belongs with a person's saved features, and runs whole-list
 * clustering through the native clusterer. isInCluster picks one of two paths, fixed for the
 * process by whether a marker file exists on external storage. The default path compares the
 * feature with each saved one, using a distance derived from their dot product, against a
 * per-person threshold. That threshold is cached from the saved features' average pairwise
 * distance. The other path appends the feature to the saved list, clusters natively and checks the
 * cluster holding it. Face ids sent to native code are list indexes as strings, which
 * convertResult parses back into indexes.
 */
package com.xiaomi.micloud.gallery.face.cluster;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.thrift.gallery.face.ClusterNodeInfo;
import com.xiaomi.micloud.thrift.gallery.face.FacePosition;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sensetime.ClusterResult;
import com.xiaomi.oga.sensetime.ImageFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NTClusterFacade {
    private static final boolean DBG = false;
    private static final Object TAG = "NTClusterFacade";

    /**
     * 0 until the first isInCluster call, then 1 if the marker file existed or 2 if not, so the
     * file is checked once per process.
     */
    private static AtomicInteger g_useOld = new AtomicInteger(0);
    private static final String MAGIC_FILE = "useold";
    private static final int TYPE_NO = 2;
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_YES = 1;

    public static NTClusterFacade getInstance() {
        return Wrapper.INSTANCE;
    }

    /**
     * Minimum number of close saved features on the default path, and minimum cluster size on the
     * marker-file path.
     */
    private static final int HONORED_MIN_CLUSTER_SIZE = 5;
    /**
     * Pairwise distances above this are only logged as warnings.
     */
    private static final float FEATURE_WARN_THRESHOLD_MAX = 0.20f;
    /**
     * These two bounds clamp the cached per-person threshold.
     */
    private static final float FEATURE_NEAR_THRESHOLD_MAX = 0.25f;
    private static final float FEATURE_NEAR_THRESHOLD_MIN = 0.08f;

    /**
     * Threshold per person id, computed on first use and then reused, even if that person's saved
     * features change later.
     */
    private Map<String, Float> thresholds = new ConcurrentHashMap<>();

    private NTClusterFacade() {
    }

    public boolean isInCluster(String personId, List<ImageFeature> savedFeatures, ImageFeature feature) {
        // the presence of the magic file on external storage selects the old algorithm
        if (g_useOld.get() == TYPE_UNKNOWN) {
            String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            boolean useOld =new java.io.File(parentPath, MAGIC_FILE).exists();
            g_useOld.set(useOld ? TYPE_YES : TYPE_NO);
        }

        if (g_useOld.get() == TYPE_YES) {
            Logger.a(TAG, "Use old cluster algorithm for check %s", feature);
            return isInClusterOld(savedFeatures, feature);
        }

        // Empty saved features or a null feature never match on this path.
        if (CollectionUtils.isEmpty(savedFeatures) || feature == null) {
            return false;
        }

        // A null id shares the threshold cached under the empty string.
        if (personId == null) {
            personId = "";
        }
        Float threshold = thresholds.get(personId);
        if (threshold == null) {
            float averageDistance = calculateAverageDistance(savedFeatures);
            Logger.debug(TAG, "cluster min distance is %s", averageDistance);

            float temp = averageDistance;
            // Clamps to [0.08, 0.25]: an average of 0.05 becomes 0.08 and 0.30 becomes 0.25.
            threshold = Math.min(Math.max(temp, FEATURE_NEAR_THRESHOLD_MIN), FEATURE_NEAR_THRESHOLD_MAX);
            if (threshold.floatValue() != temp) {
                Logger.d(TAG, "averageDistance updated from %s to %s", temp, threshold);
            }

            thresholds.put(personId, threshold);
        }

        // Two thirds of the saved count rounded down, capped at 5 and at least 1. For example, 4
        // saved give 2, 1 saved gives 1 and 30 saved give 5.
        int honoredSize = Math.max(Math.min(savedFeatures.size() * 2 / 3, HONORED_MIN_CLUSTER_SIZE), 1);

        int count = 0;
        // Counts saved features strictly closer than the threshold and stops as soon as enough are
        // found.
        for (ImageFeature f : savedFeatures) {
            float distance = calculateFeatureDistance(f, feature);
            if (distance < threshold) {
                count++;
                if (count >= honoredSize) {
                    break;
                }
            }
        }
        boolean inCluster = count >= honoredSize;
        return inCluster;
    }

    /**
     * Distance is 1 minus the dot product over the shorter vector's length, with the product first
     * clamped to [0, 1]. A product of 0.9 gives 0.1, and any negative product gives 1.
     */
    private static float calculateFeatureDistance(ImageFeature f1, ImageFeature f2) {
        float[] a1 = f1.getFeature();
        float[] a2 = f2.getFeature();
        int size = Math.min(a1.length, a2.length);

        float score = 0.0f;
        for (int i = 0; i < size; i++) {
            score += a1[i] * a2[i];
        }


        score = Math.max(0.0f, score);
        score = Math.min(score, 1.0f);
        score = 1.0f - score;
        return score;
    }

    /**
     * Averages all pairwise distances after truncating each to whole hundredths. For distances
     * 0.123 and 0.157 the keys are 12 and 15, giving (12 + 15) / 2 / 100 = 0.135. Fewer than two
     * features give no pairs, and the result is 0.25.
     */
    private static float calculateAverageDistance(List<ImageFeature> imageFeatures) {
        long sum = 0;
        long count = 0;

        // Maps a distance in whole hundredths to the number of pairs in that bucket.
        final SparseIntArray distances = new SparseIntArray();
        int N = CollectionUtils.size(imageFeatures);
        Logger.debug(TAG, "%s images to calculate distance", N);
        for (int index = 0; index < N; index++) {
            ImageFeature imgFeature = imageFeatures.get(index);
            Logger.debug(TAG, "%s image %s, x %s, y %s", index, imgFeature.getImagePath(), imgFeature.getFaceX(), imgFeature.getFaceY());
        }
        traverseImageFeatures(imageFeatures, new OnCompareResultCallback() {
            @Override
            public boolean onDistanceOf(ImageFeature f1, ImageFeature f2, final float distance) {
                if (distance > FEATURE_WARN_THRESHOLD_MAX) {
                    Logger.a(TAG, "warn distance %s, image1 %s, x %s, y %s, image2 %s, x %s, y %s", distance, f1.getImagePath(), f1.getFaceX(), f1.getFaceY(), f2.getImagePath(), f2.getFaceX(), f2.getFaceY());
                }

                int key = (int) (distance * 100);
                int raw = distances.get(key, 0);
                distances.put(key, raw + 1);
                // The traversal ignores this return value.
                return false;
            }
        });


        for (int index = 0, size = distances.size(); index < size; index++) {
            int key = distances.keyAt(index);
            int distanceCount = distances.valueAt(index);
            sum += key * distanceCount;
            count += distanceCount;
            Logger.debug(TAG, "distance %s, frequency %s", key, distanceCount);
        }

        if (count == 0) {
            return FEATURE_NEAR_THRESHOLD_MAX;
        }
        float result = (float) sum / count;
        result = result / 100;
        Logger.a(TAG, "result distance is %s", result);
        return result;
    }

    /**
     * Visits every unordered pair once: n features give n(n-1)/2 callbacks.
     */
    private static void traverseImageFeatures(List<ImageFeature> imageFeatures, OnCompareResultCallback callback) {
        if (imageFeatures.size() > 1) {
            traverseImageFeaturesRecursively(imageFeatures.get(0), imageFeatures.subList(1, imageFeatures.size()), callback);
        }
    }

    /**
     * Compares first with each remaining feature, then recurses on the rest. Recursion depth grows
     * by one per feature, and subList gives views, so no features are copied.
     */
    private static void traverseImageFeaturesRecursively(ImageFeature first, List<ImageFeature> rest, OnCompareResultCallback callback) {
        if (rest.size() == 0) {
            return;
        }

        for (ImageFeature other : rest) {
            float distance = calculateFeatureDistance(first, other);
            callback.onDistanceOf(first, other, distance);
        }

        traverseImageFeaturesRecursively(rest.get(0), rest.subList(1, rest.size()), callback);
    }

    interface OnCompareResultCallback {
        boolean onDistanceOf(final ImageFeature f1, final ImageFeature f2, final float distance);

    }

    /**
     * Clusters at most the first 60 saved features plus the new one. The new feature's index
     * equals the saved count after the cap, for example 60 for a long list, and that index is its
     * face id. A single resulting cluster means a match; otherwise the cluster holding the new
     * feature needs at least 5 members.
     */
    private static boolean isInClusterOld(List<ImageFeature> savedFeatures, ImageFeature feature) {
        if (CollectionUtils.size(savedFeatures) > 60) {
            savedFeatures = savedFeatures.subList(0, 60);
        }

        List<ImageFeature> features = new ArrayList<>();
        features.addAll(savedFeatures);
        int newFeatureIndex = CollectionUtils.size(savedFeatures);
        features.add(feature);

        HashMap<String, ClusterResult> result = new HashMap<>();
        ArrayList<ClusterNodeInfo> res = cluster(features, result);
        boolean inCluster;
        inCluster = CollectionUtils.size(res) == 1 && CollectionUtils.size(result) == 1;
        if (!inCluster) {
            ClusterResult found = null;
            for (ClusterResult item : result.values()) {
                if (CollectionUtils.isNotEmpty(item.mIdxs) && item.mIdxs.contains(newFeatureIndex)) {
                    found = item;
                    break;
                }
            }
            // If no cluster lists the new index, the result is false.
            if (found == null) {
                Logger.e(TAG, "not found new feature in cluster, unexpected.");
                return false;
            }
            int clusterMemberCount = CollectionUtils.size(found.mIdxs);
            Logger.debug(TAG, "cluster size which contains input feature is %s", clusterMemberCount);
            inCluster = clusterMemberCount >= HONORED_MIN_CLUSTER_SIZE;
        } else {
            Logger.debug(TAG, "yes, contained");
        }

        return inCluster;
    }

    /**
     * Creates a native clusterer for this call and releases it after clustering. When
     * clusterResultMap is given, fills it with each cluster's member indexes into list.
     */
    public static ArrayList<ClusterNodeInfo> cluster(List<ImageFeature> list, HashMap<String, ClusterResult> clusterResultMap) {
        FaceClusterInterface fci = new FaceClusterInterface();
        ArrayList<ClusterFaceInfo> info;
        if (list.isEmpty()) {
            return null;
        }

        Logger.a(TAG, "totally there are %d features", list.size());
        info = convertToClusterFaceInfos(list);

        //do the cluster
        long beginTimestamp = Logger.startTrace(String.format("begin run process cluster %d features", list.size()));
        ArrayList<ClusterNodeInfo> res = fci.runProcessCluster(info);
        convertResult(clusterResultMap, res);
        Logger.logElapsed(beginTimestamp, "process cluster finished, %d features, %d clusters", list.size(), CollectionUtils.size(res));
        fci.release();
        return res;
    }

    @NonNull
    private static ArrayList<ClusterFaceInfo> convertToClusterFaceInfos(List<ImageFeature> list) {
        ArrayList<ClusterFaceInfo> info;
        info = new ArrayList<>();
        int size = list.size();
        // The face id is the position in list, so cluster members map back to list entries.
        for (int i = 0; i < size; i++) {
            ImageFeature imageFeature = list.get(i);
            info.add(convertToClusterFaceInfo(imageFeature, intToStr(i)));
        }
        return info;
    }

    /**
     * Widens the float feature to doubles; the feature and an empty face position are set only
     * when the feature is non-empty.
     */
    private static ClusterFaceInfo convertToClusterFaceInfo(ImageFeature imgFeature, String faceId) {
        verifyImageFeature(imgFeature);

        ClusterFaceInfo fi = new ClusterFaceInfo();
        fi.setFaceId(faceId);
        fi.setImgStoId(imgFeature.getImagePath());
        List<Double> features = fromOriginalFeature(imgFeature.getFeature());
        if (!CollectionUtils.isEmpty(features)) {
            fi.setFeature(features);
            FacePosition position = new FacePosition();
            fi.setFacePos(position);
        }
        return fi;
    }

    /**
     * Numbers clusters 0, 1, 2 and so on, in result order, as their ids. For each id it then
     * appends the parsed member indexes and raises the count by one per member. A map that already
     * holds an id accumulates indexes, and a face id that is not a decimal integer makes parseInt
     * throw.
     */
    private static void convertResult(HashMap<String, ClusterResult> clusterResultMap, ArrayList<ClusterNodeInfo> clusterNodeInfoList) {
        if (clusterResultMap == null) {
            return;
        }

        int clusterIndex = 0;
        for (ClusterNodeInfo clusterNodeInfo : clusterNodeInfoList) {
            clusterNodeInfo.setClusterId(intToStr(clusterIndex));
            clusterIndex++;
        }

        for (ClusterNodeInfo clusterNodeInfo : clusterNodeInfoList) {
            ClusterResult clusterResult = clusterResultMap.get(clusterNodeInfo.getClusterId());
            if (clusterResult == null) {
                clusterResult = new ClusterResult();
                clusterResult.mIdxs = new ArrayList<>();
                clusterResultMap.put(clusterNodeInfo.getClusterId(), clusterResult);
            }

            Map<String, String> includeFaces = clusterNodeInfo.getIncludeFace();
            if (CollectionUtils.isNotEmpty(includeFaces)) {
                for (Map.Entry<String, String> entry : includeFaces.entrySet()) {
                    String keyStr = entry.getKey();
                    int key = Integer.parseInt(keyStr);
                    clusterResult.mIdxs.add(key);
                    clusterResult.mCount++;
                }
            }

        }
    }

    /**
     * Only logs a null or empty feature; conversion continues.
     */
    private static void verifyImageFeature(ImageFeature feature) {
        if (feature.getFeature() == null || feature.getFeature().length == 0) {
            Logger.a(TAG, "invalid image feature instance. %s", feature.getImagePath());
        }
    }

    private static List<Double> fromOriginalFeature(float[] original) {
        List<Double> features = new ArrayList<>();
        for (float f : original) {
            features.add((double) f);
        }
        return features;
    }


    private static String intToStr(int num) {
        return String.valueOf(num);
    }

    /**
     * INSTANCE is created when getInstance first touches Wrapper, and class initialisation makes
     * that happen once.
     */
    private static class Wrapper {
        static final NTClusterFacade INSTANCE = new NTClusterFacade();
    }
}

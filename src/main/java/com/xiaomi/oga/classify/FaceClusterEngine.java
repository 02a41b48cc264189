/*
 * Wraps the native clustering engine from the FaceClusterV2 library. initEngine must be called
 * before the other engine methods, because they dereference engine without a check. classify adds
 * faces one at a time, lets the engine classify after each one, and collects RecommendFaceInfo
 * results. buildResults then appends certain matches to the caller's list and returns uncertain
 * ones grouped by key. featureMap links face ids back to the original features so results can
 * carry them, and engine access is synchronized on the instance.
 */
package com.xiaomi.oga.classify;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.xiaomi.oga.cluster.ClassifiedFace;
import com.xiaomi.oga.cluster.Cluster;
import com.xiaomi.oga.cluster.ClusterCppInterface;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FaceClusterEngine {
    private static final Object TAG = "ClassifyEngine";
    private ClusterCppInterface engine = null;
    /**
     * Cluster ids already sent to the engine, used to skip repeats.
     */
    private ArrayList<String> addedClusterIds = new ArrayList<>();
    /**
     * Filled with one entry per classified face id; nothing here removes entries.
     */
    private Map<String, ImageFaceFeature> featureMap = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);

    static {
        // Runs once at class load. A failure is logged and not rethrown, so the class still loads.
        loadNativeLibrary();
    }

    private static void loadNativeLibrary() {
        try {
            Logger.i(TAG, "load lib %s", "FaceClusterV2");
            System.loadLibrary("FaceClusterV2");
            Logger.i(TAG, "load lib %s success", "FaceClusterV2");
        } catch (Throwable exception) {
            Logger.e(TAG, "failed to load lib %s", "FaceClusterV2", exception);
        }
    }

    public void initEngine() {
        synchronized (this) {
            if (null == engine) {
                engine = ClusterCppInterface.createWithListener(new ClassifyCallback());
                // 1024 matches the feature length ClusterConverter.fromCluster requires.
                engine.initialize(1024);
            }
        }
    }

    public boolean isInitialized() {
        synchronized (this) {
            return null != engine;
        }
    }

    /**
     * Duplicate ids are ignored, so each cluster reaches the engine once per instance. The engine
     * takes a list, hence the single-element wrapper.
     */
    public void addCluster(Cluster cluster) {
        synchronized (this) {
            final String clusterId = cluster.getClusterId();
            if (addedClusterIds.contains(clusterId)) {
                return;
            }
            addedClusterIds.add(clusterId);
            ArrayList<Cluster> clusters = new ArrayList<>();
            clusters.add(cluster);
            engine.addCluster(clusters);
        }
    }

    public List<String> getClusterIds() {
        synchronized (this) {
            return engine.getClusterIds();
        }
    }

    public void disableRecommend() {
        synchronized (this) {
            engine.disableRecommend();
        }
    }

    /**
     * An empty name returns before locking, with no engine call.
     */
    public void setRecommendTo(String clusterName, boolean enable) {
        if (TextUtils.isEmpty(clusterName)) {
            return;
        }
        Logger.d(this, "enable %B recommend to %s", enable, clusterName);
        synchronized (this) {
            if (enable) {
                engine.enableRecommendTo(clusterName);
            } else {
                engine.disableRecommendTo(clusterName);
            }
        }
    }

    public void disableRecommendTo(String clusterName) {
        if (StringUtils.isEmpty(clusterName)) {
            return;
        }
        Logger.d(this, "disable recommend to %s", clusterName);
        synchronized (this) {
            engine.disableRecommendTo(clusterName);
        }
    }

    /**
     * Returns null for null or empty input. Features without a valid vector are logged and
     * skipped. allGroupedFaces gathers each face's own result plus any other faces the engine
     * classified in the same pass. autoRecommendInfos is an output parameter.
     */
    public List<RecommendInfo> classify(@Nullable List<ImageFaceFeature> features, @NonNull List<RecommendInfo> autoRecommendInfos) {
        if (CollectionUtils.isEmpty(features)) {
            return null;
        }

        ArrayList<RecommendFaceInfo> allGroupedFaces = new ArrayList<>();
        for (ImageFaceFeature imageFeature : features) {
            if (!imageFeature.hasFeature()) {
                Logger.e(this, "invalid image feature with wrong feature length %s", imageFeature);
                continue;
            }
            RecommendFaceInfo recommendSingleFaceInfo = classifyFace(imageFeature, allGroupedFaces);
            recommendSingleFaceInfo.validate();
            allGroupedFaces.add(recommendSingleFaceInfo);
        }
        RecommendFaceInfo.validateAll(allGroupedFaces);
        return buildResults(allGroupedFaces, autoRecommendInfos);
    }

    private RecommendFaceInfo classifyFace(@NonNull ImageFaceFeature feature, List<RecommendFaceInfo> recommendMultipleFaceInfos) {
        synchronized (this) {
            // Same format as the face key in ClusterConverter.fromFaceFeature, so the engine's
            // returned face ids match this key.
            final String faceId = feature.getImagePath() + feature.getFaceIndex();
            featureMap.put(faceId, feature);
            engine.addFace(ClusterConverter.fromFaceFeature(feature));
            ArrayList<ClassifiedFace> classifiedFaces = engine.classify();
            AppUtils.emptyStepD();
            if (CollectionUtils.isEmpty(classifiedFaces)) {
                // The shared RecommendFaceInfo.instance is returned rather than a new object.
                return RecommendFaceInfo.instance;
            }
            ArrayList<ClassifiedFace> resultFaces = new ArrayList<>();
            for (ClassifiedFace classifiedFace : classifiedFaces) {
                resultFaces.add(classifiedFace);
            }

            // the face just added becomes the result; other classified faces are collected separately
            RecommendFaceInfo recommendSingleFaceInfo = new RecommendFaceInfo();
            for (ClassifiedFace classifiedFace : resultFaces) {
                if (StringUtils.equals(faceId, classifiedFace.getFaceId())) {
                    // The engine must report the new face at most once. If it is not reported at
                    // all, the returned info stays unset.
                    AssertUtils.assertTrue(recommendSingleFaceInfo.isEmpty(), "recommendSingleFaceInfo already set");
                    recommendSingleFaceInfo.setFace(classifiedFace);
                } else {
                    // Other faces are collected only when a list was passed in and the engine
                    // marks them as classified.
                    if (null != recommendMultipleFaceInfos && classifiedFace.getIsClassified()) {
                        RecommendFaceInfo multipleFaceInfo = new RecommendFaceInfo();
                        multipleFaceInfo.setFace(classifiedFace);
                        recommendMultipleFaceInfos.add(multipleFaceInfo);
                    }
                }
            }
            return recommendSingleFaceInfo;
        }

    }

    /**
     * Skips empty and unclassified entries. Certain faces go straight into autoRecommendInfos with
     * their feature. Uncertain faces are grouped by toKey: the first RecommendInfo for a key is
     * kept, and later faces with that key only append their features. For example, three uncertain
     * faces sharing key K give one info holding three features.
     */
    private List<RecommendInfo> buildResults(List<RecommendFaceInfo> allGroupedFaces, List<RecommendInfo> autoRecommendInfos) {
        if (CollectionUtils.isEmpty(allGroupedFaces)) {
            return null;
        }
        Map<String, RecommendInfo> groupedInfos = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);

        for (RecommendFaceInfo recommendMultipleFaceInfo : allGroupedFaces) {
            if (recommendMultipleFaceInfo.isEmpty() || !recommendMultipleFaceInfo.isClassified()) {
                continue;
            }
            recommendMultipleFaceInfo.validate();
            RecommendInfo recommendInfo = toRecommendInfo(recommendMultipleFaceInfo);
            recommendInfo.validateClusterName();
            // Faces added in earlier classify calls are still in featureMap, so their features are
            // found too.
            ImageFaceFeature imageFeature = featureMap.get(recommendMultipleFaceInfo.getFaceId());

            if (recommendMultipleFaceInfo.isCertain()) {
                if (null != imageFeature) {
                    recommendInfo.addImageFeature(imageFeature);
                }
                autoRecommendInfos.add(recommendInfo);
            } else {
                final String key = recommendMultipleFaceInfo.toKey();
                if (!groupedInfos.containsKey(key)) {
                    groupedInfos.put(key, recommendInfo);
                }
                RecommendInfo cachedInfo = groupedInfos.get(key);
                if (null != imageFeature) {
                    cachedInfo.addImageFeature(imageFeature);
                }
            }
        }

        List<RecommendInfo> uncertainInfos = new ArrayList<>();
        Collection<RecommendInfo> recommendInfos = groupedInfos.values();
        RecommendInfo.validateAll(recommendInfos);
        if (CollectionUtils.isNotEmpty(recommendInfos)) {
            uncertainInfos.addAll(recommendInfos);
        }
        RecommendInfo.validateAll(uncertainInfos);
        return uncertainInfos;
    }

    private RecommendInfo toRecommendInfo(RecommendFaceInfo faceInfo) {
        RecommendInfo recommendInfo = new RecommendInfo();
        // The engine's cluster id becomes the cluster name, and the recommend group value is
        // stored as age.
        recommendInfo.setClusterName(faceInfo.getClusterId());
        recommendInfo.setAge(faceInfo.getRecommendGroup());
        return recommendInfo;
    }

}

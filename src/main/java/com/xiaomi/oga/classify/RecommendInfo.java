/*
 * Groups classified faces under one cluster name with an age value and the features assigned to
 * it. validateClusterName asserts the name is non-empty, and validateAll applies that check to
 * each element. logFeatureCounts logs how many infos each feature appears in.
 */
package com.xiaomi.oga.classify;

import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendInfo {
    private String clusterName;
    private int age;
    private List<ImageFaceFeature> imageFeatures = new ArrayList<>();

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<ImageFaceFeature> getImageFeatures() {
        return imageFeatures;
    }

    /**
     * Null features are silently ignored.
     */
    public void addImageFeature(ImageFaceFeature imageFeature) {
        if (null != imageFeature) {
            imageFeatures.add(imageFeature);
        }
    }

    public void validateClusterName() {
        AssertUtils.assertTrue(StringUtils.isNotEmpty(clusterName), "cluster name is empty");
    }

    public static void logFeatureCounts(Collection<RecommendInfo> recommendInfos) {
        if (CollectionUtils.isEmpty(recommendInfos)) {
            return;
        }
        // Counts rely on ImageFaceFeature equality. A feature present in two infos is logged with
        // count 2.
        Map<ImageFaceFeature, Integer> counts = new HashMap<>();
        for (RecommendInfo recommendInfo : recommendInfos) {
            List<ImageFaceFeature> features = recommendInfo.getImageFeatures();
            if (CollectionUtils.isNotEmpty(features)) {
                for (ImageFaceFeature feature : features) {
                    Integer iterationTime = counts.get(feature);
                    counts.put(feature, null == iterationTime ? 1 : iterationTime + 1);
                }
            }
        }
        for (Map.Entry<ImageFaceFeature, Integer> entry : counts.entrySet()) {
            // Path and face index are concatenated, matching the face-key form used elsewhere.
            Logger.d("RecommendInfo", "%s%s %s", entry.getKey().getImagePath(), entry.getKey().getFaceIndex(), entry.getValue());
        }
    }

    @Override
    public String toString() {
        // The label reads AutoAddedFaceInfo, and age is left out.
        return "AutoAddedFaceInfo{" +
                "clusterName='" + clusterName + '\'' +
                ", imageFeatures=" + imageFeatures +
                '}';
    }

    /**
     * A null or empty collection is a no-op. Otherwise the first element with an empty name fails
     * the assertion.
     */
    public static void validateAll(Collection<RecommendInfo> recommendInfos) {
        if (CollectionUtils.isNotEmpty(recommendInfos)) {
            for (RecommendInfo recommendInfo : recommendInfos) {
                recommendInfo.validateClusterName();
            }
        }
    }
}

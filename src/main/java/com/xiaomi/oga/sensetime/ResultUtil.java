/*
 * Turns the cluster map into ImageBuckets, one per entry in HashMap iteration order, each holding
 * an ImageItem for every index in the cluster's mIdxs; the map keys are not used.
 */
package com.xiaomi.oga.sensetime;

import android.support.annotation.NonNull;

import com.xiaomi.oga.f.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ResultUtil {

    static List<ImageBucket> getGroupResultList(String rootPath,HashMap<String, ClusterResult> faceList, List<ImageFeature> imageFeatureList){

        if (k.c(faceList) || k.b(imageFeatureList)) {
            return new ArrayList<>();
        }
        List<ImageBucket> imageBuckets = new ArrayList<>();
        for (Map.Entry<String, ClusterResult> entry : faceList.entrySet()) {
            ClusterResult cluster = entry.getValue();
            ImageBucket imageBucket = new ImageBucket();
            // Names are rootPath plus a random UUID, so the same clusters get different names on
            // every call.
            String clusterName = getClusterUniqueName(rootPath);
            imageBucket.imageList = new ArrayList<>();
            for (int j = 0; j < cluster.mCount; j++) {
                ImageItem detectImage = new ImageItem();
                // imageId is the position within its cluster, so ids restart at "0" in each
                // bucket; each mIdxs entry must be a valid index into imageFeatureList.
                detectImage.imageId = String.valueOf(j);
                detectImage.imagePath = imageFeatureList.get(cluster.mIdxs.get(j)).getImagePath();
                imageBucket.imageList.add(detectImage);
                detectImage.imageFeature = imageFeatureList.get(cluster.mIdxs.get(j));
            }
            imageBucket.bucketName = clusterName;
            imageBucket.count = cluster.mCount;
            imageBuckets.add(imageBucket);
        }
        return imageBuckets;
    }

    @NonNull
    public static String getClusterUniqueName(String rootPath) {
        return rootPath + UUID.randomUUID().toString();
    }
}

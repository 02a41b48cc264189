/*
 * Extracts image features and groups them: getImageFeatures hands a path and bitmap to the shared
 * FACE_FEATURE_EXTRACTOR with a new list, and clusterIntoBuckets sends such features through
 * cluster and then ResultUtil to get named ImageBuckets. All state is static and shared by every
 * caller: the extractor and the running timing figures.
 */
package com.xiaomi.oga.sensetime;

import android.graphics.Bitmap;

import com.xiaomi.e.a_2;
import com.xiaomi.micloud.gallery.face.cluster.NTClusterFacade;
import com.xiaomi.oga.f.k;
import com.xiaomi.oga.f.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceClusterManager {

    private static final a_2 FACE_FEATURE_EXTRACTOR = new a_2();
    private static long totalTime = 0;
    private static long totalSize = 0;
    private static long minTime = 100000;
    private static long maxTime = 0;

    /**
     * Runs before every extraction, so FACE_FEATURE_EXTRACTOR.a(2) is called each time; the true
     * result is ignored.
     */
    private static boolean init() {
        FACE_FEATURE_EXTRACTOR.a(2);
        return true;
    }

    public static List<ImageFeature> getImageFeatures(String imagePath, Bitmap bitmap) {
        long start = System.currentTimeMillis();
        ArrayList<ImageFeature> imageFeatures = new ArrayList<>();
        init();
        int singleRet = FACE_FEATURE_EXTRACTOR.a(imagePath,bitmap,imageFeatures,null);
        // Timing is recorded only when the return code is neither 0 nor -1; minTime starts at
        // 100000 so the first recorded time replaces it, and totalSize is raised before dividing,
        // so the average never divides by zero.
        if (singleRet != 0 && singleRet != -1) {
            long time = System.currentTimeMillis() - start;
            if (time < minTime) {
                minTime = time;
            }
            if (time > maxTime) {
                maxTime = time;
            }
            totalTime += time;
            ++totalSize;
            y.a(FaceClusterManager.class, "xiaomicore get feature avg %s, min %s, max %s" , totalTime / totalSize, minTime, maxTime);
        }
        return imageFeatures;
    }

    public static List<ImageBucket> clusterIntoBuckets(String rootPath, List<ImageFeature> imageFeatures) {
        long start = y.a("start cluster %s", k.c(imageFeatures));
        HashMap<String, ClusterResult> faceListHashMap = cluster(imageFeatures);
        y.a(start, true, "end cluster %s", k.a(faceListHashMap));
        y.b("FaceClusterManager", "begin cluster %s", k.c(imageFeatures));
        List<ImageBucket> imageBuckets = ResultUtil.getGroupResultList(rootPath,faceListHashMap, imageFeatures);
        y.a(start, "finish convert cluster to buckets %s", k.c(imageBuckets));
        return imageBuckets;
    }

    /**
     * Synchronized on the class, so only one NTClusterFacade.cluster call runs at a time; the new
     * map is returned as that call leaves it.
     */
    public synchronized static HashMap<String, ClusterResult> cluster(List<ImageFeature> imageFeatures) {
        HashMap<String, ClusterResult> resultCluster = new HashMap<>();
        NTClusterFacade.cluster(imageFeatures,resultCluster);
        return resultCluster;
    }

    public static void releaseHandler() {
        FACE_FEATURE_EXTRACTOR.a();
    }
}

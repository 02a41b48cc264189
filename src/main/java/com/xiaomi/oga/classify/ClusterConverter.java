/*
 * Converts app face data (image face features and cluster picture items) into the native cluster
 * library's FaceInfo and Cluster types, copying float arrays into boxed lists.
 */
package com.xiaomi.oga.classify;

import com.xiaomi.oga.cluster.FaceInfo;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;

public class ClusterConverter {
    public static FaceInfo fromFaceFeature(ImageFaceFeature imageFeature) {
        ArrayList<Float> featureList = toFloatList(imageFeature.getFeature());
        int age = imageFeature.getAge();
        // The key is the path and face index concatenated, e.g. "/a.jpg" with index 2 gives
        // "/a.jpg2". FaceClusterEngine builds the same string for its featureMap lookups.
        String faceKey = imageFeature.getImagePath() + imageFeature.getFaceIndex();
        String imageId = imageFeature.getImagePath();
        return new FaceInfo(faceKey, imageId, featureList, age, "");
    }

    private static ArrayList<Float> toFloatList(float[] feature) {
        // A null array yields a null list, which fromCluster then skips.
        if (null == feature) {
            return null;
        }
        ArrayList<Float> floatList = new ArrayList<>();
        for (float f : feature) {
            floatList.add(f);
        }
        return floatList;

    }

    public static FaceInfo fromPicItem(Cluster.ClusterPicItem picItem) {
        ArrayList<Float> featureList = toFloatList(picItem.getFeature());
        int age = picItem.getAge();
        String faceKey = picItem.getFaceKey();
        String imageId = picItem.getImagePath();
        return new FaceInfo(faceKey, imageId, featureList, age, "");
    }

    public static com.xiaomi.oga.cluster.Cluster fromCluster(Cluster cluster) {
        String clusterName = cluster.getClusterName();
        ArrayList<FaceInfo> faceInfoList = new ArrayList<>();
        for (Cluster.ClusterPicItem picItem : cluster.getImageList()) {
            FaceInfo faceInfo = fromPicItem(picItem);
            // only faces with a full 1024-dimension feature are used
            if (faceInfo.getFeature() == null || faceInfo.getFeature().size() != 1024) {
                continue;
            }
            faceInfoList.add(faceInfo);
        }
        return new com.xiaomi.oga.cluster.Cluster(clusterName, faceInfoList);
    }
}

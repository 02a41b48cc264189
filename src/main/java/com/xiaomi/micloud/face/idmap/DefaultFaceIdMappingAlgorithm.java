/*
 * Matches faces detected in a new image to faces from a previous image by box overlap, so that a
 * new face can inherit an old faceId. map walks the new faces in list order and greedily takes the
 * first still-unmatched old face whose overlap covers at least threshold of the old box's area,
 * using calculateOverlappedArea for the intersection. A matched old face is removed from the
 * candidates, and the leftovers on both sides are returned in a FaceIDMappingResult.
 */
package com.xiaomi.micloud.face.idmap;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.thrift.gallery.face.FacePosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认人脸Id映射算法实现
 *
 */
public class DefaultFaceIdMappingAlgorithm implements IFaceIdMappingAlgorithm {
    //重叠面积阀值
    private double threshold = 0.6;

    public DefaultFaceIdMappingAlgorithm(double threshold) {
        this.threshold = threshold;
    }

    public DefaultFaceIdMappingAlgorithm() {
        this(0.6);
    }

    /*
        * 每个新人脸框按顺序与尚未映射的老人脸框计算重叠面积占老人脸框面积的比例，
        * 第一个比例不小于阈值的老人脸即视为同一人脸，新人脸沿用其faceId；
        * 找不到的新人脸放入未映射列表，未被映射到的老人脸可以认为已经消失。
        */
    @Override
    public FaceIDMappingResult map(List<ClusterFaceInfo> oldFaceInfos, List<ClusterFaceInfo> newFaceInfos) {
        FaceIDMappingResult ret = new FaceIDMappingResult();

        //前一张图片无人脸
        if (oldFaceInfos == null || oldFaceInfos.isEmpty()) {
            ret.setNewFaceInfoNotMapped(newFaceInfos);
            return ret;
        }
        //当前图片无人脸
        if (newFaceInfos == null) {
            ret.setOldFaceInfoNotMapped(oldFaceInfos);
            return ret;
        }

        //预先计算好所有老人脸框面积
        Map<ClusterFaceInfo, Integer> oldFaceInfoAreaMap = new HashMap<>();
        for (ClusterFaceInfo oldFaceInfo : oldFaceInfos) {
            oldFaceInfoAreaMap.put(oldFaceInfo, oldFaceInfo.getFacePos().getFaceW() * oldFaceInfo.getFacePos().getFaceH());
        }

        Map<ClusterFaceInfo, String> mapped = new HashMap<>();
        List<ClusterFaceInfo> oldNotMapped = new ArrayList<>();
        List<ClusterFaceInfo> newNotMapped = new ArrayList<>();
        oldNotMapped.addAll(oldFaceInfos);
        for (ClusterFaceInfo newFaceInfo : newFaceInfos) {
            ClusterFaceInfo overlappedFaceInfo = null;
            for (ClusterFaceInfo oldFaceInfo : oldNotMapped) {
                int area = calculateOverlappedArea(newFaceInfo.getFacePos(), oldFaceInfo.getFacePos());
                // The ratio is relative to the old box only: old box (0,0,10,10) has area 100, new
                // box (2,2,10,10) overlaps it by 8*8=64, so the ratio is 0.64 and passes the
                // default 0.6. A zero-area old box gives 0/0=NaN, which never passes.
                double ratio = area / (double) oldFaceInfoAreaMap.get(oldFaceInfo);
                if (ratio >= threshold) {
                    overlappedFaceInfo = oldFaceInfo;
                    break;
                }
            }
            if (overlappedFaceInfo == null) {
                newNotMapped.add(newFaceInfo);
            } else {
                oldNotMapped.remove(overlappedFaceInfo);
                mapped.put(newFaceInfo, overlappedFaceInfo.getFaceId());
            }
        }
        ret.setFaceInfoMapped(mapped);
        ret.setNewFaceInfoNotMapped(newNotMapped);
        ret.setOldFaceInfoNotMapped(oldNotMapped);
        return ret;
    }

    int calculateOverlappedArea(FacePosition facePos1, FacePosition facePos2) {
        //将框首先转换成两个点,左上角和右下角,这样计算面积和重叠面积比较简单
        int x1 = facePos1.getFaceX();
        int y1 = facePos1.getFaceY();
        int x2 = x1 + facePos1.getFaceW();
        int y2 = y1 + facePos1.getFaceH();

        int x3 = facePos2.getFaceX();
        int y3 = facePos2.getFaceY();
        int x4 = x3 + facePos2.getFaceW();
        int y4 = y3 + facePos2.getFaceH();

        int overlappedArea = 0;

        // Strict comparisons mean boxes that only touch at an edge get zero overlap.
        if (x2 > x3 && x4 > x1 && y2 > y3 && y4 > y1) {
            int xOverlappedLen = Math.min(x2, x4) - Math.max(x1, x3);
            int yOverlappedLen = Math.min(y2, y4) - Math.max(y1, y3);
            overlappedArea = xOverlappedLen * yOverlappedLen;
        } else {
            overlappedArea = 0;
        }
        return overlappedArea;
    }
}

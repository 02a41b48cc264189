/*
 * Contract for mapping the faces of a previous image onto those of a new one.
 */
package com.xiaomi.micloud.face.idmap;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

import java.util.List;

/**
 * 人脸Id映射算法
 *
 */
public interface IFaceIdMappingAlgorithm {
    public FaceIDMappingResult map(List<ClusterFaceInfo> oldFaceInfos, List<ClusterFaceInfo> newFaceInfos);
}

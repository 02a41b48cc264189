/*
 * Plain holder for one mapping run: new faces mapped to inherited faceIds, new faces with no
 * match, and old faces left unmatched. Any field may be null when map returns early, since the
 * fields are only filled by the setters.
 */
package com.xiaomi.micloud.face.idmap;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

import java.util.List;
import java.util.Map;

public class FaceIDMappingResult {
    /**
     * Keyed by the new face; the value is the faceId taken from the matched old face.
     */
    Map<ClusterFaceInfo, String> faceInfoMapped;
    List<ClusterFaceInfo> newFaceInfoNotMapped;
    List<ClusterFaceInfo> oldFaceInfoNotMapped;

    public Map<ClusterFaceInfo, String> getFaceInfoMapped() {
        return faceInfoMapped;
    }

    public void setFaceInfoMapped(Map<ClusterFaceInfo, String> faceInfoMapped) {
        this.faceInfoMapped = faceInfoMapped;
    }

    public List<ClusterFaceInfo> getNewFaceInfoNotMapped() {
        return newFaceInfoNotMapped;
    }

    public void setNewFaceInfoNotMapped(List<ClusterFaceInfo> newFaceInfoNotMapped) {
        this.newFaceInfoNotMapped = newFaceInfoNotMapped;
    }

    public List<ClusterFaceInfo> getOldFaceInfoNotMapped() {
        return oldFaceInfoNotMapped;
    }

    public void setOldFaceInfoNotMapped(List<ClusterFaceInfo> oldFaceInfoNotMapped) {
        this.oldFaceInfoNotMapped = oldFaceInfoNotMapped;
    }
}

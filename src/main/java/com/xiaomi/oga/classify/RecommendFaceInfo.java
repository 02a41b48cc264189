/*
 * Holds at most one ClassifiedFace and answers status questions about it: isEmpty, isClassified
 * and isCertain return false when no face is set, and getFaceId then returns null. setFace stores
 * the face and validates it at once. getRecommendGroup, getClusterId and toKey read the face
 * directly, so they need a face to be set.
 */
package com.xiaomi.oga.classify;

import com.xiaomi.oga.cluster.ClassifiedFace;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.Collection;

public class RecommendFaceInfo {
    private ClassifiedFace face;

    public static RecommendFaceInfo instance = new RecommendFaceInfo();

    public int getRecommendGroup() {
        return face.getRecommendGroup();
    }

    String getClusterId() {
        return face.getClusterId();
    }


    public boolean isEmpty() {
        return face == null;
    }

    public boolean isClassified() {
        return !isEmpty() && face.getIsClassified();
    }

    public void setFace(ClassifiedFace face) {
        this.face = face;
        validate();
    }

    public boolean isCertain(){
        return !isEmpty() && face.getIsClassified() && face.getIsCertain();
    }

    public String getFaceId() {
        return isEmpty() ? null : face.getFaceId();
    }

    /**
     * A classified face must carry a non-empty cluster id. Unclassified faces and an empty holder
     * pass.
     */
    public void validate() {
        if (face == null) {
            return;
        }
        AssertUtils.assertTrue(!face.getIsClassified() || StringUtils.isNotEmpty(getClusterId()),
                "invalid RecommendSingleFaceInfo " + face.getFaceId());
    }

    public static void validateAll(Collection<RecommendFaceInfo> result) {
        if (CollectionUtils.isNotEmpty(result)) {
            for (RecommendFaceInfo ret : result) {
                ret.validate();
            }
        }
    }

    /**
     * Example: cluster id "c7" with recommend group 2 gives "c7:2".
     */
    public String toKey() {
        return getClusterId() + ":" + getRecommendGroup();
    }
}

/*
 * Immutable result of classifying one face. It holds the face and image ids, whether the face was
 * assigned to a cluster, that cluster's id, whether the assignment is certain, and a recommend
 * group. ClusterCppInterface.classify returns lists of these. RecommendFaceInfo expects a
 * non-empty cluster id whenever the face is classified and builds its key from the cluster id and
 * recommend group.
 */
package com.xiaomi.oga.cluster;

public final class ClassifiedFace {
    // Constructor.
    public ClassifiedFace(String mFaceId, String mImageId, boolean mIsClassified, String mClusterId, boolean mIsCertain, int mRecommendGroup) {
        this.mFaceId = mFaceId;
        this.mImageId = mImageId;
        this.mIsClassified = mIsClassified;
        this.mClusterId = mClusterId;
        this.mIsCertain = mIsCertain;
        this.mRecommendGroup = mRecommendGroup;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public String getImageId() {
        return mImageId;
    }

    public boolean getIsClassified() {
        return mIsClassified;
    }

    public String getClusterId() {
        return mClusterId;
    }

    public boolean getIsCertain() {
        return mIsCertain;
    }

    public int getRecommendGroup() {
        return mRecommendGroup;
    }

    @Override
    public String toString() {
        return "ClassifiedFace{" +
                "mFaceId=" + mFaceId +
                ",mImageId=" + mImageId +
                ",mIsClassified=" + mIsClassified +
                ",mClusterId=" + mClusterId +
                ",mIsCertain=" + mIsCertain +
                ",mRecommendGroup=" + mRecommendGroup +
                "}";
    }

    /**
     * All fields are package-private finals set only by the constructor, so an instance never
     * changes after creation.
     */
    final String mFaceId;

    final String mImageId;

    final boolean mIsClassified;

    final String mClusterId;

    final boolean mIsCertain;

    final int mRecommendGroup;

}

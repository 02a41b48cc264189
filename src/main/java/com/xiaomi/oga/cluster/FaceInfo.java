/*
 * Immutable input record for one detected face. It holds the face and image ids, a feature vector
 * as boxed floats, an age and a take time kept as a string. Faces go to the clusterer through
 * addFace and are grouped inside Cluster. The feature list reference is stored and returned as
 * given, so later changes to that list show through.
 */
package com.xiaomi.oga.cluster;

import java.util.ArrayList;

public final class FaceInfo {
    // Constructor.
    public FaceInfo(String mFaceId, String mImageId, ArrayList<Float> mFeature, int mAge, String mTakeTime) {
        this.mFaceId = mFaceId;
        this.mImageId = mImageId;
        this.mFeature = mFeature;
        this.mAge = mAge;
        this.mTakeTime = mTakeTime;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public String getImageId() {
        return mImageId;
    }

    public ArrayList<Float> getFeature() {
        return mFeature;
    }

    public int getAge() {
        return mAge;
    }

    public String getTakeTime() {
        return mTakeTime;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
                "mFaceId=" + mFaceId +
                ",mImageId=" + mImageId +
                ",mFeature=" + mFeature +
                ",mAge=" + mAge +
                ",mTakeTime=" + mTakeTime +
                "}";
    }

    final String mFaceId;

    final String mImageId;

    final ArrayList<Float> mFeature;

    final int mAge;

    final String mTakeTime;
}

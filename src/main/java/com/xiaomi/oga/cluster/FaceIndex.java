/*
 * Holds the identifier of a face together with the identifier of the image it belongs to, in final
 * fields, with getters and a readable toString.
 */
package com.xiaomi.oga.cluster;

public final class FaceIndex {
    final String mFaceId;
    final String mImageId;

    public FaceIndex(String faceId, String imageId) {
        mFaceId = faceId;
        mImageId = imageId;
    }

    @Override
    public String toString() {
        return "FaceIndex{" +
                "mFaceId=" + mFaceId +
                ",mImageId=" + mImageId +
                "}";
    }

    public String getFaceId() {
        return mFaceId;
    }

    public String getImageId() {
        return mImageId;
    }
}

/*
 * Holds one detected face of one image: its feature vector, face index, bounding box, age and
 * score. Identity is the image path plus face index, so two instances for the same face are equal
 * even if their other fields differ.
 */
package com.xiaomi.oga.face;

import android.graphics.RectF;

public class ImageFaceFeature {
    private String imagePath;
    private float[] feature = null;

    private int faceIndex = 0;
    private float faceX = 0;
    private float faceY = 0;
    private float faceWidth = 0;
    private float faceHeight = 0;
    private int age = 0;
    private float score = 0;
    private RectF faceRect;

    public ImageFaceFeature(String path) {
        imagePath = path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public float[] getFeature() {
        return feature;
    }

    public void setFeature(float[] f) {
        feature = f;
    }


    public void setFaceInfo(int faceIndex, float x, float y, float width, float height) {
        this.faceIndex = faceIndex;
        faceX = x;
        faceY = y;
        faceWidth = width;
        faceHeight = height;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public float getFaceX() {
        return faceX;
    }

    public float getFaceY() {
        return faceY;
    }

    public float getFaceWidth() {
        return faceWidth;
    }

    public float getFaceHeight() {
        return faceHeight;
    }

    /**
     * Reuses one RectF, rebuilt from the current fields on each call, so a rect returned earlier
     * changes on the next call and edits to it are overwritten. A box at x 10, y 20 with size 30
     * by 40 gives left 10, top 20, right 40, bottom 60.
     */
    public RectF getFaceRect() {
        if (faceRect == null) {
            faceRect = new RectF(faceX, faceY, faceX + faceWidth, faceY + faceHeight);
        } else {
            faceRect.left = faceX;
            faceRect.top = faceY;
            faceRect.right = faceX + faceWidth;
            faceRect.bottom = faceY + faceHeight;
        }
        return faceRect;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean hasFeature() {
        // Vectors of any other length also give false, so only 1024-float features, as the parser
        // produces, count.
        return feature != null && feature.length == 1024;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Check if o is an instance of ImageFaceFeature or not.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageFaceFeature that = (ImageFaceFeature) o;

        // imagePath must not be null here or in hashCode.
        if (faceIndex != that.faceIndex) {
            return false;
        }
        return imagePath.equals(that.imagePath);
    }

    @Override
    public int hashCode() {
        int result = imagePath.hashCode();
        // Combines the same two fields that equals compares, keeping hash and equality consistent.
        result = 31 * result + faceIndex;
        return result;
    }

    @Override
    public String toString() {
        return "ImageFaceFeature{" +
                "mImagePath='" + imagePath + '\'' +
                ", mFeature size=" + (feature == null ? 0 : feature.length) +
                ", mFaceIndex=" + faceIndex +
                ", mAge=" + age +
                ", mFaceW=" + faceWidth +
                ", mFaceH=" + faceHeight +
                ", mFaceX=" + faceX +
                ", mFaceY=" + faceY +
                '}';
    }
}

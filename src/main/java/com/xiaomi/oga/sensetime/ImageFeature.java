/*
 * Carries per-face data for one image: feature vector, face id, age, date taken, and the face box
 * twice, as a flattened Rect string and as four floats. The string form is set by the constructor
 * or setFaceRect and the floats only by setFaceRectFloat, so nothing keeps the two in step.
 */
package com.xiaomi.oga.sensetime;

import android.graphics.Rect;

import com.xiaomi.oga.f.ac;
import com.xiaomi.oga.f.k;

public class ImageFeature {
    private String mImagePath;
    private float[] mFeature;
    private int mFaceId;
    /**
     * Kept in Rect.flattenToString form "left,top,right,bottom"; getRect parses it into a new Rect
     * on each call and gets null if the text does not match.
     */
    private String mFaceRect;//0,0,100,100
    private int mAge;
    public float  mFacew=0;
    public float  mFaceh=0;
    public float  mFacex=0;
    public float  mFacey=0;

    public long mDateTaken;
    /**
     * Both constructors first reset the fields and then assign, so any field they do not take
     * stays null or 0.
     */
    public ImageFeature(String imagePath, float[] feature, int faceID, String faceRect, long dateTaken, int age) {
        mImagePath = null;
        mFeature = null;
        mFaceId = 0;
        mFaceRect = null;
        mAge = 0;
        mDateTaken = 0;

        mImagePath = imagePath;
        // The array is kept by reference, not copied, so later changes by the caller show in this
        // feature.
        mFeature = feature;
        mFaceId = faceID;
        mFaceRect = faceRect;
        mDateTaken =dateTaken;
        mAge = age;
    }

    /**
     * Only the path is set; the feature array and face rectangle stay null until their setters
     * run.
     */
    public ImageFeature(String imagePath) {
        mImagePath = null;
        mFeature = null;
        mFaceId = 0;
        mFaceRect = null;
        mAge = 0;
        mDateTaken = 0;

        mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public float[] getFeature() {
        return mFeature;
    }

    public void setFeature(float[] feature) {
        mFeature = feature;
    }

    public int  getFaceID() {
        return mFaceId;
    }

    public void setFaceID(int  faceID) {
        mFaceId = faceID;
    }

    public Rect getRect() {
        return Rect.unflattenFromString(mFaceRect);
    }

    public void setFaceRect(String faceRect) {
        mFaceRect = faceRect;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public boolean isChild() {
      return   ac.a(mAge);
    }

    public void setDateTaken(long time) {
        mDateTaken = time;
    }

    public long getDateTaken() {
        return mDateTaken;
    }
    public String getRectString(){
        return mFaceRect;
    }

    public void setFaceRectFloat(float faceX,float faceY,float facew,float faceh){
        mFacex= faceX;
        mFacey= faceY;
        mFacew= facew;
        mFaceh= faceh;
    }
    public float getFaceX(){
        return mFacex;
    }
    public float getFaceY(){
        return mFacey;
    }
    public float getFaceW(){
        return mFacew;
    }
    public float getFaceH(){
        return mFaceh;
    }
    @Override
    public String toString() {
        return "ImageFeature{" +
                "mImagePath='" + mImagePath + '\'' +
                ", mFeature size=" + k.c(mFeature) +
                ", mFaceId=" + mFaceId +
                ", mFaceRect='" + mFaceRect + '\'' +
                ", mAge=" + mAge +
                ", facew=" + mFacew +
                ", mFaceh=" + mFaceh +
                ", mFacex=" + mFacex +
                ", mFacey=" + mFacey +
                ", mDateTaken="+ mDateTaken +
                '}';
    }
}

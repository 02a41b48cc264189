/*
 * Reads one face's values out of the flat float array filled by the native engine, where face i
 * occupies a block of 1100 floats starting at i * 1100.
 */
package com.xiaomi.oga.face;

class FaceResultParser {
    private static final int FACE_FEATURE_MAX_DIM = 1024;
    // Number of floats written by the native lib for each detected face
    private static final int FACE_RESULT_SIZE = 1100;

    private static final int FACE_INDEX_OF_FEATURE = 0;
    private static final int FACE_INDEX_OF_AGE = 1051;
    private static final int FACE_INDEX_OF_SCORE = FACE_INDEX_OF_AGE + 1;
    private static final int FACE_INDEX_OF_X = 1064;
    private static final int FACE_INDEX_OF_Y = FACE_INDEX_OF_X + 1;
    private static final int FACE_INDEX_OF_WIDTH = FACE_INDEX_OF_Y + 1;
    private static final int FACE_INDEX_OF_HEIGHT = FACE_INDEX_OF_WIDTH + 1;

    private int getFaceOffset(int i) {
        return i * FACE_RESULT_SIZE;
    }

    /**
     * Copies 1024 floats so the result does not share the buffer; face 2 copies indices 2200 to
     * 3223.
     */
    float[] getFeature(float[] arr, int i) {
        float[] feature = new float[FACE_FEATURE_MAX_DIM];
        System.arraycopy(arr, getFaceOffset(i) + FACE_INDEX_OF_FEATURE, feature, 0, FACE_FEATURE_MAX_DIM);
        return feature;
    }

    float getFaceX(float[] arr, int i) {
        // Face 2's x sits at 2200 + 1064 = 3264.
        return arr[getFaceOffset(i) + FACE_INDEX_OF_X];
    }

    float getFaceY(float[] arr, int i) {
        return arr[getFaceOffset(i) + FACE_INDEX_OF_Y];
    }

    float getFaceWidth(float[] arr, int i) {
        return arr[getFaceOffset(i) + FACE_INDEX_OF_WIDTH];
    }

    float getFaceHeight(float[] arr, int i) {
        return arr[getFaceOffset(i) + FACE_INDEX_OF_HEIGHT];
    }

    int getFaceAge(float[] arr, int i) {
        // The cast truncates toward zero.
        return (int) arr[getFaceOffset(i) + FACE_INDEX_OF_AGE];
    }

    float getFaceScore(float[] arr, int i) {
        return arr[getFaceOffset(i) + FACE_INDEX_OF_SCORE];
    }
}

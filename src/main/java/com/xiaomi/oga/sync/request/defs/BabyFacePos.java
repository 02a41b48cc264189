/*
 * Face box stored as x, y, width and height floats, readable through getters or as an Android
 * RectF.
 */
package com.xiaomi.oga.sync.request.defs;

import android.graphics.RectF;

public class BabyFacePos {
    public float faceXScale;
    public float faceYScale;
    public float faceWScale;
    public float faceHScale;

    public BabyFacePos() {
    }

    public BabyFacePos(float faceXScale, float faceYScale, float faceWScale, float faceHScale) {
        this.faceXScale = faceXScale;
        this.faceYScale = faceYScale;
        this.faceWScale = faceWScale;
        this.faceHScale = faceHScale;
    }

    public RectF getRect()
    {
        // Turns x/y/width/height into RectF's left/top/right/bottom: x 0.1, y 0.2, w 0.3, h 0.4
        // gives RectF(0.1, 0.2, 0.4, 0.6).
        return new RectF(faceXScale, faceYScale, faceXScale + faceWScale, faceYScale + faceHScale);
    }

    public float getFaceXScale() {
        return faceXScale;
    }

    public float getFaceYScale() {
        return faceYScale;
    }

    public float getFaceWScale() {
        return faceWScale;
    }

    public float getFaceHScale() {
        return faceHScale;
    }
}

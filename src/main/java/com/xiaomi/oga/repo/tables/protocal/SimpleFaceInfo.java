/*
 * Pairs a face position with optional extra face data for Gson under the facePos and faceExtra
 * keys.
 */
package com.xiaomi.oga.repo.tables.protocal;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.sync.request.defs.BabyFaceExtra;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;

public class SimpleFaceInfo {
    @SerializedName(value = "facePos")
    public BabyFacePos facePos;

    @SerializedName(value = "faceExtra")
    public BabyFaceExtra faceExtra;

    public SimpleFaceInfo(BabyFacePos babyFacePos) {
        this.facePos = babyFacePos;
    }

    /**
     * Builds a fresh BabyFacePos from the four scale values in x, y, width, height order; neither
     * constructor sets faceExtra, so it stays null here.
     */
    public SimpleFaceInfo(float faceXScale, float faceYScale, float faceWScale, float faceHScale) {
        facePos = new BabyFacePos();
        facePos.faceXScale = faceXScale;
        facePos.faceYScale = faceYScale;
        facePos.faceWScale = faceWScale;
        facePos.faceHScale = faceHScale;
    }

    public BabyFacePos getFacePos() {
        return facePos;
    }
}

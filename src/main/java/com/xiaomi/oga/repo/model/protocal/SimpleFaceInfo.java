/*
 * Pairs a face position, given as four float scale values, with optional extra face data. The
 * constructor writes the four values into the BabyFacePos created when the field is initialized.
 * faceExtra stays null until it is assigned directly.
 */
package com.xiaomi.oga.repo.model.protocal;

import com.a.b.a.c_2;
import com.xiaomi.oga.sync.request.defs.BabyFaceExtra;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;

public class SimpleFaceInfo {
    @c_2(a = "facePos")
    public BabyFacePos facePos = new BabyFacePos();
    @c_2(a = "faceExtra")
    public BabyFaceExtra faceExtra;

    public SimpleFaceInfo(float faceXScale, float faceYScale, float faceWScale, float faceHScale) {
        facePos.faceXScale = faceXScale;
        facePos.faceYScale = faceYScale;
        facePos.faceWScale = faceWScale;
        facePos.faceHScale = faceHScale;
    }

}

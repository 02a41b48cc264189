/*
 * Plain holder of per-face attribute shorts and three int pose fields, with no Gson annotations.
 */
package com.xiaomi.oga.sync.request.defs;

public class BabyFaceExtra {

    public short age;
    public short glass;
    public short genderResult;
    public short genderScore;

    public int posePitch;
    public int poseYaw;
    public int poseRoll;
}

/*
 * Callbacks handed to the clusterer when it is created. They give quantity and distance thresholds
 * for a face belonging to a cluster or being recommended to one, computed from k and from summed
 * and minimum distances. They also give a minimum cluster size, a center-point switch, a set of
 * error-rate values and a sink for log text.
 */
package com.xiaomi.oga.cluster;

public abstract class ClientCallbackInterface {
    public abstract int getBelongQuantityThreshold(int k);

    public abstract float getBelongDistanceThreshold(int k, float sumDistance, float minDistance);

    public abstract int getRecommendQuantityThreshold(int k);

    public abstract float getRecommendDistanceThreshold(int k, float sumDistance, float minDistance);

    public abstract boolean isApplyCenterPoint();

    public abstract int getClusterMinSize();

    // For logging string.
    public abstract void logString(String str);

    public abstract float getFiveHundredthErrorRate();
    public abstract float getThousandthErrorRate();
    public abstract float getFiveThousandthErrorRate();
    public abstract float getHundredthErrorRate();
    public abstract float getFiveMillionthErrorRate();
    public abstract float getMillionthErrorRate();
}

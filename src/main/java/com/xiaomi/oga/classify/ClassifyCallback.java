/*
 * Supplies thresholds and settings to the native clustering engine through ClientCallbackInterface
 * overrides, reading every value from a private ClassifyConfig. Distance thresholds are either
 * fixed values or derived from the cluster's average distance and standard deviation. Quantity
 * thresholds are fractions of the cluster size truncated to int. Error rates become 0 when
 * useDefaultErrorRates is set.
 */
package com.xiaomi.oga.classify;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.cluster.ClientCallbackInterface;

public class ClassifyCallback extends ClientCallbackInterface {

    private ClassifyConfig classifyConfig = new ClassifyConfig();

    /**
     * Package-private; FaceClusterEngine.initEngine creates one per engine.
     */
    ClassifyCallback() {
    }

    @Override
    public void logString(@NonNull String logInfo) {
        Log.v("ClassifyManager", logInfo);
    }

    @Override
    public boolean isApplyCenterPoint() {
        return classifyConfig.applyCenterPoint;
    }

    @Override
    public float getBelongDistanceThreshold(int clusterSize, float average, float std) {
        // With the defaults isStaticBelongDistance is true, so 0.35 is returned. When dynamic,
        // clusters below clusterMinSize (20) still get the static value if
        // applyStaticWhenClusterSmall is set. Larger clusters get average - 2.0 * std, e.g. 0.5 -
        // 2.0 * 0.05 = 0.4.
        if (classifyConfig.isStaticBelongDistance || (classifyConfig.applyStaticWhenClusterSmall && clusterSize < getClusterMinSize())) {
            return  classifyConfig.staticBelongDistance;
        }
        return  average - classifyConfig.belongSigmaFactor * std;
    }

    @Override
    public float getRecommendDistanceThreshold(int clusterSize, float average, float std) {
        if (classifyConfig.isStaticRecommendDistance) {
            return classifyConfig.staticRecommendDistance;
        }
        // There is no small-cluster fallback here. With the default recommendSigmaFactor of -4,
        // the dynamic value is average + 4 * std, e.g. 0.5 + 4 * 0.05 = 0.7.
        return average - classifyConfig.recommendSigmaFactor * std;
    }

    @Override
    public int getBelongQuantityThreshold(int clusterSize) {
        // The cast truncates: 25 * 0.4 = 10, and 7 * 0.4 = 2.8 gives 2.
        return (int) (clusterSize * classifyConfig.belongQuantityRatio);
    }

    @Override
    public int getRecommendQuantityThreshold(int clusterSize) {
        // With ratio 0.5, 25 * 0.5 = 12.5 truncates to 12.
        return (int) (clusterSize * classifyConfig.recommendQuantityRatio);
    }

    @Override
    public int getClusterMinSize() {
        return classifyConfig.clusterMinSize;
    }

    @Override
    public float getHundredthErrorRate() {
        // Each error-rate getter returns 0 instead of its configured value when
        // useDefaultErrorRates is true.
        return classifyConfig.useDefaultErrorRates ? 0 : classifyConfig.hundredthErrorRate;
    }

    @Override
    public float getFiveHundredthErrorRate() {
        return classifyConfig.useDefaultErrorRates ? 0 : classifyConfig.fiveHundredthErrorRate;
    }

    @Override
    public float getThousandthErrorRate() {
        return classifyConfig.useDefaultErrorRates ? 0 : classifyConfig.thousandthErrorRate;
    }

    @Override
    public float getFiveThousandthErrorRate() {
        return classifyConfig.useDefaultErrorRates ? 0 : classifyConfig.fiveThousandthErrorRate;
    }

    @Override
    public float getMillionthErrorRate() {
        return classifyConfig.useDefaultErrorRates ? 0 : classifyConfig.millionthErrorRate;
    }

    @Override
    public float getFiveMillionthErrorRate() {
        return classifyConfig.useDefaultErrorRates ? 0 : classifyConfig.fiveMillionthErrorRate;
    }

    /**
     * Field defaults plus Gson key names; the error-rate keys use snake_case. The callback's
     * instance is private and never replaced here, so these defaults are the values it reports.
     */
    public static final class ClassifyConfig {
        @SerializedName("isApplyCenterPoint")
        public boolean applyCenterPoint = true;

        @SerializedName("isStaticBelongDistance")
        public boolean isStaticBelongDistance = true;
        @SerializedName("staticBelongDistance")
        public float staticBelongDistance = 0.350000f;
        @SerializedName("belongQuantityRatio")
        public float belongQuantityRatio = 0.4f;
        @SerializedName("belongSigmaFactor")
        public float belongSigmaFactor = 2.0f;

        @SerializedName("isStaticRecommendDistance")
        public boolean isStaticRecommendDistance = true;
        @SerializedName("staticRecommendDistance")
        public float staticRecommendDistance = 0.460000f;
        @SerializedName("recommendQuantityRatio")
        public float recommendQuantityRatio = 0.5f;
        @SerializedName("recommendSigmaFactor")
        public float recommendSigmaFactor = -4;

        @SerializedName("clusterMinSize")
        public int clusterMinSize = 20;
        @SerializedName("applyStaticWhenClusterSmall")
        public boolean applyStaticWhenClusterSmall = true;

        @SerializedName("useDefaultErrorRates")
        public boolean useDefaultErrorRates = false;

        @SerializedName("hundredth_error_rate")
        public float hundredthErrorRate = 0.35100004f;
        @SerializedName("five_hundredth_error_rate")
        public float fiveHundredthErrorRate = 0.33540002f;
        @SerializedName("thousandth_error_rate")
        public float thousandthErrorRate = 0.31980002f;
        @SerializedName("five_thousandth_error_rate")
        public float fiveThousandthErrorRate = 0.280800f;
        @SerializedName("millionth_error_rate")
        public float millionthErrorRate = 0.26520002f;
        @SerializedName("five_millionth_error_rate")
        public float fiveMillionthErrorRate = 0.20280002f;
    }
}

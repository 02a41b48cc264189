/*
 * Per-image callbacks: either no face found, or the detected faces.
 */
package com.xiaomi.oga.face;

import java.util.List;

public interface FaceFeatureListener {
    void onNoFaceFound(String imagePath);
    void onFacesDetected(String imagePath, List<ImageFaceFeature> features);
}

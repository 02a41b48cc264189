/*
 * Immutable pairing of a cluster id with its member FaceInfo list, passed in lists to
 * ClusterCppInterface.addCluster. The list reference is stored and returned exactly as given, so
 * later changes to that list show through.
 */
package com.xiaomi.oga.cluster;

import java.util.ArrayList;

public final class Cluster {
    // Constructor.
    public Cluster(String mClusterId, ArrayList<FaceInfo> mFaces) {
        this.mClusterId = mClusterId;
        this.mFaces = mFaces;
    }

    public String getClusterId() {
        return mClusterId;
    }

    public ArrayList<FaceInfo> getFaces() {
        return mFaces;
    }

    @Override
    public String toString() {
        return "Cluster{" +
                "mClusterId=" + mClusterId +
                ",mFaces=" + mFaces +
                "}";
    }

    final String mClusterId;

    final ArrayList<FaceInfo> mFaces;

}

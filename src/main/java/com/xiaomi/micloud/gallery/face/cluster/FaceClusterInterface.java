/*
 * Wraps a native face-clustering library behind a Java object that owns one native handle. The
 * library is loaded once when the class initialises, and each constructor call creates a native
 * object. Every public clustering method passes that handle, along with face and cluster lists, to
 * a matching native function. Callers construct an instance, run clustering calls, then call
 * release, which frees the native object and zeroes the handle. isInCluster builds on the
 * incremental call to decide whether one new face joins a given cluster.
 */
package com.xiaomi.micloud.gallery.face.cluster;

import android.util.Log;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.thrift.gallery.face.ClusterNodeInfo;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.log.Logger;

import java.util.ArrayList;
import java.util.Map;

public class FaceClusterInterface {
    public static final String TAG = "FaceClusterInterface";
    /**
     * Becomes true only after a successful loadLib and stays false if the library could not be
     * loaded.
     */
    private static boolean isLibLoadedSuc = false;

    private static final int DO_TYPE_PROCESS_CLUSTER = 0;
    private static final String LIB_NAME = "FaceCluster";

    static {
        loadLib();
    }

    /**
     * Native handle; 0 means not yet created or already released.
     */
    private long mNativeObj = 0L;

    public FaceClusterInterface() {
        mNativeObj = nativeCreateObject();
        verifyNativeObject();
    }

    static boolean isLibLoadedSuccessfully() {
        return isLibLoadedSuc;
    }

    /**
     * UnsatisfiedLinkError is caught as well because a missing or incompatible library raises an
     * Error, which catching Exception alone would miss.
     */
    private static boolean loadLib() {
        try {
            System.loadLibrary(LIB_NAME);
            isLibLoadedSuc = true;
            Logger.a(TAG, "load lib %s success", LIB_NAME);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Logger.e(TAG, "failed to load lib %s", LIB_NAME, e);
            return false;
        }
    }

    /**
     * Returns null without calling native code when the list is null; otherwise returns the native
     * clusterer's list of clusters for the whole list.
     */
    public ArrayList<ClusterNodeInfo> runProcessCluster(ArrayList<ClusterFaceInfo> faceInfoList) {
        if (faceInfoList == null) {
            log("illegal input in runProcessCluster, null featureList");
            return null;
        }
        verifyNativeObject();
        return nativeRunProcessCluster(mNativeObj, faceInfoList);
    }

    /**
     * Reports true when some resulting cluster holds the new face id and has at least minSize
     * faces, or at least as many faces as faceList. With minSize 5 and a faceList of 3, a result
     * cluster of 3 faces that includes the new one qualifies because 3 >= 3.
     */
    public boolean isInCluster(
            ArrayList<ClusterFaceInfo> faceList,
            ClusterNodeInfo cln,
            ClusterFaceInfo face,
            int minSize) {

        if (CollectionUtils.isEmpty(faceList)
                || cln == null
                || face == null) {
            return false;
        }

        // Wraps the single face and the single cluster in one-element lists, as the incremental
        // call expects lists.
        ArrayList<ClusterFaceInfo> newFaces = new ArrayList<>();
        newFaces.add(face);
        ArrayList<ClusterNodeInfo> clns = new ArrayList<>();
        clns.add(cln);
        clns = processIncrementCluster(faceList, newFaces, clns, DO_TYPE_PROCESS_CLUSTER);

        // An empty or null clustering result is logged as an error and yields false.
        if (!CollectionUtils.isEmpty(clns)) {
            String newFaceId = face.getFaceId();
            for (ClusterNodeInfo item : clns) {
                Map<String, String> includeFace = item.getIncludeFace();
                if (CollectionUtils.isNotEmpty(includeFace) && includeFace.containsKey(newFaceId)) {
                    if (includeFace.size() >= minSize
                            || includeFace.size() >= faceList.size()) {
                        return true;
                    }
                }
            }
        } else {
            Logger.e(this, "illegal cluster");
        }
        return false;
    }

    /**
     * If either list is null, it is only logged and still passed to native code.
     */
    public ArrayList<ClusterNodeInfo> processIncrementCluster(
            ArrayList<ClusterFaceInfo> firstfaceInfoList
            , ArrayList<ClusterFaceInfo> addfaceInfoList
            , ArrayList<ClusterNodeInfo> rescln
            , int doType) {
        if (addfaceInfoList == null || rescln == null) {
            log("illegal input in processIncrementCluster, addfeatureList is null ? %s"
                    + ", rescln is null %s", addfaceInfoList == null, rescln == null);
        }
        verifyNativeObject();
        return nativeRunProcessIncrementCluster(
                mNativeObj, firstfaceInfoList, addfaceInfoList, rescln, doType);
    }

    /**
     * Passes nearCount and near to a separate native function and does no null check of its own.
     */
    public ArrayList<ClusterNodeInfo> processIncrementCluster(
            ArrayList<ClusterFaceInfo> firstfaceInfoList
            , ArrayList<ClusterFaceInfo> addfaceInfoList
            , ArrayList<ClusterNodeInfo> rescln
            , int doType, int nearCount, double near) {
        verifyNativeObject();
        return nativeProcessIncrementCluster(
                mNativeObj, firstfaceInfoList, addfaceInfoList, rescln, doType, nearCount, near);
    }

    public ArrayList<ClusterNodeInfo> processRecommendCluster(
            ArrayList<ClusterFaceInfo> firstfaceInfoList
            , ArrayList<ClusterNodeInfo> rescln
            , int nearCount, double near) {
        if (firstfaceInfoList == null || rescln == null) {
            log("illegal input in processRecommendCluster, firstfeatureList is null ? %s"
                    + ", rescln is null %s", firstfaceInfoList == null, rescln == null);
            return null;
        }
        verifyNativeObject();
        return nativeRunProcessRecommendCluster(
                mNativeObj, firstfaceInfoList, rescln, nearCount, near);
    }

    /**
     * After this, calls on the instance make verifyNativeObject log and pass a 0 handle to native
     * code.
     */
    public void release() {
        nativeReleaseObject(mNativeObj);
        mNativeObj = 0L;
    }

    /**
     * Logs only and does not throw, so callers go on into the native call.
     */
    private void verifyNativeObject() {
        if (mNativeObj == 0L) {
            log("native object is not created");
        }
    }

    /**
     * A Throwable as the last argument switches to error level with the Throwable attached;
     * String.format ignores it as an extra argument.
     */
    public static void log(String fmt, Object... args) {
        if (args != null
                && CollectionUtils.isNotEmpty(args)
                && args[args.length - 1] instanceof Throwable) {
            Log.e(TAG, String.format(fmt, args), (Throwable) args[args.length - 1]);
        } else {
            Log.i(TAG, String.format(fmt, args));
        }
    }

    private static native long nativeCreateObject();

    private static native ArrayList<ClusterNodeInfo> nativeRunProcessCluster(
            long objref, ArrayList<ClusterFaceInfo> faceInfoList);

    private static native ArrayList<ClusterNodeInfo> nativeRunProcessIncrementCluster(
            long objref
            , ArrayList<ClusterFaceInfo> firstfaceInfoList
            , ArrayList<ClusterFaceInfo> addfaceInfoList
            , ArrayList<ClusterNodeInfo> rescln
            , int doType);

    private static native ArrayList<ClusterNodeInfo> nativeProcessIncrementCluster(
            long objref
            , ArrayList<ClusterFaceInfo> firstfaceInfoList
            , ArrayList<ClusterFaceInfo> addfaceInfoList
            , ArrayList<ClusterNodeInfo> rescln
            , int doType, int nearCount, double near);

    private static native ArrayList<ClusterNodeInfo> nativeRunProcessRecommendCluster(
            long objref
            , ArrayList<ClusterFaceInfo> firstfaceInfoList
            , ArrayList<ClusterNodeInfo> rescln
            , int nearCount, double near);

    private static native void nativeReleaseObject(long objref);
}

/*
 * Declares the clusterer API and its only implementation, a proxy that keeps a long handle and
 * forwards each call to the FaceClusterV2 found for that handle. createWithListener builds the
 * FaceClusterV2 with the caller's callbacks and wraps the returned handle. The API covers setting
 * k, adding known clusters, listing cluster ids, and adding faces to classify. Recommendation is
 * switched on and off globally through setRecommend and per cluster id through setRecommendTo,
 * using true or false. classify returns the ClassifiedFace results that RecommendFaceInfo
 * consumes.
 */
package com.xiaomi.oga.cluster;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract API over a native clusterer; CppProxy forwards every call with its native reference
 * (to the FaceClusterV2 stand-in in stubs/ instead of JNI).
 */
public abstract class ClusterCppInterface {
    /**
     * Fixed in this class. getVersion instead returns whatever FaceClusterV2 reports.
     */
    public static final int VERSION = 20181015;

    /**
     * The handle from FaceClusterV2.create goes straight into the proxy, so a zero handle surfaces
     * here as a RuntimeException.
     */
    public static ClusterCppInterface createWithListener(ClientCallbackInterface clientCallbackInterface) { return new CppProxy(FaceClusterV2.create(clientCallbackInterface)); }
    public static int getVersion() { return FaceClusterV2.getVersion(); }

    public abstract void initialize(int k);

    public abstract void addCluster(ArrayList<Cluster> clusters);

    public abstract ArrayList<String> getClusterIds();

    public abstract void enableRecommend();

    public abstract void disableRecommend();

    public abstract boolean isRecommendEnabled();

    public abstract void enableRecommendTo(String clusterId);

    public abstract void disableRecommendTo(String clusterId);

    public abstract void addFace(FaceInfo faceInfo);

    public abstract ArrayList<ClassifiedFace> classify();

    // Java peer of the native object; destroy() frees it, finalize() does so if it was not called.
    private static final class CppProxy extends ClusterCppInterface
    {
        /**
         * A zero handle is rejected, so every proxy that exists holds a non-zero handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet flips the flag atomically, so nativeDestroy runs at most once even if destroy
         * is called repeatedly or from finalize and another thread at once.
         */
        public void destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        /**
         * Relies on destroy being idempotent, so garbage collection after an explicit destroy
         * frees nothing twice.
         */
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void initialize(int k)
        {
            native_initialize(this.nativeRef, k);
        }

        @Override
        public void addCluster(ArrayList<Cluster> clusters)
        {
            native_addCluster(this.nativeRef, clusters);
        }

        @Override
        public ArrayList<String> getClusterIds()
        {
            return native_getClusterIds(this.nativeRef);
        }

        @Override
        public void enableRecommend()
        {
            native_enableRecommend(this.nativeRef);
        }

        @Override
        public void disableRecommend()
        {
            native_disableRecommend(this.nativeRef);
        }

        @Override
        public boolean isRecommendEnabled()
        {
            return native_isRecommendEnabled(this.nativeRef);
        }

        @Override
        public void enableRecommendTo(String clusterId)
        {
            native_enableRecommendTo(this.nativeRef, clusterId);
        }

        @Override
        public void disableRecommendTo(String clusterId)
        {
            native_disableRecommendTo(this.nativeRef, clusterId);
        }

        @Override
        public void addFace(FaceInfo faceInfo)
        {
            native_addFace(this.nativeRef, faceInfo);
        }

        @Override
        public ArrayList<ClassifiedFace> classify()
        {
            return native_classify(this.nativeRef);
        }

        /**
         * Each helper looks up the FaceClusterV2 by handle on every call instead of caching the
         * object.
         */
        private void nativeDestroy(long nativeRef) { FaceClusterV2.destroy(nativeRef); }
        private void native_initialize(long nativeRef, int k) { FaceClusterV2.of(nativeRef).initialize(k); }
        private void native_addCluster(long nativeRef, ArrayList<Cluster> clusters) { FaceClusterV2.of(nativeRef).addCluster(clusters); }
        private ArrayList<String> native_getClusterIds(long nativeRef) { return FaceClusterV2.of(nativeRef).getClusterIds(); }
        /**
         * Enabling and disabling share one setter and differ only in the boolean passed.
         */
        private void native_enableRecommend(long nativeRef) { FaceClusterV2.of(nativeRef).setRecommend(true); }
        private void native_disableRecommend(long nativeRef) { FaceClusterV2.of(nativeRef).setRecommend(false); }
        private boolean native_isRecommendEnabled(long nativeRef) { return FaceClusterV2.of(nativeRef).isRecommendEnabled(); }
        private void native_enableRecommendTo(long nativeRef, String clusterId) { FaceClusterV2.of(nativeRef).setRecommendTo(clusterId, true); }
        private void native_disableRecommendTo(long nativeRef, String clusterId) { FaceClusterV2.of(nativeRef).setRecommendTo(clusterId, false); }
        private void native_addFace(long nativeRef, FaceInfo faceInfo) { FaceClusterV2.of(nativeRef).addFace(faceInfo); }
        private ArrayList<ClassifiedFace> native_classify(long nativeRef) { return FaceClusterV2.of(nativeRef).classify(); }

        /**
         * Starts false and becomes true on the first destroy call.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
    }
}

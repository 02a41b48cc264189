// Stand-in for the maker's native clustering library libFaceClusterV2, which implements the native
// side of ClusterCppInterface.CppProxy. Faces are compared by cosine distance of their features; a
// face joins the closest cluster when enough members lie within the caller's belong threshold, is
// recommended when enough lie within the recommend threshold (and recommending is on: the whole
// switch is the default, a cluster enabled or disabled by name follows its own setting), and
// otherwise waits in a pool until NEW_CLUSTER_SIZE close faces form a new cluster.
package com.xiaomi.oga.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class FaceClusterV2 {
    static final int NEW_CLUSTER_SIZE = 3;
    private static final AtomicLong nextRef = new AtomicLong(1);
    private static final Map<Long, FaceClusterV2> engines = new ConcurrentHashMap<>();

    private final ClientCallbackInterface callback;
    private final Map<String, List<FaceInfo>> clusters = new LinkedHashMap<>();
    private final Map<String, Boolean> recommendTo = new HashMap<>();
    private final List<FaceInfo> pending = new ArrayList<>();
    private final List<FaceInfo> unassigned = new ArrayList<>();
    private boolean recommendEnabled = true;
    private int dimension;

    private FaceClusterV2(ClientCallbackInterface callback) {
        this.callback = callback;
    }

    static long create(ClientCallbackInterface callback) {
        long ref = nextRef.getAndIncrement();
        engines.put(ref, new FaceClusterV2(callback));
        return ref;
    }

    static int getVersion() {
        return ClusterCppInterface.VERSION;
    }

    static FaceClusterV2 of(long ref) {
        FaceClusterV2 engine = engines.get(ref);
        if (engine == null) {
            throw new IllegalStateException("destroyed engine " + ref);
        }
        return engine;
    }

    static void destroy(long ref) {
        engines.remove(ref);
    }

    synchronized void initialize(int k) {
        dimension = k;
    }

    synchronized void addCluster(ArrayList<Cluster> list) {
        for (Cluster cluster : list) {
            List<FaceInfo> faces = clusters.get(cluster.getClusterId());
            if (faces == null) {
                faces = new ArrayList<>();
                clusters.put(cluster.getClusterId(), faces);
            }
            for (FaceInfo face : cluster.getFaces()) {
                if (valid(face)) {
                    faces.add(face);
                }
            }
        }
    }

    synchronized ArrayList<String> getClusterIds() {
        return new ArrayList<>(clusters.keySet());
    }

    synchronized void setRecommend(boolean enabled) {
        recommendEnabled = enabled;
    }

    synchronized boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    synchronized void setRecommendTo(String clusterId, boolean enabled) {
        recommendTo.put(clusterId, enabled);
    }

    synchronized void addFace(FaceInfo face) {
        if (valid(face)) {
            pending.add(face);
        }
    }

    synchronized ArrayList<ClassifiedFace> classify() {
        ArrayList<ClassifiedFace> result = new ArrayList<>();
        for (FaceInfo face : pending) {
            classifyOne(face, result);
        }
        pending.clear();
        return result;
    }

    private void classifyOne(FaceInfo face, List<ClassifiedFace> result) {
        String bestBelong = null, bestRecommend = null;
        float bestBelongAvg = Float.MAX_VALUE, bestRecommendAvg = Float.MAX_VALUE;
        for (Map.Entry<String, List<FaceInfo>> entry : clusters.entrySet()) {
            List<FaceInfo> members = entry.getValue();
            int k = members.size();
            if (k == 0) {
                continue;
            }
            float[] d = new float[k];
            float sum = 0, min = Float.MAX_VALUE;
            for (int i = 0; i < k; i++) {
                d[i] = distance(face, members.get(i));
                sum += d[i];
                min = Math.min(min, d[i]);
            }
            float avg = sum / k;
            float belong = callback.getBelongDistanceThreshold(k, avg, std(d, avg));
            float recommend = callback.getRecommendDistanceThreshold(k, avg, std(d, avg));
            int belongCount = 0, recommendCount = 0;
            for (float v : d) {
                if (v <= belong) belongCount++;
                if (v <= recommend) recommendCount++;
            }
            if (belongCount > 0 && belongCount >= callback.getBelongQuantityThreshold(k) && avg < bestBelongAvg) {
                bestBelong = entry.getKey();
                bestBelongAvg = avg;
            } else if (recommendCount > 0 && recommendCount >= callback.getRecommendQuantityThreshold(k)
                    && avg < bestRecommendAvg) {
                bestRecommend = entry.getKey();
                bestRecommendAvg = avg;
            }
        }
        if (bestBelong != null) {
            clusters.get(bestBelong).add(face);
            result.add(new ClassifiedFace(face.getFaceId(), face.getImageId(), true, bestBelong, true, 0));
            callback.logString("face " + face.getFaceId() + " belongs to " + bestBelong);
        } else if (bestRecommend != null && recommendTo.getOrDefault(bestRecommend, recommendEnabled)) {
            result.add(new ClassifiedFace(face.getFaceId(), face.getImageId(), true, bestRecommend, false, 0));
        } else {
            result.add(new ClassifiedFace(face.getFaceId(), face.getImageId(), false, "", false, 0));
            formCluster(face, result);
        }
    }

    /** Pools an unmatched face; NEW_CLUSTER_SIZE mutually close pooled faces become a new cluster. */
    private void formCluster(FaceInfo face, List<ClassifiedFace> result) {
        float threshold = callback.getBelongDistanceThreshold(0, 0, 0);
        List<FaceInfo> group = new ArrayList<>();
        group.add(face);
        for (FaceInfo other : unassigned) {
            if (distance(face, other) <= threshold) {
                group.add(other);
            }
        }
        if (group.size() < NEW_CLUSTER_SIZE) {
            unassigned.add(face);
            return;
        }
        String id = UUID.nameUUIDFromBytes(face.getFaceId().getBytes()).toString();
        clusters.put(id, group);
        for (Iterator<FaceInfo> it = unassigned.iterator(); it.hasNext(); ) {
            if (group.contains(it.next())) {
                it.remove();
            }
        }
        result.remove(result.size() - 1);
        for (FaceInfo member : group) {
            result.add(new ClassifiedFace(member.getFaceId(), member.getImageId(), true, id, true, 0));
        }
        callback.logString("new cluster " + id + " of " + group.size() + " faces");
    }

    private boolean valid(FaceInfo face) {
        return face != null && face.getFeature() != null
                && (dimension == 0 || face.getFeature().size() == dimension);
    }

    private static float std(float[] d, float avg) {
        float s = 0;
        for (float v : d) {
            s += (v - avg) * (v - avg);
        }
        return (float) Math.sqrt(s / d.length);
    }

    static float distance(FaceInfo a, FaceInfo b) {
        List<Float> x = a.getFeature(), y = b.getFeature();
        double dot = 0, nx = 0, ny = 0;
        for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
            dot += x.get(i) * y.get(i);
            nx += x.get(i) * x.get(i);
            ny += y.get(i) * y.get(i);
        }
        if (nx == 0 || ny == 0) {
            return 1f;
        }
        return (float) (1 - dot / Math.sqrt(nx * ny));
    }
}

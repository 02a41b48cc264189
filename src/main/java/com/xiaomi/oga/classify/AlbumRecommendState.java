/*
 * Tracks the current baby album, the album-by-cluster map and the names of selected clusters bound
 * to that album, and answers whether recommendations can be made. loadCurrentAlbum must run first
 * (refresh does this on its first call), because the query methods assert initialization through
 * ensureInited. getClusterNames caches the name set and the Cluster list together, and
 * hasClusterNamesChanged forces a reload and compares the result with the previous cache. Every
 * public method synchronizes on the instance.
 */
package com.xiaomi.oga.classify;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumRecommendState {
    private List<Cluster> clusters;
    private Set<String> cachedClusterNames;
    private BabyAlbumRecord currentAlbum;
    private Map<String, BabyAlbumRecord> albumMap;

    private boolean inited = false;

    /**
     * After the first load this only runs the assertion and returns, so picking up a later album
     * switch needs a direct loadCurrentAlbum call.
     */
    public synchronized void refresh() {
        if (inited) {
            ensureInited();
            return;
        }
        loadCurrentAlbum();
    }

    public synchronized boolean loadCurrentAlbum() {
        // when uninitialized, the return value depends on the current album

        albumMap = ModelUtils.getBabyAlbumsByCluster();
        BabyAlbumRecord previousAlbum = currentAlbum;
        currentAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == currentAlbum) {
            Logger.e(this, "current album is null");
        }
        // Set even when no album was found, so later queries pass the assertion and report "no
        // album" instead of failing.
        inited = true;
        // With no previous album the result is true only if an album is now present. Otherwise
        // BabyAlbumTable.isSameAlbum decides whether the album changed.
        if (null == previousAlbum) {
            return  currentAlbum != null;
        }
        return !BabyAlbumTable.isSameAlbum(previousAlbum, currentAlbum);
    }

    /**
     * Forcing a reload replaces cachedClusterNames, so the old set is captured first. A null or
     * empty new set counts as a change only if the old cache held names. Otherwise set equality
     * decides, so a null old cache against a non-empty new set gives true.
     */
    public synchronized boolean hasClusterNamesChanged() {
        Set<String> previousClusterNames = cachedClusterNames;
        Set<String> clusterNames = getClusterNames(true);
        if (CollectionUtils.isEmpty(clusterNames)) {
            return CollectionUtils.isNotEmpty(previousClusterNames);
        }
        return !clusterNames.equals(previousClusterNames);
    }

    private void ensureInited() {
        AssertUtils.assertTrue(inited, "not inited");
    }

    /**
     * All four conditions must hold. Passing false still reloads when the cache is empty.
     */
    public synchronized boolean hasRecommendableCoreFaces() {
        ensureInited();
        boolean hasAlbums = CollectionUtils.isNotEmpty(albumMap);
        boolean hasCurrentAlbum = null != currentAlbum;
        boolean hasAlbumId = hasCurrentAlbum && currentAlbum.getAlbumId() != 0;
        boolean hasClusterNames = CollectionUtils.isNotEmpty(getClusterNames(false));
        boolean has = hasAlbums && hasCurrentAlbum && hasAlbumId && hasClusterNames;
        if (!has) {
            Logger.d(this, "check if has recommendable core faces %s %s %s %s", hasAlbums, hasCurrentAlbum, hasAlbumId, hasClusterNames);
        }
        return has;

    }

    public synchronized boolean hasClusterName(String clusterName) {
        ensureInited();
        if (StringUtils.isEmpty(clusterName)) {
            return false;
        }
        Set<String> clusterNames = getClusterNames(false);
        return CollectionUtils.isNotEmpty(clusterNames) && clusterNames.contains(clusterName);
    }

    public synchronized List<Cluster> getClusters() {
        return clusters;
    }

    /**
     * Reloads when forced or when the cache is empty or null, so an empty result is queried again
     * on every call. A null album clears both caches and returns null.
     */
    public synchronized Set<String> getClusterNames(boolean forceRefresh) {
        if (forceRefresh || CollectionUtils.isEmpty(cachedClusterNames)) {
            ensureInited();
            if (null == currentAlbum ) {
                cachedClusterNames = null;
                clusters = null;
                return cachedClusterNames;
            }
            long albumId = currentAlbum.getAlbumId();
            Set<String> clusterNames = CollectionUtils.newSet(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
            // An album id of 0 gives an empty set and null clusters.
            if (albumId != 0) {
                clusters = Cluster.getClustersLite(
                        new Cluster.QueryConditionCallback() {
                            @Override
                            public boolean shouldSelect(UserBabyClustersRecord holder) {
                                // Keeps only clusters marked selected whose album id matches the
                                // current album.
                                return holder.isSelected() && albumId == holder.getAlbumId();
                            }
                        });
                if (CollectionUtils.isNotEmpty(clusters)) {
                    for (Cluster cluster : clusters) {
                        clusterNames.add(cluster.getClusterName());
                    }
                }
            } else {
                clusters = null;
            }
            cachedClusterNames = clusterNames;
        }
        return cachedClusterNames;
    }
}

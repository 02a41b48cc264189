/*
 * Static helpers for baby clusters: choosing which photo shows a cluster, and saving cluster rows
 * or their selection and album fields through UserBabyClusterModel. findBestPicItem sorts
 * candidates by face area and picks the largest one whose image path is non-empty;
 * ensureShowingItem applies it when the core image is unusable. saveClustersInBackground copies
 * the list into a ClusterSaveTask, which saves each cluster in its compute step and runs onDone
 * from its result step. The other save helpers do their work on the calling thread.
 */
package com.xiaomi.oga.guide.helper;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.repo.tables.protocal.Cluster.ClusterPicItem;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClusterUtil {
    private static final String TAG = "ClusterUtil";

    // sorts by face area, largest first
    private static final Comparator<ClusterPicItem> FACE_AREA_COMPARATOR =
            (lhs, rhs) -> {
                // Example: a 10 by 10 face against a 5 by 5 one gives 75, so -1 puts the larger
                // first; areas within NumberUtils.isZero's tolerance compare as equal.
                float areaDiff = lhs.getFaceW() * lhs.getFaceH() - rhs.getFaceW() * rhs.getFaceH();
                return NumberUtils.isZero(areaDiff) ? 0 : (areaDiff < 0 ? 1 : -1);
            };

    /**
     * A null cluster, or one with neither a usable core image nor any item with a file, keeps its
     * showing item unchanged; the second case logs an error.
     */
    public static void ensureShowingItem(Cluster cluster) {
        if (cluster == null) {
            return;
        }

        ClusterPicItem item = cluster.getCoreImageItem();
        if (item == null || !FileUtils.isNonEmptyFilePath(item.getImagePath())) {
            item = findBestPicItem(cluster.getCopiedImageList());
            if (item == null) {
                Logger.error(TAG, "");
                return;
            }
            cluster.setShowingItem(item);
        }
    }

    public static ClusterPicItem findBestPicItem(List<ClusterPicItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }

        // The sort is in place, so the list passed in is reordered.
        Collections.sort(items, FACE_AREA_COMPARATOR);
        int size = items.size();
        ClusterPicItem bestItem = null;
        for (int i = 0; i < size; ++i) {
            ClusterPicItem item = items.get(i);
            // The first item in area order with a non-empty path wins; null if no item has one.
            if (FileUtils.isNonEmptyFilePath(item.getImagePath())) {
                bestItem = item;
                break;
            }
        }

        return bestItem;
    }

    /**
     * Empty or null input returns without running onDone, so a caller waiting on it never hears
     * back.
     */
    public static void saveClustersInBackground(List<Cluster> clusters, Runnable onDone) {
        if (CollectionUtils.isEmpty(clusters)) {
            return;
        }

        // The copy means later changes to the caller's list do not alter what is saved.
        List<Cluster> copied = new ArrayList<>(clusters);
        new ClusterSaveTask(copied, onDone).execute();
    }

    /**
     * As with the background save, empty input returns before onDone runs.
     */
    public static void persistSelection(List<Cluster> clusters, Runnable onDone) {
        if (CollectionUtils.isEmpty(clusters)) {
            return;
        }

        for (Cluster cluster : clusters) {
            UserBabyClusterModel.updateSelected(cluster.getClusterName(), cluster.isSelected());
        }

        if (onDone != null) {
            onDone.run();
        }
    }

    public static void assignAlbumId(List<Cluster> clusters, long albumId) {
        if (CollectionUtils.isEmpty(clusters)) {
            return;
        }

        for (Cluster cluster : clusters) {
            UserBabyClusterModel.updateAlbumId(cluster.getClusterName(), albumId);
        }
    }

    public static void saveClustersOnly(List<Cluster> clusters) {
        saveClusters(clusters, false);
    }

    /**
     * With cleanAll true every stored cluster row is cleared before saving; saveClustersOnly
     * passes false.
     */
    private static void saveClusters(List<Cluster> clusters, boolean cleanAll) {
        if (CollectionUtils.isNotEmpty(clusters)) {
            if (cleanAll) {
                UserBabyClusterModel.clearAll();
            }

            for (Cluster cluster : clusters) {
                cluster.saveClusterOnly();
            }
        }
    }

    /**
     * Never returns null: an empty list for null or empty input.
     */
    public static List<Cluster> filterSelected(List<Cluster> clusters) {
        List<Cluster> selected = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(clusters)) {
            for (Cluster cluster : clusters) {
                if (cluster.isSelected()) {
                    selected.add(cluster);
                }
            }
        }

        return selected;
    }

    public static boolean hasSelected(List<Cluster> clusters) {
        if (CollectionUtils.isEmpty(clusters)) {
            return false;
        }

        for (Cluster cluster : clusters) {
            if (cluster.isSelected()) {
                return true;
            }
        }

        return false;
    }

    private static class ClusterSaveTask extends SimpleTask<Void> {
        private final List<Cluster> clusters;
        private final Runnable onDone;

        ClusterSaveTask(List<Cluster> clusters, Runnable onDone) {
            this.clusters = clusters;
            this.onDone = onDone;
        }

        @Override
        protected Void compute() {
            return saveInBackground();
        }

        @Override
        protected void onResult(Void aVoid) {
            onSaveDone(aVoid);
        }

        protected Void saveInBackground() {
            saveClustersOnly(clusters);
            return null;
        }

        /**
         * onDone runs only after every cluster has been saved.
         */
        protected void onSaveDone(Void aVoid) {
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}

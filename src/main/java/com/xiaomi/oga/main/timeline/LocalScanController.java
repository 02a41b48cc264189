/*
 * Runs a local photo scan while a baby album is current and offers the clusters it finds to the
 * user in a choose dialog. startLocalScan binds FileObserverService to start a full scan and
 * subscribes to the event bus. It also starts ExistingClusterLoadTask, which offers clusters
 * already stored as unselected in the default album. Each ClusterResult from the scan goes through
 * NewClusterProposeTask, which drops proposals once the current album's first selected cluster has
 * a positive count and otherwise keeps only unselected clusters. Both tasks end in showProposal,
 * which feeds the shared ClusterChooseDialogHelper, and ClusterChooseCallback stores accepted
 * clusters in the current album. Start and stop must be called on the main thread.
 */
package com.xiaomi.oga.main.timeline;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.classify.ClusterAlbumUpdater;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.guide.helper.ClusterChooseDialogHelper;
import com.xiaomi.oga.guide.helper.ClusterUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.scan.FeatureScanner;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.scan.message.ClusterResult;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controls the local scan and proposes the found clusters to the user.
 */
public class LocalScanController {
    /**
     * Set by each startLocalScan after binding; used to unbind, to build the dialog helper and to
     * check for an activity on a baby switch.
     */
    private Context context;
    private ServiceConnection serviceConnection;
    /**
     * The latest load of existing clusters; the previous one is cancelled before it is replaced.
     */
    private ExistingClusterLoadTask scanTask;
    /**
     * Mirrors setInteractive and is copied into the dialog helper as its popup switch, including
     * when showProposal first creates the helper.
     */
    private boolean interactive;
    /**
     * Guards start and stop: a second start is ignored until stop, and stop does nothing unless a
     * start succeeded.
     */
    private boolean scanning;
    private long lastScanStartMillis = 0L;
    /**
     * Created lazily by the first showProposal and then reused by every proposal task,
     * setInteractive and onBabySwitched.
     */
    private ClusterChooseDialogHelper chooseDialogHelper;

    /**
     * Throws off the main thread, and logs and returns without setting scanning when there is no
     * current baby album.
     */
    public void startLocalScan(Context context) {
        if (!CommonUtils.isMainThread())  {
            throw new IllegalStateException("call this only in main thread.");
        }
        BabyAlbumRecord babyAlbumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (babyAlbumRecord == null){
            Logger.error(this, "cannot start local scan for current album record is null.");
            return;
        }
        if (scanning){
            return;
        }
        scanning = true;

        // Registration lets onNewClusterMsg and onBabySwitched receive events; the check avoids
        // registering twice.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                FeatureScanner scanner =
                        ((FileObserverService.LocalBinder) binder).getService().getScanner();
                // Starts a full scan only if one isn't already running, so a repeated bind doesn't
                // restart it.
                if (!scanner.isFullScanInProgress()) {
                    scanner.setFullScan(true);
                    scanner.startFullScan();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // don't care
            }
        };
        context.bindService(new Intent(context, FileObserverService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        this.context = context;

        // Cancels any earlier load before existing default-album clusters are proposed again.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = new ExistingClusterLoadTask(this);
        scanTask.execute();
        lastScanStartMillis = System.currentTimeMillis();
        StatisUtil.getInstance().reportEvent("start_local_scan", null);
    }

    /**
     * Main thread only. Clears scanning even when there is nothing to unbind; the load task and
     * the dialog helper are left as they are.
     */
    public void stopLocalScan() {
        if (!CommonUtils.isMainThread())  {
            throw new IllegalStateException("call this only in main thread.");
        }
        if (!scanning){
            return;
        }
        scanning = false;
        if (context == null || serviceConnection == null) {
            return;
        }

        context.unbindService(serviceConnection);
        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
    }

    /**
     * Handles clusters reported by the scan on the main thread; a result with an empty cluster
     * list is dropped before any task starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewClusterMsg(ClusterResult clusterResult) {
        if (CollectionUtils.isEmpty(clusterResult.clusters)) {
            Logger.debug(this, "onNewCluster : no new clusters found!");
            return;
        }
        new NewClusterProposeTask(this, clusterResult).execute();
    }

    /**
     * Stores the flag and, once a helper exists, refreshes its popup switch and album; turning
     * interaction on also asks the helper to schedule its next cluster.
     */
    public void setInteractive(boolean interactive) {
        BabyAlbumRecord babyAlbumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        this.interactive = interactive;
        if (chooseDialogHelper != null){
            chooseDialogHelper.setPopupEnabled(this.interactive);
            chooseDialogHelper.setBabyAlbum(babyAlbumRecord);
            if (this.interactive){
                chooseDialogHelper.scheduleNextCluster();
            }
        }
    }

    /**
     * Acts only while scanning with an activity context and after a proposal has created the
     * helper; it then resets the helper's limits, points it at the new album and reloads existing
     * clusters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabySwitched(PlaceholderEvent placeholderEvent) {
        if (this.scanning && UiUtils.isActivityContext(context)) {
            // treat a baby switch like newly found clusters and propose again.

            if (chooseDialogHelper == null) {
                Logger.info(this, "create ClusterChooseDialogHelper");
                return;
            }

            chooseDialogHelper.resetLimits();
            BabyAlbumRecord babyAlbumRecord =
                    BabyAlbumHolder.getInstance().getBabyAlbum();
            chooseDialogHelper.setBabyAlbum(babyAlbumRecord);
            if (scanTask != null) {
                scanTask.cancel(true);
            }
            scanTask = new ExistingClusterLoadTask(this);
            scanTask.execute();
        }
    }

    /**
     * Captures the current album at construction, computes a filtered ClusterResult in compute and
     * hands it to the shared dialog helper in onResult.
     */
    private static class NewClusterProposeTask extends SimpleTask<ClusterResult> {
        protected LocalScanController controller;
        private ClusterResult message;
        private BabyAlbumRecord currentAlbum;

        NewClusterProposeTask(LocalScanController controller, ClusterResult message) {
            this.message = message;
            this.controller = controller;
            this.currentAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
        }

        /**
         * Returns true when proposals should stop: no album at construction, cancellation, or the
         * first selected cluster of that album has a positive count. Cancellation counts as true,
         * so the caller then returns an empty result.
         */
        boolean hasExistingCoreFace(LocalScanController controller) {
            if (currentAlbum == null) {
                return true;
            } else {
                // check if current baby has core face
                long albumId = currentAlbum.getAlbumId();
                if (isCancelled()) {
                    return true;
                }
                // Query the selected clusters of the current album
                List<Cluster> clusterList = Cluster.getClustersLite(
                        record -> record.isSelected() &&
                                albumId == record.getAlbumId());

                Logger.debug(NewClusterProposeTask.this, "get clusters %s of album %s",
                        CollectionUtils.size(clusterList), albumId);

                if (isCancelled()) {
                    return true;
                }

                // there are already core faces, no more proposals
                if (CollectionUtils.isNotEmpty(clusterList) &&
                        clusterList.get(0).getCount() > 0) {
                    Logger.info(this, "there are already core face, do not propose any more");
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns message.target with no clusters when proposals stop, the message itself when it
         * has no clusters, null if cancelled mid-loop, and otherwise only the unselected clusters.
         * Example: three clusters with one selected yield a result holding the other two.
         */
        protected ClusterResult computeProposal() {
            if (hasExistingCoreFace(controller)) {
                Logger.info(this, "there are already core face, do not propose any more");
                return new ClusterResult(message.target, null);
            }

            List<Cluster> clusters = message.clusters;
            if (CollectionUtils.isEmpty(clusters)) {
                return message;
            }

            List<Cluster> unselectedRejectedList = new ArrayList<>();
            for (Cluster cluster : clusters) {
                if (isCancelled()) {
                    return null;
                }
                if (!cluster.isSelected()) {
                    unselectedRejectedList.add(cluster);
                }
            }

            return new ClusterResult(message.target, unselectedRejectedList);
        }

        @Override
        protected void onResult(ClusterResult result) {
            showProposal(result);
        }

        /**
         * Cancelled tasks add nothing, so a replaced load leaves no stale clusters. The helper is
         * built once with the limits 100 and 3 and a ClusterChooseCallback; after that it gets
         * this task's album, the current interactive flag and the result.
         */
        protected void showProposal(ClusterResult result) {
            if (isCancelled()) {
                return;
            }

            if (controller.chooseDialogHelper == null) {
                controller.chooseDialogHelper =
                        new ClusterChooseDialogHelper(controller.context);
                controller.chooseDialogHelper.setLimits(100, 3);
                controller.chooseDialogHelper.setResultListener(
                        controller.new ClusterChooseCallback());
            }

            controller.chooseDialogHelper.setBabyAlbum(currentAlbum);
            controller.chooseDialogHelper.setPopupEnabled(controller.interactive);
            controller.chooseDialogHelper.addResult(result);
        }

        @Override
        protected ClusterResult compute() {
            return computeProposal();
        }
    }

    /* Load the existing samples */
    private static class ExistingClusterLoadTask extends NewClusterProposeTask {

        /**
         * Passes no message because the overriding computeProposal never reads it.
         */
        ExistingClusterLoadTask(LocalScanController controller) {
            super(controller, null);
        }

        /**
         * Uses the fixed target name for both outcomes. When proposals continue, it returns every
         * unselected cluster filed under the default album instead of filtering a scan message.
         */
        @Override
        protected ClusterResult computeProposal() {
            if (hasExistingCoreFace(controller)) {
                Logger.info(this, "init : there are already core face, do not propose any more");
                return new ClusterResult("localScanControllerLoadExisted", null);
            }
            /*
             * get all unselected clusters of the default album.
             */
            List<Cluster> clusterList = Cluster.getClustersLite(record -> !record.isSelected() && BabyAlbumTable.isDefaultId(record.getAlbumId()));
            return new ClusterResult("localScanControllerLoadExisted", clusterList);
        }

        @Override
        protected ClusterResult compute() {
            return computeProposal();
        }
    }

    /**
     * Receives the user's choice for each cluster from the dialog helper; both outcomes are
     * reported as local_cluster_result_num with a Status of rejected or accepted.
     */
    private class ClusterChooseCallback implements ClusterChooseDialogHelper.ClusterResultListener {
        private int acceptedCount;

        @Override
        public boolean onRejected(Cluster rejectCluster) {
            StatisUtil.getInstance().reportEvent("local_cluster_result_num",
                    new ParamBuilder().putString("Status", "rejected").getParams());
            return true;
        }

        /**
         * Marks the cluster selected and not user-cancelled, files it under the current album, and
         * stores it in the background with album id 0 when no album is current.
         */
        @Override
        public boolean onAccepted(Cluster acceptCluster) {
            Logger.debug("LocalScanController", "init baby from dialog chosen clusters");
            acceptCluster.setSelected(true);
            acceptCluster.setUserCancel(false);
            BabyAlbumRecord babyAlbumRecord =
                    BabyAlbumHolder.getInstance().getBabyAlbum();
            if (babyAlbumRecord != null) {
                Logger.debug("LocalScanController", "set current album id %s to cluster %s",
                        babyAlbumRecord.getAlbumId(), acceptCluster.getClusterName());
                acceptCluster.setAlbumId(babyAlbumRecord.getAlbumId());
            } else {
                Logger.info("LocalScanController", "no current album");
            }

            AppUtils.emptyStepC();

            // The database writes run on the default pool: first the cluster itself, then its link
            // to the album through ClusterAlbumUpdater.
            ThreadPoolManager.getDefaultExecutor().submit(() -> {
                List<Cluster> acceptClusters = Collections.singletonList(acceptCluster);
                ClusterUtil.saveClustersInBackground(acceptClusters, null);
                new ClusterAlbumUpdater().saveClustersToAlbum(
                        acceptClusters, babyAlbumRecord == null ? 0 : babyAlbumRecord.getAlbumId());
            });
            StatisUtil.getInstance().reportEvent("local_cluster_result_num",
                    new ParamBuilder().putString("Status", "accepted").getParams());
            acceptedCount ++;
            return false;
        }
    }
}

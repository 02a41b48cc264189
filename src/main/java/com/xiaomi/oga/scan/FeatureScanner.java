/*
 * Runs photo face scanning and clustering on two background handler threads and reports progress
 * and cluster changes on the event bus. start creates the threads and registers this object as the
 * face feature listener; startFullScan or startPartScan then posts message 1 to the scan thread,
 * which loads the stored clusters into currentClusters and asks FaceFeatureManager for features of
 * the unscanned photos. FaceFeatureManager answers through onFacesDetected and onNoFaceFound,
 * which persist each photo's state, post progress and forward face features as message 1 to the
 * cluster thread. The cluster thread assigns those features to clusters, adds new photos of
 * selected clusters to their albums, and posts BooleanScanEvent(true) when a batch or the whole
 * scan is done. stop quits both threads; the handler fields, shared under the instance lock, and
 * the volatile stopped flag keep later callbacks from posting to them.
 */
package com.xiaomi.oga.scan;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.classify.RecommendInfo;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.face.FaceFeatureListener;
import com.xiaomi.oga.face.FaceFeatureManager;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.scan.message.BooleanScanEvent;
import com.xiaomi.oga.scan.message.ClusterResult;
import com.xiaomi.oga.scan.message.FileScanMessage;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.PhotoTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.PhotoRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FeatureScanner implements FaceFeatureListener {
    /**
     * FULL is chosen by startFullScan and PART by startPartScan; a PART scan also queues a rescan
     * for each core faces cluster and stops early when no cluster exists.
     */
    public static enum ScanMode {FULL, PART}

    /**
     * Runs on scanThread, so photo scans and core cluster rescans run one after another in the
     * order they were posted.
     */
    private class ScanHandler extends Handler {

        private ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(this, "handleMessage: %s", msg.what);
            switch (msg.what) {
                case 1: // photo scan
                    runScan();
                    // In part mode the core faces clusters are rescanned; their message 3 entries
                    // queue behind the current message on this same thread.
                    if (scanMode != ScanMode.FULL) {
                        scanCoreFaceClusters();
                    }

                    // Runs after either branch and checks every custom album record against the
                    // file system on this thread.
                    removeMissingRecords();
                    break;
                case 3: // cluster scan
                    processClusterScan(msg);
                    // Clears running once processClusterScan returns, whether or not it requested
                    // any features.
                    FeatureScanner.this.running = false;
                    break;
                default:
                    Logger.warn(this, "not expected msg %s", msg.what);
                    break;
            }
        }


    }

    /**
     * Runs on clusterThread and handles message 1 (features of one image), 2 (no paths pending)
     * and 3 (all requested photos answered), so clustering never runs concurrently with itself.
     */
    private class ClusterHandler extends Handler {

        ClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Until runScan has loaded clusters into currentClusters, every message, including 3,
            // is dropped rather than kept for later.
            synchronized (clustersLock) {
                if (currentClusters == null) {
                    Logger.warn(this, "not ready for cluster, for mCurrentClusters is not set");
                    return;
                }
            }

            switch (msg.what) {
                case 1: // new features
                    // Messages still queued when stop ran are skipped here; message 3 below has no
                    // such check.
                    if (stopped) {
                        return;
                    }
                    Logger.debug(this, "cluster new features");
                    processFeatures(msg.obj);
                    break;
                case 2: // buffered batch finished
                    if (stopped) {
                        return;
                    }
                    Logger.debug(this, "cluster buffered");
                    // reportClusterCount can itself queue message 3 through checkAllProcessed, so
                    // the finish event may be posted twice.
                    reportClusterCount();

                    notifyFinished();
                    break;
                case 3: // all processed
                    notifyFinished();
                    Logger.info(this, "finish full cluster");
                    break;
                default:
                    break;
            }
        }

        /**
         * Clears running and posts BooleanScanEvent(true); shared by the batch-finished and
         * all-processed messages.
         */
        private void notifyFinished() {
            FeatureScanner.this.running = false;
            EventBusProvider.getEventBus().post(new BooleanScanEvent(true));
        }

        /**
         * Assigns one image's face features to clusters: ClassifyManager.recommendFaces fills
         * recommendInfos with cluster names and their features, each named cluster is looked up or
         * created in currentClusters, every feature is saved with its cluster name, and photos
         * newly recorded in PhotoTable are added to the album of selected clusters and synced.
         * Afterwards new clusters are saved, the list is published if any recommendation came
         * back, and completion is checked.
         */
        private void processFeatures(Object featuresObj) {
            if (!isReady()) {
                Logger.error(this, "not ready");
                return;
            }

            // The cast is unchecked; onFacesDetected is the sender and puts a
            // List<ImageFaceFeature> in obj.
            List<ImageFaceFeature> imageFaceFeatures = (List<ImageFaceFeature>)featuresObj;
            if (CollectionUtils.isEmpty(imageFaceFeatures)) {
                return;
            }

            Logger.verbose(this, "process features, size %d, first %s", imageFaceFeatures.size(), imageFaceFeatures.get(0).getImagePath());
            List<RecommendInfo> recommendInfos = new LinkedList<>();
            // recommendInfos is an output list filled by this call; an empty result skips the loop
            // and the publishing below.
            ClassifyManager.getInstance().recommendFaces(imageFaceFeatures, recommendInfos, false);
            List<Cluster> insertedClusters = new LinkedList<>();
            for(RecommendInfo recommendInfo : recommendInfos) {
                Logger.debug(this, "auto added face info %s", recommendInfo);
                String clusterName = recommendInfo.getClusterName();
                Cluster cluster  = findCluster(clusterName);

                // A name not yet in memory creates a cluster that is added to currentClusters,
                // resorted so selected clusters stay first, and saved to the database after the
                // loop.
                if (cluster == null) {
                    Logger.verbose(this, "create local cluster %s", clusterName);
                    cluster = new Cluster(clusterName);
                    insertedClusters.add(cluster);
                    synchronized (FeatureScanner.this.clustersLock) {
                        FeatureScanner.this.currentClusters.add(cluster);
                        Collections.sort(FeatureScanner.this.currentClusters, selectedFirstComparator);
                    }
                } else {
                    AssertUtils.assertTrue(StringUtils.equals(clusterName, cluster.getClusterName()),
                            "inconsistent cluster name " + clusterName + "," + cluster.getClusterName());
                }

                // albumId is read once per recommendation and used for every feature in it.
                long albumId = cluster.getAlbumId();
                for(ImageFaceFeature featureInfo : recommendInfo.getImageFeatures()) {
                    cluster.addImageFeatureIfNecessary(featureInfo);
                    cluster.incCount();
                    Logger.debug(this, "%s elements, %s belonged to cluster %s, album %s", featureInfo.getImagePath(), cluster.getCount(),
                            cluster.getClusterName(), albumId);
                    saveFeature(clusterName, featureInfo);

                    // Only logs; the feature is still saved and the photo still recorded below,
                    // and only the album insert is skipped.
                    if (!cluster.isSelected()) {
                        Logger.debug(this, "will not insert into album for cluster not selected %s", featureInfo);
                    }

                    // Album insertion happens only when this call reports a newly inserted
                    // PhotoTable row and the cluster is selected.
                    boolean newInserted = PhotoTable.insertOrUpdatePhoto(featureInfo.getImagePath(), PhotoRecord.STATE_SCAN_STATE_WITH_FEATURE);

                    if (newInserted && cluster.isSelected()) {
                        final AlbumPhotoRecord albumPhotoRecord = AlbumPhotoTable.createRecord(featureInfo);
                        // createRecord may return null; the album sync below still starts in that
                        // case.
                        if (albumPhotoRecord != null) {
                            albumPhotoRecord.setAlbumId(albumId);
                            Logger.debug(this, "inserting new photo %s into album %s, cluster %s", albumPhotoRecord.getLocalPath(), albumId, cluster.getClusterName());
                            ClassifyManager.prepareAlbumPhoto(cluster.getClusterName(), albumPhotoRecord);
                        }

                        Logger.info(this, "starting sync media for cluster %s, albumid %s", cluster.getClusterName(), albumId);
                        // A sync is started for each inserted photo, not once per batch.
                        OgaSyncService.syncMedias(appContext(), albumId);
                    }
                }
            }

            // Locked on the scanner, the monitor that also guards the handler fields. When the
            // current baby album changed since the last batch, scannedIds is cleared and this
            // batch's paths are not added; otherwise they are recorded.
            synchronized (FeatureScanner.this) {
                if (!updateBabyAlbumState()) {
                    for (ImageFaceFeature imageFeature : imageFaceFeatures) {
                        scannedIds.add(imageFeature.getImagePath());
                    }
                }
            }

            // New clusters are persisted only after all features were assigned, with both flags of
            // saveClustersToDataBase false.
            for (Cluster cluster : insertedClusters) {
                cluster.saveClustersToDataBase(false, false);
            }

            // Publishes the whole in-memory list while holding clustersLock, so processFeatures
            // cannot change it meanwhile; publishClusters filters out core faces clusters.
            if (CollectionUtils.isNotEmpty(recommendInfos)) {
                synchronized (FeatureScanner.this.clustersLock) {
                    publishClusters(currentClusters);
                }
            }

            checkAllProcessed();
        }

        /**
         * Linear search by name under clustersLock; returns the first match or null.
         */
        private Cluster findCluster(String name) {
            synchronized (FeatureScanner.this.clustersLock) {
                for(Cluster c : FeatureScanner.this.currentClusters) {
                    if (StringUtils.equals(name, c.getClusterName())) {
                        return c;
                    }
                }
            }
            return null;
        }

        /**
         * Reports the number of in-memory clusters only once, guarded by the clusters_num_reported
         * preference; later calls go straight to checkAllProcessed.
         */
        private void reportClusterCount() {

            boolean hasReported = AppPrefs.getBoolean(appContext(), "clusters_num_reported");
            if (!hasReported) {
                int count;
                synchronized (FeatureScanner.this.clustersLock) {
                    count = CollectionUtils.size(FeatureScanner.this.currentClusters);
                }
                StatisUtil.getInstance().reportEvent("clusters_num",
                        new ParamBuilder().putInt("num", count).getParams());
                AppPrefs.putBoolean(appContext(), "clusters_num_reported", true);
            }
            checkAllProcessed();
        }

        /**
         * Queues message 3 once the photos answered by the listener reach the number requested.
         * E.g. with totalUnscanned 10, the tenth onFacesDetected or onNoFaceFound call makes
         * scannedCount 10 and the next check sends it; with totalUnscanned 0 every check sends it.
         */
        private void checkAllProcessed() {
            if (scannedCount.get() >= totalUnscanned.get()) {
                sendEmptyMessage(3);
            }

            AppUtils.emptyStepB();
        }
    }



    /**
     * True only while running is set and the last requested mode is FULL; part scans and service
     * commands are refused while it holds.
     */
    public boolean isFullScanInProgress() {
        return running && scanMode == ScanMode.FULL;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    /**
     * Written by startFullScan and startPartScan on the caller's thread and read on both handler
     * threads, hence volatile.
     */
    private volatile ScanMode scanMode;

    /**
     * Non-null only between start and stop; read and written under the instance lock, and isReady
     * reports whether both exist.
     */
    private ScanHandler scanHandler;
    private ClusterHandler clusterHandler;
    private HandlerThread scanThread, clusterThread;

    /**
     * Set by stop and cleared by start; the scan steps poll it between database and file
     * operations so a stop cuts long work short.
     */
    private volatile boolean stopped;
    private static final Type stringListType = new TypeToken<ArrayList<String>>() {}.getType();
    /**
     * True for full scans; enables the progress messages in runScan, notifyProgress and
     * scanUnscannedFiles.
     */
    private volatile boolean fullScan;
    /**
     * Album seen at the last processed batch, compared by id in updateBabyAlbumState.
     */
    private BabyAlbumRecord babyAlbum;
    /**
     * In-memory clusters, selected ones first; null until the first runScan, replaced by each
     * runScan and extended by processFeatures, under clustersLock.
     */
    private List<Cluster> currentClusters;
    private final Object clustersLock = new Object();
    /**
     * totalUnscanned is the number of photos requested from FaceFeatureManager and scannedCount
     * the number answered; scanUnscannedFiles resets both, and checkAllProcessed and buildProgress
     * compare them.
     */
    private AtomicInteger totalUnscanned;
    private AtomicInteger scannedCount;
    /**
     * Image paths clustered while the current baby album stayed the same; cleared when it changes,
     * and kept across stop and start of this scanner.
     */
    private final Set<String> scannedIds;

    /**
     * Set when a scan starts and cleared from several places once no paths are pending or a finish
     * is signalled; read by isFullScanInProgress.
     */
    private volatile boolean running;

    /**
     * Orders selected clusters before unselected ones and treats equal selection as equal;
     * Collections.sort is stable, so their existing order is kept.
     */
    private final static Comparator<Cluster> selectedFirstComparator = new Comparator<Cluster>() {
        @Override
        public int compare(Cluster lhs, Cluster rhs) {
            if (lhs.isSelected() == rhs.isSelected()) {
                return 0;
            }

            return lhs.isSelected() ?  -1 : 1;
        }
    };

    private void markRunning() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public FeatureScanner() {
        totalUnscanned = new AtomicInteger(0);
        scannedCount = new AtomicInteger(0);
        scannedIds = CollectionUtils.newSet(CollectionUtils.MapCapacity.SIZE_NOT_LESS_THAN_1000);
    }


    /**
     * Does nothing while both handlers exist. After stop, it builds fresh threads and handlers.
     * stopped is reset only once both handlers exist.
     */
    public synchronized void start() {
        if (scanHandler != null && clusterHandler != null) {
            return;
        }

        // HandlerThread.getLooper waits until the started thread has prepared its looper, so each
        // handler is bound to a live looper.
        clusterThread = new HandlerThread("clusterThread", Process.THREAD_PRIORITY_BACKGROUND);
        clusterThread.start();
        clusterHandler = new ClusterHandler(clusterThread.getLooper());

        scanThread = new HandlerThread("scanThread", Process.THREAD_PRIORITY_BACKGROUND);
        scanThread.start();
        scanHandler = new ScanHandler(scanThread.getLooper());
        stopped = false;

        // The listener is registered after both handlers exist. ClassifyManager.initialize runs on
        // the default executor here, and runScan calls it again on the scan thread.
        FaceFeatureManager.getInstance().setListener(this);
        ThreadPoolManager.getDefaultExecutor().submit(() -> {
            ClassifyManager.getInstance().initialize();
        });
    }


    /**
     * Called by FaceFeatureManager for an image with faces: counts it, stores its face records and
     * photo state, posts progress, then forwards the features as message 1 to the cluster thread.
     * scannedCount is raised first so checkAllProcessed on that thread sees this image counted;
     * once stop has cleared the handlers, isReady fails and nothing is posted.
     */
    @Override
    public void onFacesDetected(String imagePath, List<ImageFaceFeature> faceFeatures) {
        scannedCount.incrementAndGet();
        // record scanned to DB when face is found.
        FaceFeatureTable.insertOrUpdateList(
                ModelUtils.toFaceRecords(faceFeatures, null, "2"));

        PhotoTable.insertOrUpdatePhoto(imagePath, PhotoRecord.STATE_SCAN_STATE_WITH_FEATURE);
        notifyProgress(imagePath);

        synchronized (FeatureScanner.this) {
            if (!isReady()) {
                Logger.warn(this, "won't cluster new feature for cluster handler destroyed");
                return;
            }

            Message msg = clusterHandler.obtainMessage(1);
            msg.obj = faceFeatures;
            msg.sendToTarget();
        }

        // running is cleared here when nothing is pending, and finishBufferedBatch then clears it
        // again and queues message 2.
        if (!FaceFeatureManager.getInstance().hasPendingPaths()) {
            running = false;
        }
        finishBufferedBatch();
    }

    /**
     * Same accounting as onFacesDetected for an image without faces, but nothing goes to the
     * cluster thread; if this was the last photo, the finish comes through message 2, whose
     * checkAllProcessed sees the count.
     */
    @Override
    public void onNoFaceFound(String imagePath) {
        scannedCount.incrementAndGet();
        PhotoTable.insertOrUpdatePhoto(imagePath, PhotoRecord.STATE_SCAN_STATE_NO_FEATURE);
        notifyProgress(imagePath);
        finishBufferedBatch();
    }


    /**
     * Called after every callback; whenever no paths are pending it clears running and queues
     * message 2, unless the cluster handler is gone.
     */
    private void finishBufferedBatch() {
        if (FaceFeatureManager.getInstance().hasPendingPaths()) {
            return;
        }
        running = false;

        synchronized (FeatureScanner.this) {
            if (clusterHandler == null) {
                return;
            }
            clusterHandler.obtainMessage(2).sendToTarget();
        }
    }


    /**
     * HandlerThread.quit drops messages not yet handled, so queued scans and feature batches are
     * lost; nulling the handlers makes isReady false and lets the next start build new ones.
     */
    public synchronized void stop() {
        Logger.debug(this, "observer service is destroyed");
        this.stopped = true;
        running = false;
        if (scanThread != null) {
            scanThread.quit();
            scanThread = null;
        }
        scanHandler = null;

        if (clusterThread != null) {
            clusterThread.quit();
            clusterThread = null;
        }
        clusterHandler = null;
    }

    /**
     * Ignored before start or after stop. Switches to FULL mode with progress reporting, sets the
     * feature manager level to 1, queues a photo scan and marks running at once, so
     * isFullScanInProgress holds before the scan thread begins.
     */
    public synchronized void startFullScan() {
        if (scanHandler != null) {
            Logger.debug(this, "start full scan");
            scanMode = ScanMode.FULL;
            setFullScan(true);
            FaceFeatureManager.getInstance().setLevel(AppContextHolder.getAppContext(), 1);

            scanHandler.sendEmptyMessage(1);
            markRunning();
        }
    }

    /**
     * Refused while a full scan runs, so that scan's mode and progress flag stay unchanged;
     * otherwise queues a PART scan with level 2 and no progress messages.
     */
    public synchronized void startPartScan() {
        if (scanHandler != null) {
            if (isFullScanInProgress()) {
                Logger.warn(this, "do not do part scan for full scan is going on");
                return;
            }

            scanMode = ScanMode.PART;
            setFullScan(false);
            FaceFeatureManager.getInstance().setLevel(AppContextHolder.getAppContext(), 2);
            scanHandler.sendEmptyMessage(1);
            markRunning();
        }
    }

    /**
     * Synchronized so the handler fields are read under the same lock that start and stop write
     * them.
     */
    private synchronized boolean isReady() {
        return scanHandler != null && clusterHandler != null && hasStoragePermission();
    }

    private boolean hasStoragePermission() {
        boolean hasPermission  = PermissionUtils.hasReadStoragePermission(AppContextHolder.getAppContext());
        if (!hasPermission) {
            Logger.error(this, "read external storage permission not granted");
        }
        return hasPermission;
    }

    /**
     * Photo scan on the scan thread: for full scans posts a first progress message, then repairs
     * cluster records, loads clusters from the database into currentClusters and publishes them,
     * and finally requests features for the unscanned photos unless a part scan finds no clusters.
     */
    private void runScan() {
        if (stopped) {
            return;
        }

        // check every time, as service not destroyed, so ready no useful,
        // since permission is given after service start.
        if (!isReady()) {
            Logger.error(this, "not ready");
            return;
        }

        if (stopped) {
            return;
        }

        running = true;

        if (fullScan) {
            FileUtils.PhotoScanResult result = FileUtils.scanPhotos(appContext());
            if (result.isValid()) {
                // Only a zero counter takes the file scan count; scanUnscannedFiles later
                // overwrites it with the size of the request. E.g. counter 0 and result.count 120
                // give a first message of scannedCount out of 120, status 1 while scannedCount is
                // below 120.
                if (totalUnscanned.get() == 0) {
                    totalUnscanned.set(result.count);
                }
                FileScanMessage scanMessage = buildProgress(result.path);
                EventBusProvider.getEventBus().post(scanMessage);
                Logger.debug(this, "send first photo scan message");
            } else {
                Logger.debug(this, "No first photo scan message");
            }
        }

        ModelUtils.repairClusterRecords();
        ClassifyManager.getInstance().initialize();
        List<Cluster> existedClusters = loadExistingClusters();


        // existedClusters is the loaded list, not currentClusters, so publishing and the
        // ClassifyManager update see the database state before this scan adds clusters.
        if (CollectionUtils.isNotEmpty(existedClusters)) {
            Logger.debug(this, "notifying with exist clusters %s.", existedClusters.size());
            Cluster.dumpClusters("AllClusters", existedClusters);
            publishClusters(existedClusters);
            ClassifyManager.getInstance().updateClusters(existedClusters);
        }

        boolean isClustersEmpty;
        synchronized (clustersLock) {
            isClustersEmpty = CollectionUtils.isEmpty(currentClusters);
        }
        // Part scans stop here when no cluster exists; full scans go on, and processFeatures can
        // create clusters from the recommendations.
        if (isClustersEmpty && scanMode == ScanMode.PART) {
            Logger.error(this, "there is no cluster and scanning mode is part scan, return directly");
            running = false;
            return;
        }

        running = true;
        scanUnscannedFiles(existedClusters);
        // running is cleared when nothing is pending after the request; otherwise the listener
        // callbacks clear it.
        if (!FaceFeatureManager.getInstance().hasPendingPaths()) {
            running = false;
        }
    }

    /**
     * Reads all clusters, sorts them selected first, and replaces currentClusters with a copy, so
     * processFeatures can add to the in-memory list without changing the returned one. When
     * clusters were already in memory, both lists are dumped to the log for comparison.
     */
    @NonNull
    private List<Cluster> loadExistingClusters() {
        // process local scanner
        List<Cluster> clustersList = Cluster.getClustersLite(Cluster.QueryChoice.ALL);
        Logger.verbose(this, "process local scan %s", CollectionUtils.size(clustersList));

        Collections.sort(clustersList, selectedFirstComparator);
        synchronized (clustersLock) {
            if (CollectionUtils.isNotEmpty(currentClusters)) {
                Cluster.dumpClusters("ClusterInMem", currentClusters);
                Cluster.dumpClusters("ExistedClusters", clustersList);
            }

            currentClusters = new ArrayList<>(clustersList);
            return clustersList;
        }
    }

    /** handled by bg threads */
    private void scanUnscannedFiles(final List<Cluster> clusterList) {
        // Resets both counters to the new scan list before anything is requested, so
        // checkAllProcessed measures this request. With no photos and no unclassified features it
        // returns, posting a final progress message for full scans; when unclassified features
        // exist it requests features even for an empty photo list.
        if (!isReady()) {
            Logger.error(this, "not ready");
            return;
        }

        List<String> photoList = MediaScanner.getInstance().getScanList(AppContextHolder.getAppContext());
        totalUnscanned.set(photoList.size());
        scannedCount.set(0);

        if (stopped) {
            return;
        }

        List<FaceFeatureRecord> unClassifiedFeatures = FaceFeatureTable.getUnClassified();
        if (CollectionUtils.isEmpty(photoList) && CollectionUtils.isEmpty(unClassifiedFeatures)) {
            if (fullScan) {
                FileScanMessage result = buildFinalProgress();
                EventBusProvider.getEventBus().post(result);
            }
            return;
        }

        Logger.verbose(this, "unscanned files num %s", CollectionUtils.size(photoList));
        FaceFeatureManager.getInstance().requestFeatures(appContext(), photoList);
    }

    /** marks custom album photo records whose local file is missing as removed */
    private void removeMissingRecords() {
        if (stopped) {
            return;
        }

        long time = Logger.startTime();
        List<AlbumPhotoRecord> recordList;
        try {
            // Only these four columns are loaded: enough for the remote check, the file check and
            // markDeleted by sha1 and album id.
            recordList = AlbumPhotoTable.queryCustomPhotos(new String[] {
                    "remote_id",
                    "local_path",
                    "sha1",
                    "album_id",
            });
        } catch (SQLiteException | IllegalStateException e) {
            Logger.warn(FeatureScanner.this, "getAllCustomAlbumPhotoRecords", e);
            return;
        }

        if (stopped) {
            return;
        }

        Logger.logElapsed(time, true, "get all custom records");
        if (CollectionUtils.isEmpty(recordList)) {
            return;
        }

        List<AlbumPhotoRecord> removeRecords = new LinkedList<>();
        for (AlbumPhotoRecord record : recordList) {
            // Remote photos are kept; a local photo is removed when its path does not point to a
            // non-empty file.
            if (!record.isRemotePhoto() && !FileUtils.isNonEmptyFilePath(record.getLocalPath())) {
                // if local file not exist, it is deleted
                removeRecords.add(record);
            }
        }

        Logger.logElapsed(time, true, "check file existed for all records");

        // A database failure ends the remaining deletions and is only logged.
        try {
            for (AlbumPhotoRecord record : removeRecords) {
                // Polled per record so stop interrupts a long run; records already marked stay
                // marked.
                if (stopped) {
                    return;
                }
                AlbumPhotoTable.markDeleted(record.getSha1(), record.getAlbumId());
            }
        } catch (SQLiteException | IllegalStateException e) {
            Logger.warn(FeatureScanner.this, "removeAlbumPhotoRecord", e);
        }
        Logger.logElapsed(time, true, "remove file-missing records");
    }


    /** sends a cluster scan message for every core faces cluster record */
    private void scanCoreFaceClusters() {
        if (stopped) {
            return;
        }

        if (!isReady()) {
            return;
        }

        List<UserBabyClustersRecord> records = UserBabyClusterModel.queryAll();
        if (CollectionUtils.isEmpty(records)) {
            Logger.info(this, "cluster record list is null");
            return;
        }

        List<UserBabyClustersRecord> coreRecords = new ArrayList<>();
        for (UserBabyClustersRecord record : records) {
            if (UserBabyClusterModel.isCoreFacesClusterId(record.getClusterId())) {
                coreRecords.add(record);
            }
        }

        if (CollectionUtils.isEmpty(coreRecords)) {
            Logger.debug(this, "local core faces cluster is null, not scan for core faces");
            return;
        }

        // Re-checked under the instance lock because stop may have cleared scanHandler since the
        // first check; the messages go to this same scan thread and run after the current photo
        // scan message.
        synchronized (FeatureScanner.this) {
            if (!isReady()) {
                Logger.warn(this, "scan handler destroyed, won't send cluster scan message again.");
                return;
            }

            for(UserBabyClustersRecord record: coreRecords) {
                Logger.debug(this, "sending scan cluster message for %s after scan local", record.getClusterId());
                Message msg = scanHandler.obtainMessage(3);
                msg.obj = record.getClusterId();
                msg.sendToTarget();
            }
        }
    }

    /**
     * Returns true and clears scannedIds when the current album differs from the last one seen:
     * one is null and the other not, or their ids differ. E.g. last id 7 and current id 7 return
     * false; current id 9 stores the new record, clears the set and returns true. The caller holds
     * the instance lock.
     */
    private boolean updateBabyAlbumState() {
        BabyAlbumRecord record = BabyAlbumTable.getCurrentAlbum();
        if ((record == null && babyAlbum == null)
                || (record != null && babyAlbum != null && record.getAlbumId() == babyAlbum.getAlbumId())) {
            return false;
        }

        scannedIds.clear();
        this.babyAlbum = record;
        return true;
    }

    public void setFullScan(boolean full) {
        fullScan = full;
    }

    /** scans unscanned files against the cluster whose id is carried by the message */
    private void processClusterScan(Message msg) {
        // obj carries the cluster id set by scanCoreFaceClusters. After ClassifyManager is
        // refreshed for core face changes and the records are repaired, only the cluster with that
        // id is loaded and given to ClassifyManager before the unscanned files are requested.
        String clusterId = (String)msg.obj;
        Logger.verbose(this, "process cluster scan %s", clusterId);
        if (StringUtils.isEmpty(clusterId)) {
            Logger.error(this, "cluster id is null for cluster scan");
            return;
        }

        ClassifyManager.getInstance().updateOnCoreFacesChange();
        ModelUtils.repairClusterRecords();

        List<Cluster> clusterList = Cluster.getClustersLite(
                record -> StringUtils.equals(clusterId, record.getClusterId()));

        int size = CollectionUtils.size(clusterList);
        // More than one match only logs a warning and all matches are used; no match ends the
        // scan.
        if (size != 1) {
            Logger.warn(this, "cluster %s data missing, not saved into DB yet?", clusterId);
        }

        if (size == 0) {
            return;
        }

        Cluster.dumpClusters("ProcessClusterScan", clusterList);

        Logger.info("start scan cluster %s", clusterId);
        ClassifyManager.getInstance().updateClusters(clusterList);
        scanUnscannedFiles(clusterList);
    }

    /**
     * Status 1 while fewer photos were answered than requested, 2 once the counts match or the
     * answers exceed the request; e.g. 3 of 10 gives 1, and 10 of 10 gives 2.
     */
    private FileScanMessage buildProgress(String path) {
      int current =  scannedCount.get();
      int status;
      if (current < totalUnscanned.get()) {
          status = 1;
      } else {
          status = 2;
      }

      return new FileScanMessage(path,0, status, current, totalUnscanned.get(), scanMode);
    }

    /**
     * Status 2 with no path, posted when nothing was left to scan.
     */
    private FileScanMessage buildFinalProgress() {
        int current =  scannedCount.get();
        return new FileScanMessage(null,
                0,
                2,
                current, totalUnscanned.get(), scanMode);
    }

    /**
     * Only full scans post progress; part scans run without progress messages.
     */
    private void notifyProgress(String path) {
        if (!fullScan) {
            Logger.info(this, "not notify progress message for non-full scan");
            return;
        }

        FileScanMessage scanMessage = buildProgress(path);
        Logger.verbose(this, "notify scan message is finished %s, %s %s", scanMessage.isComplete(), scanMessage.getProgress(), scanMessage.getMax());
        EventBusProvider.getEventBus().post(scanMessage);

    }
    /**
     * Stores one feature with its cluster name, while onFacesDetected stored the same image's
     * features with a null cluster.
     */
    private void saveFeature(String clusterName, ImageFaceFeature info) {
        FaceFeatureTable.insertOrUpdate(ModelUtils.toFaceRecord(info, clusterName,
                "2"));
    }

    /**
     * Posts a ClusterResult of the given clusters minus those whose name passes the core faces id
     * check; nothing is posted when the source or the filtered list is empty.
     */
    public void publishClusters(List<Cluster> sourceList) {

        List<Cluster> clusterList = new ArrayList<>();
        if (CollectionUtils.isEmpty(sourceList)) {
            return;
        }

        for(Cluster cluster : sourceList) {
            if (!UserBabyClusterModel.isCoreFacesClusterId(cluster.getClusterName())) {
                clusterList.add(cluster);
            }
        }

        if (CollectionUtils.isEmpty(clusterList)) {
            return;
        }

        EventBusProvider.getEventBus().post(new ClusterResult(this, clusterList));
    }


    private Context appContext() {
        return AppContextHolder.getAppContext();
    }

}

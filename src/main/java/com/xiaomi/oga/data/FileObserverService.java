/*
 * Runs photo scanning as an Android service: local photos are decoded, child face features are
 * extracted and grouped into clusters, and photos that match a selected cluster are inserted as
 * album photos. The static starters send intents that onStartCommand turns into messages on a scan
 * thread. That thread lists photos, skips those already recorded in the database or in
 * ignoredPaths, extracts features and hands child features to a second, cluster thread. The
 * cluster thread groups them, persists features, scan states and new clusters, and posts progress,
 * cluster and finish events, while a camera-directory observer feeds newly written photos into the
 * same scan queue. Both threads share the static mode flags, the progress counters, the cluster
 * list (guarded by the cluster handler's monitor), ignoredPaths (guarded by the service's monitor)
 * and the quitting flag that long loops poll between steps.
 */
package com.xiaomi.oga.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.oga.c.FaceFeature;
import com.xiaomi.oga.c.FaceGrouping;
import com.xiaomi.oga.c.FeatureExtractor;
import com.xiaomi.oga.d.ClustersLoadedEvent;
import com.xiaomi.oga.d.NewAlbumPhotoEvent;
import com.xiaomi.oga.d.ScanFinishedEvent;
import com.xiaomi.oga.h.AccountHelper;
import com.xiaomi.oga.h.AppEventBus;
import com.xiaomi.oga.h.BackgroundTask;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.h.CollectionUtils2;
import com.xiaomi.oga.h.FaceFeatureCodec;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.h.Logger2;
import com.xiaomi.oga.h.StatsReporter;
import com.xiaomi.oga.h.StringUtils3;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.model.AlbumPhotoModel;
import com.xiaomi.oga.repo.model.BabyAlbumModel;
import com.xiaomi.oga.repo.model.FaceFeatureModel;
import com.xiaomi.oga.repo.model.GroupModel;
import com.xiaomi.oga.repo.model.PhotoModel;
import com.xiaomi.oga.repo.model.UserBabyClusterModel;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.model.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.model.definition.PhotoRecord;
import com.xiaomi.oga.repo.model.definition.UserBabyClustersRecord;
import com.xiaomi.oga.repo.model.protocal.Cluster;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.start.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FileObserverService extends Service {
    /**
     * Static, so it is shared across service instances; set by onStartCommand for each accepted
     * command and cleared by ScanHandler after each handled message and in onDestroy.
     */
    private static volatile boolean fullScanRunning;
    /**
     * Holds ScanMode.FULL.value (1) or ScanMode.PART.value (2); it decides whether progress events
     * are posted and whether a running scan blocks new commands.
     */
    private static volatile int scanMode;
    /**
     * Number of listed local photos for the current scan; it stays 0 until a scan has listed
     * photos, and finishIfAllScanned compares scannedFiles against it.
     */
    private AtomicInteger totalFiles = new AtomicInteger(0);
    /**
     * Starts at the number of photos already scanned and is raised once per photo in the scan
     * loop; camera photos do not raise it.
     */
    private AtomicInteger scannedFiles = new AtomicInteger(0);
    /**
     * Replaced under the cluster handler's monitor in loadClustersAndScan and appended to by
     * handleBufferedFeatures, which runs under that same monitor; kept with selected clusters
     * first.
     */
    private List<Cluster> clusters;
    private HandlerThread scanThread;
    private ScanHandler scanHandler;
    private HandlerThread clusterThread;
    private ClusterHandler clusterHandler;
    /**
     * Set only in onDestroy; the long loops and the costly steps between them check it and stop
     * early.
     */
    private volatile boolean quitting;
    private CameraDirObserver cameraObserver;
    /**
     * Album seen by the last checkBabyAlbumChanged call; the contents of ignoredPaths belong to
     * this album.
     */
    private BabyAlbumRecord currentBabyAlbum;
    /**
     * Filled by scanClusterForNewPhotos on the scan thread and read by ClusterPhotoInserter on the
     * cluster thread to fill in a missing album id, so a concurrent map is used.
     */
    private Map<String, UserBabyClustersRecord> clusterRecords = new ConcurrentHashMap();
    // paths already handled without features; only valid for the current baby album
    private final Set<String> ignoredPaths = CollectionUtils2.createSet(CollectionUtils2.CapacityHint.SIZE_NOT_LESS_THAN_1000);

    /**
     * Each starter sends an intent whose action string is matched in onStartCommand; FULLSCAN
     * selects FULL mode and posts scan message 1.
     */
    public static void startFullScan(Context context) {
        Logger2.info(FileObserverService.class, "start file observer full scan");
        Intent fullScanIntent = new Intent(context, FileObserverService.class);
        fullScanIntent.setAction("com.xiaomi.oga.FULLSCAN");
        context.startService(fullScanIntent);
    }

    public static void startIncrementScan(Context context) {
        Logger2.info(FileObserverService.class, "start file observer increment scan");
        Intent fullScanIntent = new Intent(context, FileObserverService.class);
        fullScanIntent.setAction("com.xiaomi.oga.INCREMENT");
        context.startService(fullScanIntent);
    }

    /**
     * The cluster name travels as the "cluster_id" extra and becomes message.obj for scan message
     * 3.
     */
    public static void startClusterScan(Context context, String clusterName) {
        Logger2.verbose(FileObserverService.class, "start file observer cluster scan %s", clusterName);
        Intent fullScanIntent = new Intent(context, FileObserverService.class);
        fullScanIntent.putExtra("cluster_id", clusterName);
        fullScanIntent.setAction("com.xiaomi.oga.CLUSTERSCAN");
        context.startService(fullScanIntent);
    }

    public static void stopScanService(Context context) {
        Logger2.info(FileObserverService.class, "stop file observer service");
        Logger2.trace("stopFileObserver");
        context.stopService(new Intent(context, FileObserverService.class));
    }

    /**
     * A running PART scan returns false here, so only a full scan makes onStartCommand drop new
     * commands.
     */
    public static boolean isFullScanRunning() {
        return fullScanRunning && scanMode == ScanMode.FULL.value;
    }

    public void onCreate() {
        super.onCreate();
        // Priority 10 is the background thread priority; with separate scan and cluster threads,
        // decoding and extraction of the next photo proceed while earlier features are grouped.
        this.scanThread = new HandlerThread("scanThread", 10);
        this.scanThread.start();
        this.scanHandler = new ScanHandler(this.scanThread.getLooper());
        this.clusterThread = new HandlerThread("clusterThread", 10);
        this.clusterThread.start();
        this.clusterHandler = new ClusterHandler(this.clusterThread.getLooper());
        this.quitting = false;
        // Watching starts when the service is created and lasts until onDestroy, whichever scan
        // command started the service.
        this.startWatchingCameraDir();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        Logger2.debug(this, "ACTION %s, flags %s", action, flags);
        // Example: while a FULL scan is running, an INCREMENT intent is logged and dropped; while
        // a PART scan is running, a FULLSCAN intent is accepted and switches scanMode to FULL.
        if(isFullScanRunning()) {
            Logger2.warn(this, "already being full scan, ignore this command %s, %s", fullScanRunning, scanMode);
        } else {
            // ScanHandler clears this flag again once it has handled the posted message.
            fullScanRunning = true;
            if("com.xiaomi.oga.FULLSCAN".equals(action)) {
                scanMode = ScanMode.FULL.value;
                this.scanHandler.sendEmptyMessage(1);
            } else if("com.xiaomi.oga.INCREMENT".equals(action)) {
                scanMode = ScanMode.PART.value;
                this.scanHandler.sendEmptyMessage(1);
            } else if("com.xiaomi.oga.CLUSTERSCAN".equals(action)) {
                scanMode = ScanMode.PART.value;
                String msg = intent.getStringExtra("cluster_id");
                // Scan message 3 is handled by scanClusterForNewPhotos, which expects the cluster
                // id as a String in obj.
                Message message = this.scanHandler.obtainMessage(3);
                message.obj = msg;
                Logger2.debug(this, "sending scan cluster message for %s on start", new Object[]{msg});
                message.sendToTarget();
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to deliver a null intent.
        return START_NOT_STICKY;
    }

    private void queueNewPhoto(String path) {
        // Outside a full scan, PART mode keeps notifyProgress from posting progress for a single
        // camera photo.
        if(!isFullScanRunning()) {
            scanMode = ScanMode.PART.value;
        }
        // Message 2 is queued behind any scan already on the scan thread, so a camera photo waits
        // until the current scan message has finished.
        this.scanHandler.sendMessage(this.scanHandler.obtainMessage(2, path));
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        Logger2.debug(this, "observer service is destroyed");
        super.onDestroy();
        // Set before the threads are quit so that a message still running on either thread sees it
        // at its next check and returns.
        this.quitting = true;
        fullScanRunning = false;
        if(this.scanThread != null) {
            // HandlerThread.quit discards messages still queued, so pending photos and feature
            // batches are dropped.
            this.scanThread.quit();
        }

        if(this.clusterThread != null) {
            this.clusterThread.quit();
        }

        this.stopWatchingCameraDir();
    }

    /**
     * Runs on the scan thread for message 1: loads stored clusters into the grouping engine, then
     * scans every local photo not yet recorded.
     */
    private void loadClustersAndScan() {
        // Held with the cluster handler, so a feature batch being grouped never overlaps loading
        // or replacing the cluster list.
        synchronized (this.clusterHandler) {
            List<Cluster> clusters = Cluster.getClusters(this, true, false);
            if(CollectionUtils2.isNotEmpty(clusters)) {
                Logger2.debug(this, "notifying with exist clusters %s.", new Object[]{Integer.valueOf(clusters.size())});
                Cluster.dumpClusters("AllClusters", clusters);
                // Stored clusters are announced before any new scanning starts.
                this.notifyClustersLoaded(clusters);
                Iterator i$ = clusters.iterator();

                while(i$.hasNext()) {
                    Cluster cluster = (Cluster)i$.next();
                    // Each stored cluster is loaded into the shared grouping so later
                    // groupFeatures calls can match new faces to it.
                    FeatureExtractor.getInstance().getGrouping().loadCluster(cluster);
                }
            }

            // Selected clusters go to the front; see clusterOrder.
            Collections.sort(clusters, clusterOrder);
            if(CollectionUtils2.isNotEmpty(this.clusters)) {
                Cluster.dumpClusters("ClusterInMem", this.clusters);
                Cluster.dumpClusters("ExistedClusters", clusters);
            }

            this.clusters = clusters;
        }
        // Scanning proceeds when clusters exist or the mode is FULL; only a PART scan with no
        // clusters stops here.
        if(!CollectionUtils2.isEmpty(this.clusters) || scanMode != ScanMode.PART.value) {
            List scannedFiles = FileUtils.listLocalPhotos(this);
            if(!this.quitting) {
                int totalCount = CollectionUtils2.sizeOf(scannedFiles);
                Logger2.debug(this, "start scan local photos %s, mode %s", new Object[]{Integer.valueOf(totalCount), Integer.valueOf(scanMode)});
                ArrayList scannedList = new ArrayList();
                List unScanned = this.filterUnscanned(scannedFiles, scannedList);
                if(!this.quitting) {
                    // Example: 500 listed photos of which 20 are unscanned give totalFiles 500 and
                    // scannedFiles 480; each of the 20 scanPhoto calls then adds one, reaching
                    // 500.
                    this.totalFiles.set(totalCount);
                    this.scannedFiles.set(totalCount - CollectionUtils2.sizeOf(unScanned));
                    Logger2.error(this, "files size before scanning: already scanned %s, un scanned %s, total %s", new Object[]{Integer.valueOf(CollectionUtils2.sizeOf(scannedList)), Integer.valueOf(CollectionUtils2.sizeOf(unScanned)), Integer.valueOf(totalCount)});
                    if(!this.quitting) {
                        if(!CollectionUtils2.isEmpty(unScanned)) {
                            Logger2.verbose(this, "unscanned files num %s", new Object[]{Integer.valueOf(CollectionUtils2.sizeOf(unScanned))});
                            Iterator i$1 = unScanned.iterator();

                            while(i$1.hasNext()) {
                                String photo = (String)i$1.next();
                                if(this.quitting) {
                                    return;
                                }

                                // Passing true makes scanPhoto count this photo toward progress.
                                this.scanPhoto(photo, true);
                            }

                            // Cluster message 2 is queued after every feature batch (message 1)
                            // the loop above sent, so reportClusterCount and the finish event run
                            // after those batches are grouped.
                            this.clusterHandler.obtainMessage(2).sendToTarget();
                        } else {
                            // With nothing unscanned, scannedFiles equals totalFiles, so the
                            // posted progress has state 2 and a null path.
                            ScanProgress progress = this.buildScanProgress((String)null);
                            AppEventBus.getDefault().post(progress);
                        }
                    }
                }
            }
        } else {
            Logger2.error(this, "there is no cluster and scanning mode is part scan, return directly");
        }

    }

    /**
     * Deletes album-photo records for local photos whose file is gone; records of remote photos
     * are kept.
     */
    private void removeMissingAlbumPhotos() {
        long s = Logger2.startTiming();
        List records = AlbumPhotoModel.getAllCustomAlbumPhotoRecords(this);
        Logger2.logElapsed(s, true, "get all custom records", new Object[0]);
        if(!CollectionUtils2.isEmpty(records)) {
            LinkedList removed = new LinkedList();
            Iterator i$ = records.iterator();

            AlbumPhotoRecord id;
            while(i$.hasNext()) {
                AlbumPhotoRecord record = (AlbumPhotoRecord)i$.next();
                if(!record.isRemotePhoto() && !FileUtils.exists(record.getLocalPath())) {
                    removed.add(record);
                }
            }

            Logger2.logElapsed(s, true, "check file existed for all records", new Object[0]);
            // Records are collected first and deleted in a second pass, after the whole list has
            // been checked.
            i$ = removed.iterator();

            while(i$.hasNext()) {
                id = (AlbumPhotoRecord)i$.next();
                AlbumPhotoModel.removeAlbumPhotoRecord(this, id.getSha1(), id.getAlbumId());
            }

            Logger2.logElapsed(s, true, "remove file-missing records", new Object[0]);
        }
    }

    /**
     * Queues scan message 3 for each stored cluster whose id starts with "CoreFacesCluster";
     * ScanHandler calls this after a non-FULL message 1.
     */
    private void scanCoreFaceClusters() {
        List initRecords = UserBabyClusterModel.getAllUserBabyClusters(this);
        if(CollectionUtils2.isEmpty(initRecords)) {
            Logger2.info(this, "cluster record list is null");
        } else {
            ArrayList coreFaceClusters = new ArrayList();
            Iterator i$ = initRecords.iterator();

            while(i$.hasNext()) {
                UserBabyClustersRecord record = (UserBabyClustersRecord)i$.next();
                if(record.getClusterId().startsWith("CoreFacesCluster")) {
                    coreFaceClusters.add(record);
                }
            }

            if(CollectionUtils2.isEmpty(coreFaceClusters)) {
                Logger2.debug(this, "local core faces cluster is null, not scan for core faces");
            } else {
                Iterator i$1 = coreFaceClusters.iterator();

                while(i$1.hasNext()) {
                    UserBabyClustersRecord cluster = (UserBabyClustersRecord)i$1.next();
                    Logger2.debug(this, "sending scan cluster message for %s after scan local", new Object[]{cluster.getClusterId()});
                    // These messages run after the current message on the same scan thread, one
                    // cluster at a time.
                    Message message = this.scanHandler.obtainMessage(3);
                    message.obj = cluster.getClusterId();
                    message.sendToTarget();
                }
            }

        }
    }

    /**
     * Returns the listed paths found neither in the database's scanned records nor in
     * ignoredPaths; scannedList receives the combined skip set, which the caller uses only for its
     * size in a log.
     */
    private List<String> filterUnscanned(List<String> scannedFiles, List<String> scannedList) {
        ArrayList unScanned = new ArrayList();
        List dbRecords = PhotoModel.getScannedPhotoRecords(this.getApplication());
        // With no database records, every listed path is returned and ignoredPaths is not
        // consulted.
        if(CollectionUtils2.isEmpty(dbRecords)) {
            unScanned.addAll(scannedFiles);
        } else {
            Set scanned = CollectionUtils2.newHashSet(CollectionUtils2.sizeOf(dbRecords));
            Iterator elseSet = dbRecords.iterator();

            while(elseSet.hasNext()) {
                PhotoRecord record = (PhotoRecord)elseSet.next();
                scanned.add(record.getLocalFilePath());
            }

            synchronized (this) {
                // ignoredPaths is merged only when the current baby album is unchanged; on a
                // change it has just been cleared, so those photos are scanned again.
                if (!checkBabyAlbumChanged()) {
                    scanned.addAll(this.ignoredPaths);
                } else {
                    Logger2.warn(this, "repeated scanning may happen");
                }
            }
            scannedList.addAll(scanned);
            Logger2.debug(this, "there are %s scanned files", new Object[]{Integer.valueOf(scanned.size())});
            // The set difference drops duplicate paths and loses the listing order, so the scan
            // loop visits photos in hash order.
            HashSet elseSet1 = new HashSet(scannedFiles);
            elseSet1.removeAll(scanned);
            unScanned.addAll(elseSet1);
        }

        return unScanned;
    }

    /**
     * Returns true and resets ignoredPaths and currentBabyAlbum when the stored current album
     * differs from the one seen last; each caller holds the service monitor.
     */
    private boolean checkBabyAlbumChanged() {
        BabyAlbumRecord albumRecord = BabyAlbumModel.getCurrentBabyAlbumRecord(this);
        // Cases: both null gives false; one null and the other set gives true; both set gives true
        // only when the album ids differ. The first call after creation with an album present
        // therefore returns true.
        if((albumRecord != null || this.currentBabyAlbum != null) && (albumRecord == null || this.currentBabyAlbum == null || albumRecord.getAlbumId() != this.currentBabyAlbum.getAlbumId())) {
            this.ignoredPaths.clear();
            this.currentBabyAlbum = albumRecord;
            return true;
        } else {
            return false;
        }
    }

    /**
     * scanSuccess is false here, so camera photos do not raise scannedFiles.
     */
    private void handleNewFile(Message message) {
        if(message.obj instanceof String) {
            Logger2.debug(this, "process new coming file %s", new Object[]{(String) message.obj});
            this.scanPhoto((String)message.obj, false);
        } else {
            Logger2.error(this, "unexpected message type %s, should be a path string", new Object[]{message.obj});
        }

    }

    /**
     * For a selected cluster not yet scanned for new photos, walks all scanned photos, inserts
     * into the cluster's album those whose stored features the cluster contains, then flags the
     * cluster as scanned.
     */
    private void scanClusterForNewPhotos(Message message) {
        String clusterId = (String)message.obj;
        if(StringUtils3.isEmpty((CharSequence)clusterId)) {
            Logger2.error(this, "cluster id is null for cluster scan");
        } else {
            UserBabyClustersRecord record = UserBabyClusterModel.getUserBabyClusterById(this, clusterId);
            if(record == null) {
                Logger2.error(this, "cluster record for %s is null", new Object[]{clusterId});
            } else {
                // Cached even when the cluster is skipped below, so ClusterPhotoInserter can later
                // fill the album id for photos of this cluster.
                this.clusterRecords.put(clusterId, record);
                // Example: a selected cluster already flagged as scanned, or any unselected
                // cluster, takes the else branch and is not scanned.
                if(!record.getIsScannedForNewPhotos() && record.isSelected()) {
                    List scannedRecords = PhotoModel.getScannedPhotoRecords(this.getApplication());
                    if(CollectionUtils2.isEmpty(scannedRecords)) {
                        Logger2.info(this, "scanned photos is null, not scan this cluster");
                        // With no scanned photos there is nothing to match, so the cluster is
                        // flagged as scanned at once.
                        UserBabyClusterModel.updateClusterScannedState(this, clusterId, true);
                    } else if(!this.quitting) {
                        Cluster cluster = Cluster.getCluster(this, record);
                        if(cluster != null) {
                            Logger2.info(this, "scanning new photos for cluster %s, album %s", new Object[]{clusterId, Long.valueOf(record.getAlbumId())});
                            boolean hasNewPhoto = false;
                            Iterator i$ = scannedRecords.iterator();

                            while(i$.hasNext()) {
                                PhotoRecord photoRecord = (PhotoRecord)i$.next();
                                if(this.quitting) {
                                    // Returning here leaves the cluster unflagged, so a later
                                    // cluster scan covers it again.
                                    return;
                                }

                                // Only features already stored in the database are used; no bitmap
                                // is decoded here.
                                List records = FaceFeatureModel.getFaceFeatureByLocalFilePath(this, photoRecord.getLocalFilePath());
                                ArrayList features = new ArrayList();
                                if(CollectionUtils2.isNotEmpty(records)) {
                                    Iterator i$1 = records.iterator();

                                    while(i$1.hasNext()) {
                                        FaceFeatureRecord faceRecord = (FaceFeatureRecord)i$1.next();
                                        FaceFeature featurea = FaceFeatureCodec.fromRecord(faceRecord);
                                        if(featurea != null) {
                                            features.add(featurea);
                                        }
                                    }
                                }

                                if(!CollectionUtils2.isEmpty(features)) {
                                    Iterator i$2 = features.iterator();

                                    while(i$2.hasNext()) {
                                        FaceFeature feature = (FaceFeature)i$2.next();
                                        // Features whose file no longer reads as an image are
                                        // skipped.
                                        if(!BitmapUtils.isImage(feature.getPath())) {
                                            Logger2.verbose(this, "ignore missing file %s", new Object[]{feature.getPath()});
                                        } else if(cluster.containsImageFeature(feature)) {
                                            AlbumPhotoRecord albumPhotoRecord = AlbumPhotoModel.createAlbumPhotoRecord(feature);
                                            if(albumPhotoRecord != null) {
                                                albumPhotoRecord.setAlbumId(cluster.getAlbumId());
                                                Logger2.debug(this, "inserting new photos for scan cluster %s", albumPhotoRecord.getLocalPath());
                                                this.savePhotoToCluster(cluster, albumPhotoRecord, true);
                                                hasNewPhoto = true;
                                                // At most one album photo is inserted per photo
                                                // path; the break leaves the feature loop after the
                                                // first match.
                                                break;
                                            }

                                            // If the record cannot be built, the next feature of
                                            // the same photo is tried.
                                            Logger2.warn(this, "failed to create album photo record , file existed %B", FileUtils.exists(feature.getPath()));
                                        }
                                    }
                                }
                            }

                            if(hasNewPhoto) {
                                Logger2.info(this, "starting sync media for cluster %s, albumid %s", cluster.getClusterName(), cluster.getAlbumId());
                                // One media sync for the album after the whole pass, and only when
                                // something was inserted.
                                OgaSyncService.syncAlbumMedia(this, cluster.getAlbumId());
                            }
                        } else {
                            Logger2.error(this, "cluster get is null for cluster record");
                        }

                        // Flagged as scanned even when the cluster could not be built, so the same
                        // record is not retried.
                        UserBabyClusterModel.updateClusterScannedState(this, clusterId, true);
                    }
                } else {
                    Logger2.info(this, "cluster %s has been scanned or selected %s", clusterId, record.isSelected());
                }
            }

        }
    }

    /**
     * Decodes one photo, extracts its faces and sends child features to the cluster thread as
     * message 1; photos with no usable child face get scan state 1 directly. scanSuccess decides
     * whether the progress counter rises.
     */
    private void scanPhoto(String photoPath, boolean scanSuccess) {
        if (scanSuccess) {
            this.scannedFiles.incrementAndGet();
        }

        PhotoRecord photoRecord = PhotoModel.createPhotoRecord(photoPath);
        if (photoRecord == null) {
            Logger2.warn(this, "failed to create PhotoRecord %s", new Object[]{photoPath});
        } else if (!this.isQuitting()) {
            // A null result from an undecodable file goes to the too-small branch below.
            Bitmap theBmp = BitmapUtils.decodeBitmap(photoPath, 1048576);
            if (!this.isQuitting()) {
                // Example: a 120×80 bitmap fails the 100-pixel height check and is treated like an
                // undecodable file.
                if (theBmp != null && theBmp.getWidth() >= 100 && theBmp.getHeight() >= 100) {
                    List features = this.extractFeatures(photoPath, theBmp);
                    // The bitmap is not used after extraction, so it is recycled here.
                    theBmp.recycle();
                    if (!this.isQuitting()) {
                        int childrenNum = 0;
                        if (CollectionUtils2.isNotEmpty(features)) {
                            Iterator featureIterator = features.iterator();

                            while(featureIterator.hasNext()) {
                                FaceFeature feature = (FaceFeature)featureIterator.next();
                                if(feature.isChild()) {
                                    ++childrenNum;
                                }
                            }
                        }

                        // Example: 3 features with 0 children land in the else branch and get
                        // state 1; 3 features with 1 child go on with only that child.
                        if(!CollectionUtils2.isEmpty(features) && childrenNum != 0) {
                            if (!this.isQuitting()) {
                                List childFeatures;
                                // Non-child features are dropped so only children reach grouping.
                                if(childrenNum < features.size()) {
                                    Logger2.verbose(this, "some non-children in the features, filtering", new Object[0]);
                                    LinkedList e = new LinkedList();
                                    Iterator type = features.iterator();

                                    while(type.hasNext()) {
                                        FaceFeature feature = (FaceFeature)type.next();
                                        if(feature.isChild()) {
                                            e.add(feature);
                                        }
                                    }

                                    childFeatures = e;
                                } else {
                                    childFeatures = features;
                                }

                                if(!this.isQuitting()) {
                                    this.notifyProgress(photoPath);
                                    Logger2.info(this, "start to cluster new features");
                                    // The photo's scan state is written later by
                                    // handleBufferedFeatures (state 2), not here.
                                    Message message = this.clusterHandler.obtainMessage(1);
                                    message.obj = childFeatures;
                                    message.sendToTarget();
                                }
                            }
                        } else {
                            Logger2.verbose(this, "ignore no feature photo %s", new Object[]{photoPath});
                            // State 1 marks a photo checked with no child face; unlike the
                            // too-small branch, its path is not added to ignoredPaths.
                            PhotoScanMarker.setScanState(photoRecord, 1);
                            this.notifyProgress(photoPath);
                        }
                    }
                } else {
                    if(theBmp != null) {
                        theBmp.recycle();
                    }

                    // Same state 1 as a photo without children; the path also goes into
                    // ignoredPaths when the baby album is unchanged, so the next filterUnscanned
                    // skips it.
                    PhotoScanMarker.setScanState(photoRecord, 1);
                    synchronized (this) {
                        if (!checkBabyAlbumChanged()) {
                            ignoredPaths.add(photoPath);
                        } else {
                            Logger2.warn(this, "repeated scanning may happen");
                        }
                    }
                    Logger2.warn(this, "ignore too small bitmap %s %s %s", photoPath, theBmp == null?0:theBmp.getWidth(), theBmp!=null?theBmp.getHeight():0);
                    this.notifyProgress(photoPath);
                }
            }
        }

    }

    /**
     * Example: 3 of 10 scanned gives state 1, 10 of 10 gives state 2; the mode comes from the
     * static scanMode at call time.
     */
    private ScanProgress buildScanProgress(String photoPath) {
        int scanned = this.scannedFiles.get();
        int state = scanned < this.totalFiles.get()?1:2;
        return new ScanProgress(photoPath, 0, state, scanned, this.totalFiles.get(), ScanMode.fromValue(scanMode));
    }

    // Cached features are used only when every stored record decodes; otherwise the core extracts them again.
    private List<FaceFeature> extractFeatures(String photoPath, Bitmap theBmp) {
        // Example: of three stored records, if the second fails to decode, the first is discarded
        // too and the bitmap goes to FeatureExtractor.
        List records = FaceFeatureModel.getFaceFeatureByLocalFilePath(this, photoPath);
        ArrayList features = new ArrayList();
        if(CollectionUtils2.isNotEmpty(records)) {
            boolean allDecoded = true;
            Iterator iterator = records.iterator();

            while(iterator.hasNext()) {
                FaceFeatureRecord record = (FaceFeatureRecord)iterator.next();
                FaceFeature feature = FaceFeatureCodec.fromRecord(record);
                if(feature == null) {
                    allDecoded = false;
                    break;
                }
                features.add(feature);
            }

            if(allDecoded) {
                Logger2.verbose(this, "got feature by cache %s", new Object[]{photoPath});
                return features;
            }
        }

        List result;
        // When quitting, null is returned and scanPhoto stops at its next quitting check.
        if(this.quitting) {
            result = null;
        } else {
            result = FeatureExtractor.extractFeatures(photoPath, theBmp);
            Logger2.verbose(this, "bmp w %d, h %d, extract feature by core %s,  got %s features", new Object[]{Integer.valueOf(theBmp.getWidth()), Integer.valueOf(theBmp.getHeight()), photoPath, Integer.valueOf(CollectionUtils2.sizeOf(result))});
        }

        return result;
    }

    /**
     * Posts a ScanProgress event only in FULL mode; PART scans and single camera photos post none.
     */
    private void notifyProgress(String photoName) {
        if(scanMode != ScanMode.FULL.value) {
            Logger2.info(this, "not notify progress message for part scan");
        } else {
            ScanProgress progress = this.buildScanProgress(photoName);
            Logger2.verbose(this, "notify scan message is finished %s, %s %s", new Object[]{Boolean.valueOf(progress.isFinished()), Integer.valueOf(progress.getScannedCount()), Integer.valueOf(progress.getTotalCount())});
            // Logs a trace mark when the counts match but the progress does not report finished.
            if(progress.getScannedCount() == progress.getTotalCount() && progress.getTotalCount() != 0 && !progress.isFinished()) {
                Logger2.trace("notifyScanMessageWrongFinish");
            }

            AppEventBus.getDefault().post(progress);
        }

    }

    /**
     * Both calls in this class pass withAutoCreated true, so a NewAlbumPhotoEvent follows each
     * successful insert.
     */
    private void savePhotoToCluster(Cluster cluster, AlbumPhotoRecord record, boolean withAutoCreated) {
        ClusterPhotoInserter.insertLocalRecord(this, cluster, record, withAutoCreated);
    }

    /**
     * Posts a ClustersLoadedEvent with only the clusters whose name is not a core-face cluster
     * name; nothing is posted when none remain or the input is empty.
     */
    private void notifyClustersLoaded(List<Cluster> clusters) {
        ArrayList displayClusters = new ArrayList();
        if(!CollectionUtils2.isEmpty(clusters)) {
            Iterator i$ = clusters.iterator();

            while(i$.hasNext()) {
                Cluster cluster = (Cluster)i$.next();
                if(!UserBabyClusterModel.isCoreFaceClusterName(cluster.getClusterName())) {
                    displayClusters.add(cluster);
                }
            }

            if(!CollectionUtils2.isEmpty(displayClusters)) {
                AppEventBus.getDefault().post(new ClustersLoadedEvent(this, displayClusters));
            }

        }
    }

    /**
     * Replaces any existing observer; when there is no camera directory, nothing is watched.
     */
    private void startWatchingCameraDir() {
        Logger2.info(this, "start watch camera dir");
        String cameraDir = FileUtils.getCameraDir();
        if(!FileUtils.isDirectory(cameraDir)) {
            Logger2.info(this, "start watch no camera dir, do not watch");
        } else {
            Logger2.verbose(this, "start watch camera dir %s", new Object[]{cameraDir});
            // The monitor is shared with stopWatchingCameraDir, so start and stop do not
            // interleave.
            synchronized(this) {
                if(this.cameraObserver != null) {
                    this.cameraObserver.stopWatching();
                }

                this.cameraObserver = new CameraDirObserver(this, cameraDir);
                this.cameraObserver.startWatching();
            }

        }
    }

    private void stopWatchingCameraDir() {
        Logger2.info(this, "stop watch camera dir");
        synchronized(this) {
            if(this.cameraObserver != null) {
                this.cameraObserver.stopWatching();
                this.cameraObserver = null;
            }

        }
    }

    private boolean isQuitting() {
        return this.quitting;
    }

    /**
     * Writes a photo's scan state to the database: 1 for photos with no usable child face, 2 for
     * photos whose features were grouped.
     */
    public static class PhotoScanMarker {
        public static void markFeatureScanned(FaceFeature feature) {
            // No write happens when the path yields no PhotoRecord.
            PhotoRecord record = PhotoModel.createPhotoRecord(feature.getPath());
            if(record != null) {
                setScanState(record, 2);
            }

        }

        private static void setScanState(PhotoRecord record, int state) {
            record.setScanState(state);
            PhotoModel.insertOrUpdatePhotoToDB(AppContextHolder.getAppContext(), record);
        }
    }

    // selected clusters first
    static final Comparator<Cluster> clusterOrder = new Comparator<Cluster>() {
        // Ties return 0 and Collections.sort is stable, so clusters with the same selection keep
        // their earlier order.
        public int compare(Cluster lhs, Cluster rhs) {
            return compareSelection(lhs, rhs);
        }

        public int compareSelection(Cluster lhs, Cluster rhs) {
            return lhs.isSelected() == rhs.isSelected()?0:(lhs.isSelected()?-1:1);
        }
    };

    public static class ClusterPhotoInserter {
        /**
         * Inserts a local album-photo record, first filling a zero album id from the cluster
         * record that scanClusterForNewPhotos cached under the cluster's name, when one exists.
         */
        public static void insertLocalRecord(FileObserverService service, Cluster cluster, AlbumPhotoRecord record, boolean withAutoCreated) {
            if(record.getAlbumId() == 0L && cluster != null && service != null) {
                String clusterId = cluster.getClusterName();
                if(StringUtils3.isNotEmpty((CharSequence)clusterId)) {
                    UserBabyClustersRecord clusterRecord = (UserBabyClustersRecord)service.clusterRecords.get(clusterId);
                    // Clusters that never passed through scanClusterForNewPhotos have no entry, so
                    // their records keep album id 0.
                    if(clusterRecord != null) {
                        record.setAlbumId(clusterRecord.getAlbumId());
                        Logger2.info(ClusterPhotoInserter.class, "set album id %s to album record %s, remote %B", new Object[]{Long.valueOf(clusterRecord.getAlbumId()), record.getLocalPath(), Boolean.valueOf(record.isRemotePhoto())});
                    }
                }
            }

            Context context = AppContextHolder.getAppContext();
            if(record.getAlbumId() == 0L && AccountHelper.isLoggedIn(context)) {
                Logger2.debug(ClusterPhotoInserter.class, "album id is 0 while user logined %s", record);
            }

            // The group check and the event follow only a successful insert.
            if(AlbumPhotoModel.insertLocalScanPhotoRecord(context, record)) {
                if(record.getAlbumId() == 0L && AccountHelper.isLoggedIn(AppContextHolder.getAppContext())) {
                    Logger2.warn(ClusterPhotoInserter.class, "album id is 0 when album photo record inserted %s", record);
                }

                GroupModel.checkSaveSpecificGroup(context, record);
                if(withAutoCreated) {
                    AppEventBus.getDefault().post(new NewAlbumPhotoEvent(true, record));
                }

                Logger2.debug("FileObserverService", "insert this new file to database %s", new Object[]{record.getLocalPath()});
            }

        }
    }

    /**
     * Watches the camera directory and forwards each file closed after writing to the service's
     * scan queue.
     */
    private static class CameraDirObserver extends FileObserver {
        private final FileObserverService service;
        private final String dirPath;

        CameraDirObserver(FileObserverService service, String path) {
            // Mask 8 is FileObserver.CLOSE_WRITE, so only files closed after writing are reported.
            super(path, 8);
            this.service = service;
            this.dirPath = path;
        }

        public void onEvent(int event, String file) {
            if(this.service.isQuitting()) {
                Logger2.info(this, "file observer service is quitting");
            } else {
                String photoFile = FileUtils.joinPath(this.dirPath, file);
                // 4095 is FileObserver.ALL_EVENTS; masking drops flag bits above the event bits
                // before the comparison with CLOSE_WRITE.
                if((event & 4095) != 8) {
                    Logger2.verbose(this, "ignore event %s %s", new Object[]{Integer.valueOf(event), photoFile});
                } else {
                    Logger2.info(this, "process new photo : file observer event %s, file received %s", new Object[]{Integer.valueOf(event), photoFile});
                    this.processNewPhoto(photoFile);
                }

            }
        }

        /**
         * The image check runs in BackgroundTask's runInBackground rather than on the observer's
         * event thread; onResult then queues the path.
         */
        private void processNewPhoto(final String photoPath) {
            (new BackgroundTask() {
                @Override
                protected void onResult(Object result) {
                    handleResult((Boolean)result);
                }

                @Override
                protected Object runInBackground() {
                    return checkImage();
                }

                protected Boolean checkImage() {
                    // While the service is quitting the file is not read and false is returned.
                    return CameraDirObserver.this.service != null && CameraDirObserver.this.service.isQuitting()?Boolean.valueOf(false):Boolean.valueOf(BitmapUtils.isImage(photoPath));
                }

                protected void handleResult(Boolean result) {
                    // Quitting is checked again because the service may have been destroyed while
                    // the image check ran.
                    boolean quitting = CameraDirObserver.this.service.isQuitting();
                    if(!result.booleanValue() || quitting) {
                        Logger2.debug(this, "not bitmap %s or quitting %s", new Object[]{photoPath, Boolean.valueOf(quitting)});
                    } else {
                        CameraDirObserver.this.service.queueNewPhoto(photoPath);
                    }

                }
            }).start();
        }
    }

    /**
     * The int values 1 and 2 are what the static scanMode field stores.
     */
    public static enum ScanMode{
        FULL(1),
        PART(2);

        private int value;

        ScanMode(int value) {
            this.value = value;
        }

        /**
         * Any value other than 1 maps to PART.
         */
        public static ScanMode fromValue(int number) {
            return number == FULL.value?FULL:PART;
        }
    }

    /**
     * Runs on the cluster thread: message 1 groups a feature batch, message 2 ends a scan loop,
     * message 3 posts the finish event.
     */
    private class ClusterHandler extends Handler {
        ClusterHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    if(!FileObserverService.this.quitting) {
                        Logger2.debug(FileObserverService.this, "cluster new features");
                        this.handleBufferedFeatures(msg.obj);
                    }
                    break;
                // Sent by loadClustersAndScan after its loop; this posts a finish event here, and
                // reportClusterCount may queue message 3, which posts another.
                case 2:
                    if(!FileObserverService.this.quitting) {
                        Logger2.debug(FileObserverService.this, "cluster buffered");
                        this.reportClusterCount();
                        this.notifyFullClusterDone();
                    }
                    break;
                // Handled even while quitting, unlike messages 1 and 2.
                case 3:
                    this.notifyFullClusterDone();
                    Logger2.info(this, "finish full cluster");
            }

        }

        private void notifyFullClusterDone() {
            AppEventBus.getDefault().post(new ScanFinishedEvent(true));
        }

        /**
         * Groups one batch of child features, then for each feature updates its cluster, its
         * database rows and its photo's scan state, inserting album photos for selected clusters.
         */
        private synchronized void handleBufferedFeatures(Object message) {
            List features = (List)message;
            if(!CollectionUtils2.isEmpty(features)) {
                LinkedList result = new LinkedList();
                // groupFeatures fills result with groups, each naming its cluster; a name absent
                // from the list creates a new local cluster.
                FeatureExtractor.getInstance().groupFeatures(features, result);
                LinkedList newClusters = new LinkedList();
                Iterator i$ = result.iterator();

                while(i$.hasNext()) {
                    FaceGrouping.FaceGroup group = (FaceGrouping.FaceGroup)i$.next();
                    Logger2.debug(this, "auto added face info %s", new Object[]{group});
                    String localId = group.getClusterName();
                    Cluster foundCluster = this.findClusterByName(localId);
                    if(foundCluster == null) {
                        Logger2.verbose(this, "create local cluster %s", new Object[]{localId});
                        foundCluster = new Cluster(localId);
                        newClusters.add(foundCluster);
                        FileObserverService.this.clusters.add(foundCluster);
                        // Re-sorting after each addition keeps selected clusters in front.
                        Collections.sort(FileObserverService.this.clusters, FileObserverService.clusterOrder);
                    }

                    long albumId = foundCluster.getAlbumId();
                    Iterator i$1 = group.getFeatures().iterator();

                    while(i$1.hasNext()) {
                        FaceFeature feature = (FaceFeature)i$1.next();
                        foundCluster.addImageFeatureIfNecessary(feature);
                        // markFeatureScanned and the setScanState below both write state 2; the
                        // second builds its record with createPhotoRecord's extra true argument.
                        PhotoScanMarker.markFeatureScanned(feature);
                        FaceFeatureRecord record = FaceFeatureCodec.toRecord(feature, true);
                        FaceFeatureModel.insertOrUpdateFaceFeatureRecord(FileObserverService.this.getApplicationContext(), record);
                        PhotoRecord photoRecord = PhotoModel.createPhotoRecord(feature.getPath(), true);
                        if(photoRecord != null) {
                            PhotoScanMarker.setScanState(photoRecord, 2);
                            if(foundCluster.isSelected()) {
                                AlbumPhotoRecord albumPhotoRecord = AlbumPhotoModel.createAlbumPhotoRecord(feature);
                                if(albumPhotoRecord != null) {
                                    albumPhotoRecord.setAlbumId(albumId);
                                    Logger2.debug(this, "inserting new photos for scan cluster %s", albumPhotoRecord.getLocalPath());
                                    FileObserverService.this.savePhotoToCluster(foundCluster, albumPhotoRecord, true);
                                }

                                Logger2.info(this, "starting sync media for cluster %s, albumid %s", foundCluster.getClusterName(), Long.valueOf(albumId));
                                // A sync is requested once per feature of a selected cluster, even
                                // when no album record could be made.
                                OgaSyncService.syncAlbumMedia(FileObserverService.this, albumId);
                            }
                        }
                    }
                }

                // Every path in the input batch, grouped or not, is added to ignoredPaths unless
                // the baby album has changed.
                synchronized (FileObserverService.this) {
                    if (!checkBabyAlbumChanged()) {
                        for (FaceFeature feature : (List<FaceFeature>) features) {
                            FileObserverService.this.ignoredPaths.add(feature.getPath());
                        }
                    }
                }

                Iterator i$2 = newClusters.iterator();

                while(i$2.hasNext()) {
                    Cluster newCluster = (Cluster)i$2.next();
                    // New clusters are saved only after their features have been added.
                    newCluster.saveClustersToDataBase(FileObserverService.this.getApplicationContext(), false, true);
                }

                if(CollectionUtils2.isNotEmpty(result)) {
                    FileObserverService.this.notifyClustersLoaded(FileObserverService.this.clusters);
                }

                // Example: with no full scan run, totalFiles and scannedFiles are both 0, so each
                // camera-photo batch queues message 3 and a finish event is posted.
                this.finishIfAllScanned();
            }

        }

        /**
         * Linear search returning the first cluster whose name equals the given one, or null.
         */
        private Cluster findClusterByName(String name) {
            Cluster foundCluster = null;
            Iterator i$ = FileObserverService.this.clusters.iterator();

            while(i$.hasNext()) {
                Cluster cluster = (Cluster)i$.next();
                if(StringUtils3.isEqual(name, cluster.getClusterName())) {
                    foundCluster = cluster;
                    break;
                }
            }

            return foundCluster;
        }

        private void reportClusterCount() {
            // One-time report: the flag stored through AccountHelper stops later reports of the
            // cluster count.
            if(!AccountHelper.getBoolean(AppContextHolder.getAppContext(), "clusters_num_reported")) {
                StatsReporter.getInstance().report("clusters_num", (new RequestParams.ArgMapHelper()).put("num", CollectionUtils2.sizeOf(FileObserverService.this.clusters)).getResult());
                AccountHelper.putBoolean(AppContextHolder.getAppContext(), "clusters_num_reported", true);
            }

            this.finishIfAllScanned();
        }

        private void finishIfAllScanned() {
            // Uses >= so completion is still detected if scannedFiles ends above totalFiles.
            if(FileObserverService.this.scannedFiles.get() >= FileObserverService.this.totalFiles.get()) {
                this.sendEmptyMessage(3);
            }

        }
    }

    /**
     * Runs on the scan thread and handles one message at a time, so scan-thread work for full
     * scans, camera photos and cluster scans never overlaps.
     */
    private class ScanHandler extends Handler {
        private ScanHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    FileObserverService.this.loadClustersAndScan();
                    if(FileObserverService.scanMode != ScanMode.FULL.value) {
                        // Core-face cluster scans follow only non-FULL scans.
                        FileObserverService.this.scanCoreFaceClusters();
                    }

                    FileObserverService.this.removeMissingAlbumPhotos();
                    break;
                case 2:
                    FileObserverService.this.handleNewFile(msg);
                    break;
                case 3:
                    FileObserverService.this.scanClusterForNewPhotos(msg);
                    break;
                default:
                    Logger2.warn(this, "not expected msg %s", new Object[]{Integer.valueOf(msg.what)});
            }

            // Cleared after every message, including camera photos and cluster scans; it stays set
            // while message 1 runs.
            FileObserverService.fullScanRunning = false;
        }
    }
}

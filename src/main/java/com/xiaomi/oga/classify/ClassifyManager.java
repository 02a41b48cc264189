/*
 * Runs one shared object that turns stored face features into photo recommendations for the
 * current baby album. Cluster data is loaded into a FaceClusterEngine, faces from unselected
 * clusters are classified, and the resulting RecommendInfo entries build up in an in-memory list.
 * A single delayed CollectAndNotifyTask groups those entries by cluster name into a
 * ClassifySnapshot parked in pendingPacket, posts a StartRecommendMessage for its first face and
 * writes pending rows to RecommendTable. The UI takes the packet through recommendForCurrentAlbum,
 * from memory or rebuilt from those rows, and returns the user's decisions to setUserChoice.
 * initialize must run before recommendFaces, and pendingPacket serves as the lock for the parked
 * packet and for clearPending.
 */
package com.xiaomi.oga.classify;

import android.support.annotation.NonNull;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.classify.message.RecommendOffMessage;
import com.xiaomi.oga.classify.message.RecommendOnMessage;
import com.xiaomi.oga.classify.message.StartRecommendMessage;
import com.xiaomi.oga.classify.message.TimestampMessage;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.PhotoTable;
import com.xiaomi.oga.repo.tables.RecommendTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.PhotoRecord;
import com.xiaomi.oga.repo.tables.definition.RecommendRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.upload.task.PhotoUploadTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyManager {
    /**
     * Delay before CollectAndNotifyTask runs; every reschedule removes the queued task first, so
     * it fires 30 s after the last reschedule, e.g. recommends at t=0 s and t=20 s make it run at
     * t=50 s.
     */
    private static final long RECOMMEND_DELAY_MS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Used when the app returns to the foreground so an already created check task runs after one
     * second instead of waiting out the long delay.
     */
    private static final long SHORT_DELAY_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Installed by onEnterBackground; because it always permits, canPopup then depends only on
     * whether the device is on Wi-Fi.
     */
    private static final PopupChecker ALWAYS_POPUP = new PopupChecker() {
        @Override public boolean check() {
            return true;
        }
    };

    private static final ClassifyManager INSTANCE = new ClassifyManager();

    /**
     * Iterated by setUserChoice to report a count per choice, UNKNOWN included.
     */
    private static final EnumSet<UserRecommendChoice> ALL_CHOICES =
            EnumSet.allOf(UserRecommendChoice.class);

    /**
     * Recommends produced by the engine but not yet packed; recommendFaces appends,
     * buildRecommendPacket removes what it consumed and clearPending empties it. Copy-on-write
     * lets background threads iterate while another thread appends.
     */
    private final List<RecommendInfo> recommendInfos = new CopyOnWriteArrayList<>();

    /**
     * Uploads accepted and rejected choices; both calls are made from the default executor, not
     * the caller's thread.
     */
    private RecommendUploader userChoiceSaver = new RecommendUploader();

    /**
     * Holds at most one snapshot waiting to be shown, and its monitor guards every read and write
     * of that snapshot in this class.
     */
    private final ClassifyTaskHolder pendingPacket = new ClassifyTaskHolder();

    /**
     * Guards lazy creation of checkTask and its remove-then-post rescheduling.
     */
    private final Object checkTaskLock = new Object();

    /**
     * Faces already sent through reprocess mode; filterFaces drops a face on a second reprocess so
     * reclassifying unmatched clusters cannot feed the same face back indefinitely. clearPending
     * empties it.
     */
    private Set<ImageFaceFeature> processedFaces = new CopyOnWriteArraySet<ImageFaceFeature>();

    /**
     * Faces that reached setUserChoice; removeRepeatedRecords strips them from every later engine
     * result. Nothing in this class removes entries from it.
     */
    private Set<ImageFaceFeature> shownFaces = new CopyOnWriteArraySet<ImageFaceFeature>();

    /**
     * Tracks the current album and the cluster names that may receive recommendations; most
     * routing decisions ask it through hasClusterName.
     */
    private AlbumRecommendState clusterManager = new AlbumRecommendState();

    /**
     * Set once by initialize; refreshRecommend and scheduleCoreFacesUpdate branch on it, and
     * recommendFaces asserts it.
     */
    private volatile boolean initialized = false;

    /**
     * Set true when a packet is handed to the caller and false when choices are handled or pending
     * state is cleared.
     */
    private volatile boolean pendingRecommend;

    /**
     * Null counts as permission granted in canPopup.
     */
    private PopupChecker popupChecker;

    private final FaceClusterEngine engine = new FaceClusterEngine();

    /**
     * Created on the first scheduleCheckRecommend call; while null, onEnterForeground has nothing
     * to reschedule.
     */
    private Runnable checkTask;

    /**
     * Callback consulted by canPopup; returning false stops both the scheduling of checks and the
     * posting of start messages.
     */
    public interface PopupChecker {
        boolean check();
    }

    /**
     * Delayed job on the task executor: makes sure a packet is parked for the current album, then,
     * when popups are allowed and an account is signed in, posts the first face of that packet and
     * saves the packet's faces as pending rows.
     */
    private class CollectAndNotifyTask implements Runnable {

        /**
         * The packet whose first feature was last posted. Read by saveRecommendRecords.
         */
        private ClassifySnapshot postedPacket;

        /**
         * Without recommendable core faces nothing is built, and the collected recommends stay in
         * the list for a later run.
         */
        @Override public void run() {
            Logger.debug(this, "CollectAndNotifyTask is running");

            if (!clusterManager.hasRecommendableCoreFaces()) {
                Logger.warn("ClassifyManager",
                        "will not recommend when no clusters");
                return;
            }

            // Readiness is read under the lock but the packet is built outside it, since building
            // queries tables and may submit reclassification work; only the assignment takes the
            // lock again.
            boolean hasPendingPacket;
            synchronized (pendingPacket) {
                hasPendingPacket = pendingPacket.isReady();
            }
            if (!hasPendingPacket) {
                // no ready packet yet, build one from the collected recommends
                ClassifySnapshot task = buildPacketForCurrentAlbum();
                // A null result means nothing was collected; an empty snapshot comes back when
                // there is no current album, and isValid decides whether anything is parked.
                if (task != null && task.isValid()) {
                    synchronized (pendingPacket) {
                        pendingPacket.task = task;
                        Logger.info("ClassifyManager",
                                "pending recommend for current album");
                    }
                }
            }

            // These checks come after building, so recommends are moved into the pending packet
            // even when no popup is allowed; the packet then waits for a later run or for
            // recommendForCurrentAlbum.
            if (!canPopup()) {
                Logger.debug(this, "ignore for not permitted popup");
                return;
            }
            if (!LoginSession.getInstance().hasSystemAccount()) {
                Logger.debug(this, "not logined");
                return;
            }

            BabyAlbumRecord album;
            ImageFaceFeature feature;
            // Only the first feature of the first group is sent in the message; postedPacket keeps
            // the whole packet so saveRecommendRecords can record all of its features.
            synchronized (pendingPacket) {
                if (!pendingPacket.isReady()) {
                    Logger.debug(this, "no pending valid packet");
                    return;
                }
                album = null;
                feature = null;
                ClassifySnapshot task = pendingPacket.task;
                if (task != null && CollectionUtils.isNotEmpty(task.getGroups())) {
                    RecommendGroup group = task.getGroups().get(0);
                    if (CollectionUtils.isNotEmpty(group.getFeatures())) {
                        feature = group.getFeatures().get(0);
                        album = task.getAlbum();
                        postedPacket = task;
                    }
                }
            }

            Logger.debug("ClassifyManager",
                    "start recommend msg sent , left items size %s",
                    CollectionUtils.size(recommendInfos));

            // Writing pending rows right after posting lets recommendForCurrentAlbum rebuild the
            // packet from the database when the in-memory one is gone.
            if (album != null && feature != null) {
                StartRecommendMessage message = new StartRecommendMessage(true);
                message.setBabyAlbum(album);
                message.setRecommendTask(feature);
                EventBusProvider.getEventBus().post(message);
                saveRecommendRecords(album);
            } else {
                Logger.error("ClassifyManager",
                        "failed to retrieve info, album record %s, feature %s", album, feature);
            }
        }

        /**
         * Returns an empty snapshot rather than null when no album is current, which the caller
         * then rejects through isValid.
         */
        private ClassifySnapshot buildPacketForCurrentAlbum() {
            BabyAlbumRecord album = getCurrentBabyAlbum();
            noop();
            if (album == null) {
                Logger.error("ClassifyManager",
                        "no current album record");
                return new ClassifySnapshot();
            } else {
                return buildRecommendPacket(album);
            }
        }

        /**
         * Builds one group per known cluster name from a copy of the collected recommends and
         * removes the consumed entries. Example: recommends for A, A and B with A and B known give
         * two groups, A holding both sets of faces, and all three entries leave the list.
         */
        private ClassifySnapshot buildRecommendPacket(@NonNull BabyAlbumRecord album) {
            // Working on a copy fixes the input; entries appended by another thread after the copy
            // are not in saved, so removeAll keeps them for the next run.
            List<RecommendInfo> recommends = new ArrayList<>(recommendInfos);

            if (CollectionUtils.isEmpty(recommends)) {
                return null;
            }

            Logger.debug(this, "prepare recommend for %s", album);

            List<RecommendInfo> saved = new ArrayList<>();

            ClassifySnapshot packet = new ClassifySnapshot();
            packet.update(album, new ArrayList<RecommendGroup>());

            // Returns the album-only packet with no groups, and the collected recommends stay in
            // the list.
            if (!clusterManager.hasRecommendableCoreFaces()) {
                // special case, no cluster ready yet
                return packet;
            }

            Logger.verbose(this, "cluster to album map %s",
                    Logger.ListFormatter.format(clusterManager.getClusters()));


            // Keyed by cluster name so repeated recommends for one cluster merge into the same
            // group.
            Map<String, RecommendGroup> groupMap =
                    CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
            for (final RecommendInfo recommend : recommends) {
                final String clusterName = recommend.getClusterName();
                // A recommend for a cluster the album no longer has is still counted as consumed,
                // and its faces are reclassified off-thread after that cluster is disabled in the
                // engine.
                if (!clusterManager.hasClusterName(clusterName)) {
                    Logger.warn("ClassifyManager",
                            "Cannot find album record for cluster %s, faces size %d, %s",
                                clusterName, CollectionUtils.size(recommend.getImageFeatures()),
                            Logger.LogFormatter.format(recommend.getImageFeatures()));

                    saved.add(recommend);

                    ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            reprocessUnmatchedCluster(recommend, clusterName);
                        }
                    });
                    continue;
                }
                RecommendGroup group = groupMap.get(clusterName);
                if (group == null) {
                    group = new RecommendGroup();
                    group.setClusterName(clusterName);
                    group.setLabel(recommend.getClusterName());
                    groupMap.put(clusterName, group);
                }
                group.addRecommendedFeatures(album, recommend.getImageFeatures());
                saved.add(recommend);
            }

            Collection<RecommendGroup> groups = groupMap.values();
            if (CollectionUtils.isNotEmpty(groups)) {
                packet.getGroups().addAll(groups);
            }

            // report recommend stats here
            StatisUtil.getInstance().reportClickWithValue("RecommendSent",
                    packet.countAllFeatures(), null);

            // Removes only entries examined in this pass, matched or reprocessed.
            recommendInfos.removeAll(saved);

            AssertUtils.assertTrue(packet.hasConsistentAlbumIds(),
                    "recommend packet data is inconsistent on creation");

            RecommendGroup firstGroup = CollectionUtils.firstOrNull(packet.getGroups());
            if (firstGroup != null) {
                Logger.debug(this, "album Id is %s in returned packet %s",
                        packet.getAlbum().getAlbumId(), packet.getId(),
                        CollectionUtils.firstOrNull(firstGroup.getPhotoRecords()));
            }

            return packet;
        }

        /**
         * Stops the engine from targeting the unmatched cluster, then classifies the same faces
         * again in reprocess mode; any results flow through recommendFaces into the shared list,
         * while the list handed to the engine is only logged here when non-empty.
         */
        private void reprocessUnmatchedCluster(RecommendInfo recommend,
                final String clusterName) {
            final List<ImageFaceFeature> features = recommend.getImageFeatures();
            getEngine().disableRecommendTo(clusterName);
            List<RecommendInfo> addedInfos = new ArrayList<>();
            recommendFaces(features, addedInfos, true);

            if (CollectionUtils.isNotEmpty(addedInfos)) {
                Logger.warn(this, "TODO : add these auto-added records to DB. %s",
                        Logger.LogFormatter.format(addedInfos));
            }
        }

        /**
         * Writes a CHOICE_PENDING row for each posted face that maps to a stored feature record,
         * labelled with its group; the loop stops at the first group without features.
         */
        private void saveRecommendRecords(BabyAlbumRecord album) {
            ClassifySnapshot packet = postedPacket;
            final long albumId = album.getAlbumId();
            for (RecommendGroup group : packet.getGroups()) {
                List<ImageFaceFeature> features = group.getFeatures();
                if (CollectionUtils.isEmpty(features)) {
                    break;
                }
                for (ImageFaceFeature feature : features) {
                    FaceFeatureRecord featureRecord =
                            findFeatureForFace(feature, feature.getImagePath());
                    if (featureRecord != null) {
                        RecommendTable.insertOrUpdateRecommendRecord(
                                feature.getImagePath(),
                                featureRecord.getDbId(),
                                albumId,
                                group.getLabel(),
                                RecommendRecord.CHOICE_PENDING);
                    }
                }
            }
        }

        /**
         * A path with exactly one stored feature record returns it without an overlap check; with
         * several, the first whose face overlaps the given feature wins; otherwise null, and the
         * caller writes no row.
         */
        private FaceFeatureRecord findFeatureForFace(ImageFaceFeature feature,
                String localFilePath) {
            List<FaceFeatureRecord> records = FaceFeatureTable.getByLocalFilePath(localFilePath);
            int size = CollectionUtils.size(records);
            if (size == 1) {
                return records.get(0);
            } else if (size > 1) {
                for (FaceFeatureRecord featureRecord : records) {
                    if (ModelUtils.isFaceOverlappingRecord(feature, featureRecord, false)) {
                        return featureRecord;
                    }
                }
            }
            return null;
        }
    }

    private ClassifyManager() {
        EventBusProvider.getEventBus().register(this);
    }

    public void setPopupChecker(PopupChecker checker) {
        popupChecker = checker;
    }

    public static ClassifyManager getInstance() {
        return INSTANCE;
    }

    public FaceClusterEngine getEngine() {
        return engine;
    }

    /**
     * Pulls an already scheduled check forward: a task queued at t=0 s for t=30 s that sees a
     * foreground message at t=5 s runs at t=6 s instead.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEnterForeground(RecommendOnMessage message) {
        Logger.info("ClassifyManager", "enter foreground");
        synchronized (checkTaskLock) {
            if (checkTask == null) {
                return;
            }
            ThreadPoolManager.getTaskExecutor().removeCallback(checkTask);
            ThreadPoolManager.getTaskExecutor().postDelayed(checkTask, SHORT_DELAY_MS);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEnterBackground(RecommendOffMessage message) {
        Logger.info("ClassifyManager", "enter background");
        setPopupChecker(ALWAYS_POPUP);
    }

    /**
     * The message's album id is compared with the current album id. Only a match refreshes.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSynCoreFaceFinished(TimestampMessage msg) {
        // Failed syncs are ignored; only a successful sync for the album currently held triggers a
        // refresh.
        Logger.verbose("ClassifyManager",
                "onSynCoreFaceFinished %B", msg.isSuccessful());

        if (msg.isSuccessful()) {

            BabyAlbumRecord babyAlbumRecord =
                    BabyAlbumHolder.getInstance().getBabyAlbum();
            // A missing album maps to id 0, e.g. a message for album 42 refreshes only while the
            // current album's id is also 42.
            long id = (babyAlbumRecord == null) ? 0 : babyAlbumRecord.getAlbumId();
            if (babyAlbumRecord != null && id == msg.getAlbumId()) {
                refreshRecommend();
            } else {
                Logger.debug(this,
                        "ignore sync message for it is NOT current album");
            }
        }
    }

    /**
     * Refreshes whenever any current album with a non-zero id exists, with no message id to
     * compare against.
     */
    public void refreshIfCurrentAlbum() {
        BabyAlbumRecord babyAlbumRecord =
                BabyAlbumHolder.getInstance().getBabyAlbum();
        long id = (babyAlbumRecord == null) ? 0 : babyAlbumRecord.getAlbumId();
        if (babyAlbumRecord != null && id != 0) {
            refreshRecommend();
        } else {
            Logger.debug(this,
                    "ignore sync message for it is NOT current album");
        }
    }

    /**
     * The first call initializes, which already performs the cluster update; later calls update
     * clusters directly. Both paths then classify stored features.
     */
    private void refreshRecommend() {
        if (!initialized) {
            initialize();
        } else {
            updateOnCoreFacesChange();
        }
        collectFaceFeatures();
    }

    /**
     * initialize logic for first initialize or restart
     */
    public void initialize() {
        // only init once
        if (initialized) {
            return;
        }
        Logger.info(this, "initialize");

        // Recommending is switched off for every cluster right after engine setup, so only
        // clusters re-enabled by updateOnCoreFacesChange can receive recommends.
        getEngine().initEngine();
        getEngine().disableRecommend();

        initialized = true;

        // Runs the first cluster sync; as with later calls it returns early if neither the album
        // nor the cluster names changed.
        updateOnCoreFacesChange();
    }

    /**
     * Requires a signed-in account. Collects the ids of the default album's unselected clusters,
     * scans the feature table in pages of 100 keeping features whose cluster id is in that set,
     * and classifies them in normal mode.
     */
    private void collectFaceFeatures() {
        if (!LoginSession.getInstance().hasSystemAccount()) {
            return;
        }
        long totalFeatureCount = FaceFeatureTable.getCount();
        long offset = 0;
        final long LIMIT = 100;
        List<FaceFeatureRecord> faceFeatureRecords = new ArrayList<>();

        List<UserBabyClustersRecord> userBabyClustersRecords = UserBabyClusterModel.listUnselectedClusters(BabyAlbumTable.getDefaultId(),
                true);

        // With no unselected clusters nothing is read or classified.
        if (CollectionUtils.isEmpty(userBabyClustersRecords)) {
            return;
        }

        Set<String> unSelectedClusterIdList =
                CollectionUtils.newSet(CollectionUtils.size(userBabyClustersRecords));
        for (UserBabyClustersRecord clustersRecord : userBabyClustersRecords) {
            unSelectedClusterIdList.add(clustersRecord.getClusterId());
        }
        // read face features page by page until the table runs out
        while (true) {
            List<FaceFeatureRecord> currentBatch = FaceFeatureTable.getByLimit(offset, LIMIT);
            // An empty page ends the scan; the count check below can end it earlier.
            if (CollectionUtils.isEmpty(currentBatch)) {
                break;
            }
            for (FaceFeatureRecord faceFeature : currentBatch) {
                if (unSelectedClusterIdList.contains(faceFeature.getClusterId())) {
                    faceFeatureRecords.add(faceFeature);
                }
            }
            if (offset + CollectionUtils.size(currentBatch) >= totalFeatureCount) {
                break;
            }
            totalFeatureCount += CollectionUtils.size(currentBatch);
            offset += LIMIT;
        }
        // Features from every page are converted together and classified in one recommendFaces
        // call.
        List<ImageFaceFeature> faceFeatures = ModelUtils.toImageFaceFeatures(faceFeatureRecords);
        recommendFaces(faceFeatures, new LinkedList<RecommendInfo>(), false);
    }

    /**
     * Reloads album state, adds each non-empty incoming cluster to the engine and enables
     * recommending for a cluster only if the current album lists its name. Empty input changes
     * nothing.
     */
    public void updateClusters(List<Cluster> clusters) {
        if (CollectionUtils.isEmpty(clusters)) {
            return;
        }
        clusterManager.refresh();
        clusterManager.loadCurrentAlbum();
        clusterManager.hasClusterNamesChanged();
        if (!clusterManager.hasRecommendableCoreFaces()) {
            Logger.warn(this, "no clusters to recommend to");
        }

        com.xiaomi.oga.cluster.Cluster engineCluster;
        FaceClusterEngine engine = getEngine();
        for (Cluster cluster : clusters) {
            if (!CollectionUtils.isEmpty(cluster.getImageList())) {
                // this may add repeatedly. but the engine handles duplication itself
                engineCluster = ClusterConverter.fromCluster(cluster);
                engine.addCluster(engineCluster);
            }

            String clusterName = cluster.getClusterName();
            // Clusters with no images are not added but still get their recommend flag set.
            engine.setRecommendTo(clusterName, clusterManager.hasClusterName(clusterName));
        }
    }

    /**
     * Does nothing before initialize; on the main thread the update, which reads album and cluster
     * state, is moved to the default executor, and on other threads it runs inline.
     */
    public void scheduleCoreFacesUpdate() {
        if (!initialized) {
            return;
        }
        if (CommonUtils.isMainThread()) {
            ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    updateOnCoreFacesChange();
                }
            });
        } else {
            updateOnCoreFacesChange();
        }
    }

    /**
     * call this only when core faces or participating clusters changed
     */
    public void updateOnCoreFacesChange() {
        AssertUtils.assertTrue(getEngine().isInitialized(),
                "engine not inited when updateOnCoreFacesChangeSync");
        // Both checks are evaluated before the test; when neither reports a change, the engine and
        // pending state stay as they are.
        boolean albumChanged = clusterManager.loadCurrentAlbum();
        boolean namesChanged = clusterManager.hasClusterNamesChanged();
        if (!albumChanged && !namesChanged) {
            return;
        }

        // clear previous recommends
        clearPending();

        FaceClusterEngine engine = getEngine();
        List<String> engineClusterNames = engine.getClusterIds();

        Set<String> participatedClusters =
                CollectionUtils.newSet(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        // disable those quitted clusters
        for (String clusterName : engineClusterNames) {
            if (!clusterManager.hasClusterName(clusterName)) {
                engine.disableRecommendTo(clusterName);
            } else {
                // keep the already participated names
                participatedClusters.add(clusterName);
            }
        }

        // make sure the remaining clusters are added to engine
        List<Cluster> clusters = clusterManager.getClusters();
        if (CollectionUtils.isNotEmpty(clusters)) {
            for (Cluster cluster : clusters) {
                // Example: engine holds A and B while the album now lists A and C; B is disabled,
                // C is added if it has images, then A and C are enabled below.
                if (!participatedClusters.contains(cluster.getClusterName())) {
                    if (!CollectionUtils.isEmpty(cluster.getImageList())) {
                        engine.addCluster(ClusterConverter.fromCluster(cluster));
                        Logger.verbose("ClassifyManager",
                                "add cluster to engine %s", cluster.getClusterName());
                    }
                }
            }
        }
        // re-enable recommending to the current cluster names
        Set<String> clusterNames = clusterManager.getClusterNames(false);
        if (CollectionUtils.isNotEmpty(clusterNames)) {
            for (String clusterName : clusterNames) {
                engine.setRecommendTo(clusterName, true);
            }
        }
    }

    /**
     * Public entry to clearPending.
     */
    public void reset() {
        clearPending();
    }

    /**
     * Runs under the packet lock so it cannot interleave with packet building or handover; a
     * parked packet survives only if its album is valid, while processed faces, collected
     * recommends, the queued check and the pending flag are all reset.
     */
    private void clearPending() {
        synchronized (pendingPacket) {
            if (pendingPacket.task != null && pendingPacket.task.isAlbumValid()) {
                // only reserve if already have current album
                Logger.debug(this, "reserve pending recommend packet");
            } else {
                pendingPacket.task = null;
            }
            processedFaces.clear();
            recommendInfos.clear();
            ThreadPoolManager.getTaskExecutor().removeCallback(checkTask);
            pendingRecommend = false;
        }
    }

    /**
     * Classifies the given faces and collects the resulting recommends.
     * The faces don't need to belong to any cluster or current album.
     */
    public void recommendFaces(List<ImageFaceFeature> faceFeatures,
            List<RecommendInfo> recommendInfosList, boolean reprocess) {
        // Empty input returns without scheduling a check.
        if (CollectionUtils.isEmpty(faceFeatures)) {
            return;
        }

        AssertUtils.assertTrue(initialized, "should call initialize before this");
        AssertUtils.assertTrue(getEngine().isInitialized(),
                "engine not inited when updateOnCoreFacesChangeSync");

        Logger.verbose(this, "reprocess %b, process features %s",
                reprocess, faceFeatures.get(0).getImagePath());

        // Removes faces already in the album, already recommended or already collected before the
        // engine sees them.
        List<ImageFaceFeature> features = filterFaces(faceFeatures, reprocess);

        // Even with nothing new to classify, a check is scheduled so recommends collected earlier
        // still get shown.
        if (CollectionUtils.isEmpty(features)) {
            sendRecommendMsg();
            return;
        }

        noop();
        List<RecommendInfo> infos = getEngine().classify(features, recommendInfosList);
        Logger.debug(this, "recommend infos %s", Logger.LogFormatter.format(infos));

        // Faces already shown to the user are removed before the results join the shared list.
        removeRepeatedRecords(infos);
        if (CollectionUtils.isNotEmpty(infos)) {
            Logger.verbose("ClassifyManager",
                    "got recommends, size %s", CollectionUtils.size(infos));
            RecommendInfo.logFeatureCounts(infos);
            recommendInfos.addAll(infos);
        }
        sendRecommendMsg();
    }

    /**
     * Drops a face when its photo already holds an overlapping album selection or its sha1 cannot
     * be read, when its sha1 has a recommend row, when reprocess mode has already seen it, or when
     * normal mode finds it in a collected recommend. Faces kept in reprocess mode are marked as
     * processed.
     */
    private List<ImageFaceFeature> filterFaces(List<ImageFaceFeature> faceFeatures,
            boolean reprocess) {
        List<ImageFaceFeature> features = new LinkedList<>();
        for (ImageFaceFeature feature : faceFeatures) {
            if (isOverlappedWithAlbum(feature)) {
                continue;
            }
            String sha1 = PhotoUtils.sha1OfPath(feature.getImagePath());
            boolean recommended = StringUtils.isNotEmpty(sha1) &&
                    RecommendTable.hasBeenRecommended(sha1);
            Logger.debug(this, "check if already recommended %s %s, recommended? %s",
                    feature.getImagePath(), sha1, recommended);
            if (recommended) {
                continue;
            }
            // Example: a face reclassified for a vanished cluster and then sent back again through
            // reprocess mode is dropped here the second time.
            if (reprocess && processedFaces.contains(feature)) {
                Logger.warn("ClassifyManager",
                        "Unexpected occasion : repeated re-process may lead end-less loop, %s",
                        CollectionUtils.size(processedFaces));
                continue;
            }

            // skip faces already contained in collected recommends
            if (!reprocess) {
                boolean skip = false;
                for (RecommendInfo recommendInfo : recommendInfos) {
                    if (recommendInfo.getImageFeatures().contains(feature)) {
                        skip = true;
                        break;
                    }
                }
                if (skip) {
                    continue;
                }
            }

            if (reprocess) {
                processedFaces.add(feature);
            }
            features.add(feature);
        }
        return features;
    }

    /**
     * Runs the popup check on the task executor instead of the caller's thread.
     */
    public void requestRecommendMessage() {
        ThreadPoolManager.getTaskExecutor().execute(new Runnable() {
            @Override public void run() {
                sendRecommendMsg();
            }
        });
    }

    /**
     * Schedules the delayed check only when a popup is allowed and at least one recommend is
     * collected; otherwise nothing is queued.
     */
    private void sendRecommendMsg() {
        if (!canPopup()) {
            Logger.debug(this, "shouldSendRecommendMsg, false");
            return;
        }
        if (!CollectionUtils.isNotEmpty(recommendInfos)) {
            Logger.debug(this, "recommendInfoCollected, empty");
            return;
        }

        scheduleCheckRecommend();
    }

    /**
     * Both conditions must hold: checker permission, where a null checker counts as granted, and a
     * Wi-Fi connection.
     */
    private boolean canPopup() {
        // and check network
        boolean permission = popupChecker != null ? popupChecker.check() : true ;
        boolean wifiNetwork = NetworkUtil.isWifi(AppContextHolder.getAppContext());
        boolean popUp = permission && wifiNetwork;
        Logger.debug("ClassifyManager", "can popup %s %s", permission, wifiNetwork);
        return popUp;
    }

    /**
     * Walks backwards so removing by index does not skip entries, and trims each info's own
     * feature list in place. Example: X(f1, f2) and Y(f3) with f2 and f3 shown leave X(f1) and
     * remove Y.
     */
    private void removeRepeatedRecords(List<RecommendInfo> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return;
        }
        for (int i = infos.size() - 1 ; i >= 0 ; --i) {

            RecommendInfo info = infos.get(i);
            List<ImageFaceFeature> faces = info.getImageFeatures();
            if (CollectionUtils.isEmpty(faces)) {
                infos.remove(i);
                continue;
            }
            for (int j = faces.size() - 1; j >= 0; --j) {
                ImageFaceFeature feature = faces.get(j);
                if (shownFaces.contains(feature)) {
                    Logger.debug("ClassifyManager",
                            "remove repeated record %s", feature);
                    faces.remove(j);
                }
            }
            if (faces.isEmpty()) {
                infos.remove(i);
            }
        }
    }

    /**
     * Returns true, so the caller skips the face, when its photo's sha1 cannot be computed or when
     * any album photo with the same sha1 has a selection overlapping it; photos unknown to the
     * album return false.
     */
    private boolean isOverlappedWithAlbum(ImageFaceFeature feature) {
        final String sha1 = PhotoUtils.sha1OfPath(feature.getImagePath());

        if (StringUtils.isEmpty(sha1)) {
            Logger.error("ClassifyManager",
                    "failed to get sha1 for %s", feature.getImagePath());
            return true;
        }

        List<AlbumPhotoRecord> records = AlbumPhotoTable.queryBySha1(sha1);

        if (CollectionUtils.isEmpty(records)) {
            return false;
        }

        for (AlbumPhotoRecord record : records) {

            if (ModelUtils.isFaceOverlappingSelection(feature, record, true)) {
                Logger.debug(this, "filtered overlapped face %s", feature.getImagePath(),
                        record.getSelectedFaceString());
                return true;
            }
        }

        Logger.verbose(this, "normal case, not in album %s", feature.getImagePath());

        return false;
    }

    /**
     * One shared task instance; removing it before posting keeps a single queued run and restarts
     * the delay on every call.
     */
    private void scheduleCheckRecommend() {
        Logger.debug(this, "checkRecommend");
        synchronized (checkTaskLock) {
            if (checkTask == null) {
                checkTask = new CollectAndNotifyTask();
            }
            ThreadPoolManager.getTaskExecutor().removeCallback(checkTask);
            ThreadPoolManager.getTaskExecutor().postDelayed(checkTask, RECOMMEND_DELAY_MS);
        }
    }

    /**
     * @return a new recommend packet to be handled for current album
     */
    public ClassifySnapshot recommendForCurrentAlbum(boolean fromDB) {

        // A parked in-memory packet always wins; the database is only read when none exists and
        // fromDB is true.
        ClassifySnapshot memCache = recommendFromMemCache();
        if (memCache != null) {
            return memCache;
        }

        if (!fromDB) {
            return null;
        }

        // else no timely mem cached packet, re-attempt to query from database

        BabyAlbumRecord albumRecord = getCurrentBabyAlbum();
        if (albumRecord == null) {
            Logger.error(this, "no current baby album");
            return null;
        }
        // Pending rows written by saveRecommendRecords are the source for rebuilding the packet.
        List<RecommendRecord> recommendRecords = RecommendTable.getPendingRecords(albumRecord.getAlbumId());
        Logger.verbose(this, "got %s recommend records from DB",
                CollectionUtils.size(recommendRecords));

        if (CollectionUtils.isEmpty(recommendRecords)) {
            return null;
        }

        // else there is pending recommend

        // part 1 : classify by cluster name
        Map<String, List<RecommendRecord>> map =
                CollectionUtils.newMap(CollectionUtils.size(recommendRecords));
        // Example: rows for clusters A, A and B produce two lists, A with two rows and B with one.
        for (RecommendRecord record : recommendRecords) {
            String clusterName = record.getClusterName();
            List<RecommendRecord> recommendRecordList = map.get(clusterName);
            if (recommendRecordList != null) {
                recommendRecordList.add(record);
            } else {
                List<RecommendRecord> list = new ArrayList<RecommendRecord>();
                list.add(record);
                map.put(clusterName, list);
            }
        }

        // part 2 : build snapshot
        ClassifySnapshot task;
        // The rebuilt packet replaces whatever was parked, and it is built under the lock so a
        // concurrent handover cannot see it half-filled.
        synchronized (pendingPacket) {
            List<RecommendGroup> groups = new ArrayList<>();
            pendingPacket.task = new ClassifySnapshot();
            task = pendingPacket.task;
            task.update(albumRecord, groups);
            for (Map.Entry<String, List<RecommendRecord>> entry : map.entrySet()) {
                RecommendGroup group = new RecommendGroup();
                group.setLabel(entry.getKey());
                for (RecommendRecord record : entry.getValue()) {
                    // Rows whose feature record no longer exists are logged and skipped, and
                    // groups left empty are not added.
                    FaceFeatureRecord featureRecord =
                            FaceFeatureTable.getByLocalId(record.getFeatureRecordId());
                    if (featureRecord != null) {
                        group.addRecommendedFeatures(albumRecord, ModelUtils.toImageFaceFeatures(Collections.singletonList(featureRecord)));
                    } else {
                        Logger.error(this, "Cannot find face feature record %s, recommend time %s",
                                record.getLocalPath(), record.getRecommendTime());
                    }
                }
                if (CollectionUtils.isNotEmpty(group.getFeatures())) {
                    groups.add(group);
                }
            }
            if (!pendingPacket.hasValidAlbum()) {
                Logger.error(this, "failed un-serialize recommend records");
                return null;
            }

            // same logic with recommendForCurrentAlbumFromMemCache()
            Logger.debug("ClassifyManager",
                    "recommendForCurrentAlbum, pending recommend is set true");
            pendingRecommend = true;

            // clear pending records of the album
            RecommendTable.clearPendingRecordsOfAlbum(albumRecord.getAlbumId());

            return pendingPacket.take();
        }
    }

    private ClassifySnapshot recommendFromMemCache() {
        // Readiness is checked under the lock, then rechecked inside a second locked block before
        // the packet is taken, marked pending and returned.
        long traceStart = Logger.startTrace("begin recommend for current album");
        synchronized (pendingPacket) {
            if (!pendingPacket.isReady()) {
                Logger.error(this, "no pending recommend info package");
                return null;
            }
        }
        synchronized (pendingPacket) {
            if (!pendingPacket.isReady()) {
                Logger.error(this, "no pending recommend info package");
                return null;
            }
            Logger.debug("ClassifyManager",
                    "recommendForCurrentAlbumFromMemCache, pending recommend is set true");
            pendingRecommend = true;
            ClassifySnapshot task = pendingPacket.take();
            Logger.info(this, "recommend record, packet id %s, %s faces, %s groups",
                    task.getId(), task.countAllFeatures(),
                    CollectionUtils.size(task.getGroups()));
            Logger.endTrace(traceStart, "end recommend for current album");
            return task;
        }
    }

    private static BabyAlbumRecord getCurrentBabyAlbum() {
        return BabyAlbumHolder.getInstance().getBabyAlbum();
    }

    /**
     * Delegates with confirm id -1 and logs around the call.
     */
    public void confirmUserAccepted(BabyAlbumRecord album, List<AlbumPhotoRecord> photos) {
        Logger.debug(this, "confirm user accepted start");
        confirmAccepted(-1, album, photos);
        Logger.debug(this, "confirm user accepted end");
    }

    /**
     * Clears the pending flag, returns early for empty records or when any record's album id
     * differs from the album, and otherwise uploads the accepted records and stores each one
     * through prepareAlbumPhoto on the default executor.
     */
    private void confirmAccepted(final long confirmId, final BabyAlbumRecord album, final List<AlbumPhotoRecord> records) {
        Logger.debug("ClassifyManager", "confirmUserAccepted album %s, %s, acceptedRecords %s",
                album.getAlbumId(), album.getName(), CollectionUtils.firstOrNull(records));
        pendingRecommend = false;
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        if (!verifyAlbumIds(album, records)) {
            Logger.error(this,
                    "failed to verify records %s %s",
                    album.getAlbumId(), records.get(0).getAlbumId());
            return;
        }

        ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
        userChoiceSaver.uploadAccepted(album, records);

        for (AlbumPhotoRecord record : records) {
            // assign album Id to photo records
            if (record.getAlbumId() == 0) {
                record.setAlbumId(album.getAlbumId());
            }
            prepareAlbumPhoto(null, record);
        }
            }
        });
    }

    /**
     * Clears pending rows for the packet's album, remembers every shown face, saves each decided
     * group and reports counts per choice; returns the accepted records, or null when the packet
     * is null or has no groups.
     */
    public List<AlbumPhotoRecord> setUserChoice(ClassifySnapshot task) {
        Logger.debug(this, "set user choice start");
        if (task == null) {
            Logger.debug(this, "set user choice abort");
            return null;
        }
        Logger.debug("ClassifyManager",
                "setUserChoice, pending recommend is set to false");
        pendingRecommend = false;

        // Runs before the group check, so a packet without groups still clears the album's pending
        // rows.
        RecommendTable.clearPendingRecordsOfAlbum(task.getAlbum().getAlbumId());

        List<RecommendGroup> groups = task.getGroups();
        if (CollectionUtils.isEmpty(groups)) {
            Logger.debug(this, "set user choice abort");
            return null;
        }

        // record shown faces
        for (RecommendGroup group : groups) {
            List<ImageFaceFeature> faceFeatures = group.getFeatures();
            if (CollectionUtils.isNotEmpty(faceFeatures)) {
                shownFaces.addAll(faceFeatures);
            }
        }

        List<AlbumPhotoRecord> acceptedRecords = new LinkedList<AlbumPhotoRecord>();
        for (RecommendGroup group : groups) {
            // Undecided groups are skipped, so neither a recommend row nor an upload is made for
            // them.
            if (group.getChoice() == UserRecommendChoice.UNKNOWN) {
                Logger.error("ClassifyManager",
                        "user choice not set");
                continue;
            }
            BabyAlbumRecord album = task.getAlbum();
            String clusterName = group.getLabel();
            List<AlbumPhotoRecord> records = group.getPhotoRecords();
            boolean accepted = UserRecommendChoice.ACCEPTED == group.getChoice();
            List<AlbumPhotoRecord> result = saveUserChoice(album, clusterName, records, accepted);
            acceptedRecords.addAll(result);
        }

        // report decisions
        for (UserRecommendChoice choice : ALL_CHOICES) {
            int featureCount = task.countFeaturesByChoice(choice);
            // Choices with no faces are logged but not reported.
            if (featureCount > 0) {
                StatisUtil.getInstance().reportClickWithValue("RecommendResult", featureCount,
                        new ParamBuilder()
                                .putString("Choice", String.valueOf(choice))
                                .getParams());
            }
            Logger.debug("ClassifyManager",
                    "recommend user choice : %s %s photos", choice, featureCount);
        }

        Logger.debug(this, "set user choice end");
        return acceptedRecords;
    }

    /**
     * For each record, marks the photo as scanned with features and writes an accepted or rejected
     * recommend row when a matching feature exists. Rejections are uploaded off-thread; accepted
     * records get the album id and media add type "recommend" and are returned, rejected ones give
     * an empty list.
     */
    private List<AlbumPhotoRecord> saveUserChoice(BabyAlbumRecord album, String clusterName,
            List<AlbumPhotoRecord> records, boolean accepted) {
        verifyAlbumIds(album, records);

        for (AlbumPhotoRecord record : records) {

            String localFilePath = record.getLocalPath();
            PhotoTable.insertOrUpdatePhoto(localFilePath, PhotoRecord.STATE_SCAN_STATE_WITH_FEATURE);

            // generate the recommend record in repo
            FaceFeatureRecord featureRecord = findMatchingFaceFeature(record, localFilePath);
            if (featureRecord != null) {
                RecommendTable.insertOrUpdateRecommendRecord(localFilePath, featureRecord.getDbId(),
                        album.getAlbumId(), clusterName,
                        accepted ? RecommendRecord.CHOICE_ACCEPTED : RecommendRecord.CHOICE_REJECTED);
            }
        }

        if (!accepted) {
            ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
                @Override public void run() {
                    userChoiceSaver.uploadRejected(album, records);
                }
            });
        }

        List<AlbumPhotoRecord> result = new LinkedList<AlbumPhotoRecord>();

        if (accepted) {
            for (AlbumPhotoRecord record : records) {
                record.setAlbumId(album.getAlbumId());
                record.setMediaAddType("recommend");
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Same selection as findFeatureForFace, except that with several stored features the match is
     * made against the album photo's selected face rather than an engine feature.
     */
    private FaceFeatureRecord findMatchingFaceFeature(AlbumPhotoRecord record,
            String localFilePath) {
        List<FaceFeatureRecord> featureRecordList =
                FaceFeatureTable.getByLocalFilePath(localFilePath);
        int size = CollectionUtils.size(featureRecordList);
        if (size == 1) {
            return featureRecordList.get(0);
        } else if (size > 1) {
            for (FaceFeatureRecord featureRecord : featureRecordList) {
                if (ModelUtils.isRecordOverlappingSelection(featureRecord, record, false)) {
                    return featureRecord;
                }
            }
        }
        return null;
    }

    /**
     * Fills a missing album id from the cluster's user mapping when a cluster id is given, then
     * inserts the record only if absent; only a fresh insert ensures its group and posts an upload
     * task, so an existing record triggers neither.
     */
    public static void prepareAlbumPhoto(String clusterId, AlbumPhotoRecord record) {
        if (record.getAlbumId() == 0 && StringUtils.isNotEmpty(clusterId)
                && StringUtils.isNotEmpty(clusterId)) {
            UserBabyClustersRecord userBabyClustersRecord =
                    UserBabyClusterModel.queryByClusterId(clusterId);
            if (userBabyClustersRecord != null) {
                record.setAlbumId(userBabyClustersRecord.getAlbumId());
                Logger.info(ClassifyManager.class,
                        "set album id %s to album record %s, remote %B",
                        userBabyClustersRecord.getAlbumId(), record.getLocalPath(),
                        record.isRemotePhoto());
            }
        }
        // An id still at 0 is only logged; the record is saved regardless.
        if (record.getAlbumId() == 0 && LoginSession.getInstance().hasSystemAccount()) {
            Logger.warn(ClassifyManager.class,
                    "album id is 0 while user logined %s, cluster %s", record, clusterId);
        }
        if (AlbumPhotoTable.saveIfAbsent(record)) {
            if (record.getAlbumId() == 0 && LoginSession.getInstance().hasSystemAccount()) {
                Logger.warn(ClassifyManager.class,
                        "album id is 0 when album photo record inserted %s", record);
            }

            GroupTable.ensureGroup(record);

            // generate new upload task
            EventBusProvider.getEventBus().post(new PhotoUploadTask(true, record));
            Logger.debug("FileObserverService",
                    "insert this new file to database %s", record.getLocalPath());
        }
    }

    /**
     * Counts records whose album id differs from the album's and returns true only when none
     * differ; an empty list returns true.
     */
    public static boolean verifyAlbumIds(BabyAlbumRecord album, List<AlbumPhotoRecord> records)
    {
        int invalidCount = 0;
        for (AlbumPhotoRecord record : records) {
            if (album.getAlbumId() != record.getAlbumId()) {
                Logger.error("ClassifyManager",
                        "baby album id inconsistent %s %s", album.getAlbumId(), record);
                invalidCount++;
            }
        }
        if (invalidCount != 0) {
            Logger.debug("ClassifyManager",
                    "invalid count %d, total %d", invalidCount, CollectionUtils.size(records));
        }
        return invalidCount == 0;
    }

    /**
     * setUserChoice skips groups still at UNKNOWN and compares against ACCEPTED to decide between
     * accepted and rejected rows.
     */
    public enum UserRecommendChoice {
        UNKNOWN,
        ACCEPTED,
        REJECTED
    }

    private void noop() {
    }

}

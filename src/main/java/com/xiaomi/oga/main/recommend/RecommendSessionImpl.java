/*
 * Implements the recommendation session on top of the classify manager. A background load fetches
 * a snapshot of groups for the current album and turns group zero into the first item. Accept and
 * reject then mark the current group's choice, and nextItem advances to build the next item.
 * Accepted groups' photo records gather in one list. requestResult answers from that list at once,
 * then a background task saves the choices through the classify manager and replaces the list with
 * what that call returns.
 */
package com.xiaomi.oga.main.recommend;

import android.graphics.RectF;
import android.text.TextUtils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.classify.ClassifySnapshot;
import com.xiaomi.oga.classify.RecommendGroup;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the groups of one ClassifySnapshot in order. groupIndex points at the group currently
 * shown, so accept and reject must name that group's cluster before nextItem moves on. snapshot
 * is only set by the load task, so the other calls expect a load to have delivered an item first.
 */
class RecommendSessionImpl implements RecommendSession {

    /**
     * getAcceptedPhotos returns this list itself, and SetChoiceTask later assigns a new list, so a
     * reference taken earlier does not see that replacement.
     */
    private List<AlbumPhotoRecord> acceptedPhotos = new ArrayList<>();

    /**
     * Null until a load fetches a snapshot; isGroupIndexValid, hasMoreGroups, getBabyAlbum and
     * nextItem all dereference it.
     */
    private ClassifySnapshot snapshot;
    private int groupIndex = 0;

    @Override
    public void acceptCluster(String clusterId) {
        // Both checks must pass before any choice is set, so an index past the end or an id from
        // another cluster throws instead of marking the wrong group.
        if (!isGroupIndexValid()) {
            throw new IllegalStateException("Inconsistence of data happened!");
        }
        RecommendGroup group = snapshot.getGroups().get(groupIndex);
        if (!isClusterMatching(clusterId, group)) {
            throw new IllegalStateException("Inconsistence of data happened!");
        }
        group.setChoice(ClassifyManager.UserRecommendChoice.ACCEPTED);
        // Accepting the same cluster twice adds its photos to the list twice, while the choice
        // itself is just set again.
        acceptedPhotos.addAll(group.getPhotoRecords());
    }

    @Override
    public void rejectCluster(String clusterId) {
        if (!isGroupIndexValid()) {
            throw new IllegalStateException("Inconsistence of data happened!");
        }
        RecommendGroup group = snapshot.getGroups().get(groupIndex);
        if (!isClusterMatching(clusterId, group)) {
            throw new IllegalStateException("Inconsistence of data happened!");
        }
        // Rejecting adds no photos, so if every cluster is rejected requestResult reports
        // onNoResult.
        group.setChoice(ClassifyManager.UserRecommendChoice.REJECTED);
    }

    private boolean isGroupIndexValid() {
        List<RecommendGroup> groups = snapshot.getGroups();
        // With two groups, index 2 fails this check while indexes 0 and 1 pass.
        if (CollectionUtils.size(groups) <= groupIndex) {
            Logger.warn(this, "Invalid photo group position : size %s, position %s",
                    CollectionUtils.size(groups), groupIndex);
            return false;
        }
        return true;
    }

    private boolean isClusterMatching(String clusterId, RecommendGroup group) {
        // TextUtils.equals treats two nulls as equal, so a null id matches a group whose cluster
        // name is null.
        if (!TextUtils.equals(group.getClusterName(), clusterId)) {
            Logger.warn(this, "Wrong cluster id, doesn't match current : input %s, current %s",
                    clusterId, group.getClusterName());
            return false;
        }
        return true;
    }

    @Override
    public List<AlbumPhotoRecord> getAcceptedPhotos() {
        return acceptedPhotos;
    }

    @Override
    public void loadRecommendations(boolean checkDb, ItemListener listener) {
        // Resetting the index before the task runs makes the load build its item from group zero.
        groupIndex = 0;
        new LoadRecommendTask(this, checkDb, listener).execute();
    }

    @Override
    public boolean hasMoreGroups() {
        // True only when a group exists after the current one: with three groups it is true at
        // indexes 0 and 1 and false at 2.
        return (groupIndex + 1) < CollectionUtils.size(snapshot.getGroups());
    }

    @Override
    public BabyAlbumRecord getBabyAlbum() {
        return snapshot.getAlbum();
    }

    @Override
    public RecommendItem nextItem() {
        if (!hasMoreGroups()) {
            Logger.warn(this, "No more data left!");
            throw new IllegalStateException("No more data");
        }
        // The pre-increment moves the index first, so the returned item and later accept or reject
        // calls all refer to the new group.
        return buildItem(snapshot.getAlbum(), snapshot.getGroups().get(++groupIndex));
    }

    @Override
    public void requestResult(ResultListener listener) {
        if (listener != null) {
            // The answer depends on photos gathered so far, before the save task runs; if the only
            // accepted cluster had no photos, this still reports no result.
            if (CollectionUtils.isNotEmpty(acceptedPhotos)) {
                Logger.debug(this, "onResultReady");
                listener.onResultReady(newResult());
            } else {
                Logger.debug(this, "onNoResult");
                listener.onNoResult();
            }
        }
        Logger.debug(this, "call set user choice");
        // The save runs even with a null listener, so choices, rejections included, are stored
        // either way.
        new SetChoiceTask(this).execute();
    }


    private RecommendItem buildItem(BabyAlbumRecord babyAlbum, RecommendGroup group) {
        RecommendItem item = new RecommendItem();
        item.clusterId = group.getClusterName();
        // The name is read from the snapshot field rather than the babyAlbum argument; every
        // caller here passes that same snapshot's album.
        item.babyName = getBabyName();
        item.coverPath = getCoverPath(group);
        item.coverRect = getCoverRect(group);
        item.babyAlbum = babyAlbum;
        return item;
    }

    /**
     * Cover rect and cover path both come from the group's first face feature; with no features or
     * a null first one, the item carries null for both.
     */
    private RectF getCoverRect(RecommendGroup group) {
        List<ImageFaceFeature> features = group.getFeatures();
        if (CollectionUtils.isEmpty(features)) {
            return null;
        }
        ImageFaceFeature feature = features.get(0);
        return feature != null ? feature.getFaceRect() : null;
    }

    private String getCoverPath(RecommendGroup group) {
        List<ImageFaceFeature> features = group.getFeatures();
        if (CollectionUtils.isEmpty(features)) {
            return null;
        }
        ImageFaceFeature feature = features.get(0);
        return feature != null ? feature.getImagePath() : null;
    }

    private String getBabyName() {
        String defaultName = ResourceUtils.getString(R.string.baby);
        if (snapshot == null || snapshot.getAlbum() == null) {
            return defaultName;
        }
        BabyAlbumRecord record = snapshot.getAlbum();
        // An empty name falls back to the default baby string, as a missing snapshot or album
        // does.
        if (CollectionUtils.isEmpty(record.getName())) {
            return defaultName;
        }
        return record.getName();
    }

    private RecommendResult newResult() {
        return new RecommendResult();
    }

    /**
     * The session passed to the base constructor comes back as the first argument of doInThread
     * and onResult, which cast it back to the session type.
     */
    private static class LoadRecommendTask extends HostBoundTask {


        private final boolean refresh;
        private final ItemListener listener;

        LoadRecommendTask(RecommendSessionImpl session,
                          boolean refresh, ItemListener listener) {
            super(session);
            this.refresh = refresh;
            this.listener = listener;
        }

        @Override
        protected Object doInThread(Object session) {
            return loadGroup((RecommendSessionImpl) session);
        }

        protected RecommendItem loadGroup(RecommendSessionImpl session) {
            ClassifySnapshot snapshot = ClassifyManager.getInstance()
                    .recommendForCurrentAlbum(refresh);
            if (snapshot == null) {
                return null;
            }
            // The snapshot is stored only when non-null, so a failed fetch leaves any earlier
            // snapshot in place.
            session.snapshot = snapshot;
            List<RecommendGroup> groups = snapshot.getGroups();
            if (CollectionUtils.isNotEmpty(groups)) {
                // loadRecommendations reset groupIndex to zero, so this is the first group.
                RecommendGroup group = groups.get(session.groupIndex);
                return session.buildItem(snapshot.getAlbum(), group);
            }
            // A snapshot with no groups is reported as no item, the same as a failed fetch.
            return null;
        }

        @Override
        protected void onResult(Object session, Object item) {
            deliverResult((RecommendSessionImpl) session, (RecommendItem) item);
        }

        protected void deliverResult(RecommendSessionImpl session, RecommendItem item) {
            // With a null listener the load ends silently; otherwise exactly one of the two
            // callbacks fires.
            if (listener != null) {
                if (item != null) {
                    listener.onItemReady(item);
                } else {
                    listener.onNoItem();
                }
            }
        }
    }

    private static class SetChoiceTask extends HostBoundTask {
        SetChoiceTask(RecommendSessionImpl session) {
            super(session);
        }

        @Override
        protected Object doInThread(Object session) {
            return saveChoice((RecommendSessionImpl) session);
        }

        protected Void saveChoice(RecommendSessionImpl session) {
            Logger.debug(this, "set user choice in thread start");
            // The list becomes whatever setUserChoice returns for the whole snapshot, in place of
            // the photos gathered by acceptCluster.
            session.acceptedPhotos
                    = ClassifyManager.getInstance().setUserChoice(session.snapshot);
            Logger.debug(this, "set user choice in thread end");
            return null;
        }


        @Override
        protected void onResult(Object session, Object result) {
            onSaved((RecommendSessionImpl) session, (Void) result);
        }

        protected void onSaved(RecommendSessionImpl session, Void result) {

        }
    }
}

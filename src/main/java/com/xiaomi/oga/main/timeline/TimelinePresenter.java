/*
 * Loads the current album's timeline from the database and hands it to a view. loadData runs
 * TimelineLoadTask, which picks the current album, or else the first stored album, and publishes
 * day groups page by page to the view's onItems. It publishes a single StubItem when there is no
 * album, or when nothing loaded and the user is logged out. A change to one day goes through
 * GroupLoadTask, which posts an ItemEvent on the event bus instead of calling the view. A batch
 * change goes through BatchGroupLoadTask to view.onGroups. Every change handler ignores album ids
 * that differ from BabyAlbumHolder's album.
 */
package com.xiaomi.oga.main.timeline;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.event.ItemEvent;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.StubItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.PhotoDates;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Presenter for timeline.
 */
public class TimelinePresenter {
    /**
     * Loads the whole timeline of the current album in the background and delivers each page
     * through onProgressUpdate, which AsyncTask runs on the UI thread.
     */
    private static class TimelineLoadTask extends AsyncTask<Void, List<TimelineItem>, Void> {
        private TimelineCallbacks.ItemsCallback listener;

        public TimelineLoadTask(TimelineCallbacks.ItemsCallback listener) {
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadTimeline(params);
        }

        @Override
        protected void onProgressUpdate(List<TimelineItem>... values) {
            deliverPage(values);
        }


        /**
         * Resolves the album first: the stored current album, or else the first album in the
         * table, which is then saved as current.
         */
        protected Void loadTimeline(Void... params) {
            BabyAlbumRecord babyAlbumRecord = BabyAlbumTable.getCurrentAlbum();

            if (isCancelled()) {
                return null;
            }

            if (babyAlbumRecord == null) {
                List<BabyAlbumRecord> babyAlbumRecords =
                        BabyAlbumTable.getAll();
                if (CollectionUtils.isNotEmpty(babyAlbumRecords)) {
                    babyAlbumRecord = babyAlbumRecords.get(0);
                    BabyAlbumTable.setCurrentAlbum(babyAlbumRecord);
                }
            }

            Logger.debug("TimelinePresenter", "current album %s", babyAlbumRecord);

            // The holder is set to null only when it held an album: each set posts ImageUploadTask,
            // which the timeline answers with a reload when there is no album.
            if (babyAlbumRecord != null || BabyAlbumHolder.getInstance().getBabyAlbum() != null) {
                BabyAlbumHolder.getInstance().setBabyAlbum(babyAlbumRecord);
            }
            // Without any album the view gets a single StubItem.
            if (babyAlbumRecord == null) {
                if (isCancelled()) {
                    return null;
                }
                publishProgress(emptyPlaceholderList());
            } else {
                // Load some pages first
                int groupsLoaded = 0;
                // Pages grow geometrically: counts 5, 10, 20, 40 at offsets 0, 5, 15, 35. The
                // first page is small, and the number of queries grows only logarithmically with
                // the group count.
                final int firstLoadNumber = 5;
                int loadNumber = firstLoadNumber;
                int skipped = 0;
                while (true) {
                    if (isCancelled()) {
                        return null;
                    }
                    List<TimelineItem> items = queryPage(babyAlbumRecord, skipped, loadNumber);
                    if (CollectionUtils.isNotEmpty(items)) {
                        if (isCancelled()) {
                            return null;
                        }
                        publishProgress(items);
                        groupsLoaded += items.size();
                    }
                    // Load bigger pages until empty
                    skipped += loadNumber;
                    loadNumber *= 2;
                    // Only a null from queryPage ends the loop, meaning no group rows at that
                    // offset. A page whose groups all lack photos returns an empty list, and the
                    // loop goes on.
                    if (items == null) {
                        break;
                    }
                }
                // groupsLoaded counts delivered groups with photos, so a logged-out user whose
                // album has none gets the placeholder.
                if (groupsLoaded == 0 && !AppPrefs.isLoggedIn(AppContextHolder.getAppContext())) {
                    if (isCancelled()) {
                        return null;
                    }
                    publishProgress(emptyPlaceholderList());
                }
            }
            return null;
        }

        /**
         * Only the first list of the varargs page is forwarded, and nothing reaches the listener
         * after cancellation or for an empty page.
         */
        protected void deliverPage(List<TimelineItem>[] page) {
            super.onProgressUpdate(page);
            if (CollectionUtils.isNotEmpty(page)) {
                List<TimelineItem> items = page[0];
                if (listener != null && CollectionUtils.isNotEmpty(items)) {
                    if (isCancelled()) {
                        return;
                    }
                    listener.onItems(items);
                }
            }
        }

        /**
         * Runs on the shared default pool instead of AsyncTask's serial executor.
         */
        public void execute() {
            executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
        }

        private List<TimelineItem> emptyPlaceholderList() {
            List<TimelineItem> placeholderList = new ArrayList<>();
            placeholderList.add(new StubItem());
            return placeholderList;
        }


        /**
         * Returns null when the album has no group rows in the range, otherwise one GroupItem per
         * group that has photos. The group's local id serves as its day in the photo query.
         */
        private List<TimelineItem> queryPage(
                @NonNull BabyAlbumRecord babyAlbumRecord, final int skipped,
                final int loadNumber) {
            long albumId = babyAlbumRecord.getAlbumId();
            final List<GroupRecord> groupRecords =
                    GroupTable.getByAlbumIdByLimit(albumId, skipped, loadNumber);
            Logger.debug("TimelinePresenter", "group size %s", CollectionUtils.size(groupRecords));
            if (CollectionUtils.isEmpty(groupRecords)) {
                return null;
            }
            List<TimelineItem> list = new ArrayList<>();
            for (final GroupRecord groupRecord : groupRecords) {
                long day = groupRecord.getLocalId();
                final List<AlbumPhotoRecord> customPhotoRecords =
                        AlbumPhotoTable.queryByDayInAlbum(day, albumId);
                if (CollectionUtils.isNotEmpty(customPhotoRecords)) {
                    list.add(new GroupItem(groupRecord, customPhotoRecords));
                }
            }
            return list;
        }

    }

    /**
     * Reloads one day of one album and reports it by posting an ItemEvent on the event bus, not
     * through the view.
     */
    private static class GroupLoadTask extends SimpleTask<GroupItem> {
        private long dayTime;
        private long albumId;

        public GroupLoadTask(long dayTime, long albumId) {
            this.dayTime = dayTime;
            this.albumId = albumId;
        }

        @Override
        protected GroupItem compute() {
            return loadGroup();
        }

        /**
         * Returns null when the day has no group row or no photos; postGroupEvent still posts that
         * null item.
         */
        protected GroupItem loadGroup() {
            final GroupRecord groupRecord = GroupTable.getByLocalId(dayTime, albumId);
            if (groupRecord == null) {
                Logger.debug("TimelinePresenter", "No group record found with day %s", dayTime);
                return null;
            }

            final List<AlbumPhotoRecord> photoRecords =
                    AlbumPhotoTable.queryByDayInAlbum(dayTime, albumId);

            if (CollectionUtils.isEmpty(photoRecords)) {
                Logger.debug("TimelinePresenter", "No custom photo found in day %s", dayTime);
                return null;
            }

            return new GroupItem(groupRecord, photoRecords);
        }

        @Override
        protected void onResult(GroupItem item) {
            postGroupEvent(item);
        }

        protected void postGroupEvent(GroupItem item) {
            ItemEvent event = new ItemEvent(item);
            // The event always carries the album id. It carries the day only when no item was
            // loaded.
            event.setAlbumId(albumId);
            if (item == null) {
                event.setDayTime(dayTime);
            }
            EventBusProvider.getEventBus().post(event);
        }
    }

    /**
     * Reloads several days of one album and passes the result to its callback if any group was
     * found.
     */
    private static class BatchGroupLoadTask extends SimpleTask<List<GroupItem>> {
        private List<Long> groupIds;
        private long albumId;
        private GroupsCallback callback;

        public BatchGroupLoadTask(final List<Long> groupIds, final long albumId,
                                  GroupsCallback callback) {
            this.groupIds = groupIds;
            this.albumId = albumId;
            this.callback = callback;
        }

        @Override
        protected List<GroupItem> compute() {
            return loadGroups();
        }

        /**
         * Keeps the order of groupIds and skips days without a group row or photos. Example: days
         * A, B, C where B has no photos yield items for A and C.
         */
        protected List<GroupItem> loadGroups() {
            List<GroupItem> items = new LinkedList<>();
            for (long day : groupIds) {
                final GroupRecord groupRecord = GroupTable.getByLocalId(day, albumId);
                if (groupRecord == null) {
                    continue;
                }

                final List<AlbumPhotoRecord> photoRecords =
                        AlbumPhotoTable.queryByDayInAlbum(day, albumId);

                if (CollectionUtils.isEmpty(photoRecords)) {
                    continue;
                }

                items.add(new GroupItem(groupRecord, photoRecords));
            }
            return items;
        }

        @Override
        protected void onResult(List<GroupItem> groupItems) {
            deliverGroups(groupItems);
        }

        protected void deliverGroups(List<GroupItem> items) {
            if (CollectionUtils.isNotEmpty(items) && callback != null) {
                callback.onGroupsLoaded(items);
            }
        }

        public interface GroupsCallback {
            void onGroupsLoaded(List<GroupItem> items);
        }
    }

    /**
     * The running or last full load; loadData checks its status so a second load doesn't start
     * alongside it.
     */
    private TimelineLoadTask loadTask;
    private TimelineCallbacks.ItemsAndGroupsCallback view;

    public TimelinePresenter(TimelineCallbacks.ItemsAndGroupsCallback view) {
        setView(view);
    }

    /**
     * Starts a load unless one is RUNNING; a pending or finished task is replaced. Pages go to
     * whatever view is set when each page is delivered.
     */
    public void loadData() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.debug("TimelinePresenter", "Getting data task already running");
            return;
        }

        loadTask = new TimelineLoadTask(new TimelineCallbacks.ItemsCallback() {
            @Override
            public void onItems(List<TimelineItem> items) {
                view.onItems(items);
            }
        });
        loadTask.execute();
    }

    /**
     * Cancels the current load and clears it so loadData always starts a fresh one; the old task
     * checks isCancelled and stops publishing.
     */
    public void reload() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadData();
    }

    /**
     * Ignores photos of any album other than the held one. A photo whose add type isn't upload is
     * also dropped when its day index falls before the album birthday; uploads skip that check. An
     * accepted photo reloads its day group.
     */
    public void onPhotoAdded(@NonNull AlbumPhotoRecord target) {
        BabyAlbumRecord babyAlbumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (babyAlbumRecord == null || babyAlbumRecord.getAlbumId() != target.getAlbumId()) {
            Logger.debug("TimelinePresenter", "Try to insert photo from the wrong album, current %s, photo album %s",
                    babyAlbumRecord, target.getAlbumId());
            return;
        }

        if (!TextUtils.equals(target.getMediaAddType(), "upload")) {
            if (PhotoDates.getDayIndex(target.getDayTime()) < babyAlbumRecord.getBirthday()) {
                Logger.debug("TimelinePresenter",
                        "Add photo by system, ignore photo before birthday, photo dayTime %s, birthday %s",
                        target.getDayTime(), babyAlbumRecord.getBirthday());
                return;
            }
        }

        onGroupDataChanged(target.getDayTime(), target.getAlbumId());
    }

    /**
     * Day reloads start only for the held album; the result arrives as an ItemEvent.
     */
    public void onGroupDataChanged(long dayTime, long albumId) {
        BabyAlbumRecord babyAlbumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (babyAlbumRecord == null || babyAlbumRecord.getAlbumId() != albumId) {
            Logger.debug("TimelinePresenter", "Update group data message for wrong album, current %s, msg %s",
                    babyAlbumRecord, albumId);
            return;
        }
        new GroupLoadTask(dayTime, albumId).execute();
    }

    /**
     * Same album check; loaded groups go to view.onGroups only when at least one group was found.
     */
    public void onBatchGroupDataChanged(final List<Long> groupIds, final long albumId) {
        BabyAlbumRecord babyAlbumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (babyAlbumRecord == null || babyAlbumRecord.getAlbumId() != albumId) {
            Logger.debug("TimelinePresenter", "Batch update group data message for wrong album, current %s, msg %s",
                    babyAlbumRecord, albumId);
            return;
        }
        new BatchGroupLoadTask(groupIds, albumId, new BatchGroupLoadTask.GroupsCallback() {
            @Override
            public void onGroupsLoaded(List<GroupItem> items) {
                view.onGroups(items);
            }
        }).execute();
    }

    /**
     * The callbacks built in loadData and onBatchGroupDataChanged read this field at delivery, so
     * a new view also receives results of tasks already running.
     */
    public void setView(TimelineCallbacks.ItemsAndGroupsCallback view) {
        this.view = view;
    }
}

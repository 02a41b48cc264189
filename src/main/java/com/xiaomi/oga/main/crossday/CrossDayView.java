/*
 * Shows photos from several timeline days in one full-screen pager, moving across day boundaries
 * as the user swipes. All buffered days live in one InfinitePhotoPagerAdapter, newest day first:
 * earlier days are appended and newer days prepended as the user nears either end of the current
 * day. Two timestamp-keyed maps track where each day sits: per-day sizes, and a running photo
 * total up to each day's end. showDay must run first; it resets the totals, builds the adapter for
 * one day and shows the dialog. Paging, deletes and dismiss then keep the current day, its size
 * and both maps consistent.
 */
package com.xiaomi.oga.main.crossday;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.TimelineFragment;
import com.xiaomi.oga.main.timeline.adapter.TimelineAdapter;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.PhotoView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CrossDayView extends ImageDetailDialog {


    /**
     * Used to turn timeline popups off while the pager is showing and back on when it is
     * dismissed; showDay and dismiss dereference it without a null check.
     */
    private TimelineFragment timelineFragment;
    /**
     * Adapter index of the selected page, counted across all buffered days, not within the current
     * day.
     */
    private int curPosition;
    /**
     * Photo count of the current day; deletes lower it and it can reach 0.
     */
    private int curDaySize;
    /**
     * Timestamps of the neighbouring days found by the move methods; -1 means no such day.
     */
    private long lastDayTime = -1;
    private long nextDayTime = -1;
    private long curDayTime;
    /**
     * Size of the day the last fetchPreviousDay call prepended, or -1 when it added nothing;
     * callers shift the pager by this many pages.
     */
    private int prevDaySize = -1;

    /**
     * Maps each buffered day to the number of pager items from index 0 through that day's last
     * photo. The current day's photos therefore occupy indexes from sum minus curDaySize to sum
     * minus 1. Keys are in descending order, newest first.
     */
    private Map<Long, Integer> daySumCache = new TreeMap<>(Collections.reverseOrder());//时间排序用treeMap

    /**
     * Photo count per buffered day, newest first; entries stay after a day drops to 0, so the move
     * methods skip sizes that are not positive.
     */
    private Map<Long,Integer> dayBufferSizes = new TreeMap<>(Collections.reverseOrder());

    private TimelineAdapter timelineAdapter;

    private InfinitePhotoPagerAdapter pagerAdapter;

    /**
     * timelineAdapter may be null; every fetch method and showDay then do nothing.
     */
    public CrossDayView(Context context, TimelineAdapter timelineAdapter) {
        super(context);
        this.timelineAdapter = timelineAdapter;
    }

    public void setTimelineFragment(TimelineFragment timelineFragment) {
        this.timelineFragment = timelineFragment;
    }

    @Override
    public int getCurrentIndex() {
        return curPosition;
    }

    @Override
    AlbumPhotoRecord getCurrentRecord() {
        // Assumes initViewPager or showDay has already created pagerAdapter.
        return pagerAdapter.getRecord(curPosition);
    }

    @Override
    boolean isCurrentCollected() {
        return pagerAdapter != null && pagerAdapter.isSelected(getCurrentIndex());
    }

    @Override
    void updateCollectState(boolean isCollected) {
        super.updateCollectState(isCollected);
        if (pagerAdapter != null) {
            pagerAdapter.setSelected(curPosition, isCollected);
        }
    }

    @Override
    void initViewPager() {
        // Starts with no records; showDay swaps in an adapter that holds a real day.
        pagerAdapter = new InfinitePhotoPagerAdapter(null, context, createSlideListener());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private PhotoView photoView;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Remembers the page view once a swipe passes halfway, so onPageSelected can reset
                // its zoom.
                if (positionOffset > .5f) {
                    View innerView = viewPager.getChildAt(position);
                    if (innerView != null && innerView instanceof PhotoView) {
                        photoView = (PhotoView) innerView;
                    } else {
                        Logger.debug(this, "cannot find view at %s", position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                DownloadTaskManager.getInstance().clearTasks();
                if (photoView != null) {
                    photoView.reset();
                }
                curPosition = position;
                int curPhotoSum = getCurDayPhotoSum();
                Logger.debug(this, "Cross-day View : position %s is selected, size up to now %s, curDayTime %s, total %s",
                        curPosition, curPhotoSum, curDayTime, pagerAdapter.size());
                // Selecting the current day's last photo prefetches the following day so the next
                // swipe has a page to land on.
                if (curPosition == curPhotoSum - 1) {
                    fetchNextDay(curDayTime);
                } else if (curPosition == curPhotoSum) {
                    if (moveToNextDay()) {
                        fetchNextDay(curDayTime);
                    } else {
                        Logger.debug(this, "Cross-day View : Disable swipe position %s size %s",
                                position, pagerAdapter.size());
                        viewPager.setCurrentItem(pagerAdapter.size() - 1);
                        ToastUtils.showToast(R.string.already_the_last_picture);
                    }
                } else if (curPosition - getCurDayPhotoSum() + curDaySize < 0) {
                    if (moveToLastDay()) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (curDaySize == 1) {
                        fetchPreviousDay(curDayTime);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Checked only once scrolling stops, so prepending while a swipe is in progress
                // does not shift pages under the finger.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (curPosition == 0) {
                        fetchPreviousDay(curDayTime);
                        Logger.debug(this, "Cross-day View : mPrevSize %s", prevDaySize);
                        if (prevDaySize > 0) {
                            // Prepending pushes every existing page forward by prevDaySize;
                            // jumping there keeps the same photo on screen.
                            viewPager.setCurrentItem(prevDaySize);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                    updateUploadInfoAt(curPosition);
                    updateCollectState(isCurrentCollected());
                }
            }
        });
    }

    @Override
    void updateUploadInfoAt(int position) {
        int curPhotoSum = getCurDayPhotoSum();
        if(curPhotoSum == 0){
            Logger.error(this, "CurPhotoSum error!Can't be zero! mTimelinePhotoSumCache = %s", daySumCache);
        }
        // 1-based index within the current day. Example: sum 9, size 5, position 4 gives 4-9+5+1 =
        // 1, and position 8 gives 5, shown as "5/5".
        int curPosInDay = curPosition - curPhotoSum + curDaySize + 1;
        Logger.debug(this, "Cross-day View : curpos %s curSum %s curSize %s curDay %s",
                curPosition, getCurDayPhotoSum(), curDaySize, curDayTime);
        // An out-of-range index means the maps and the position disagree; the label then falls
        // back to the day's size rather than showing an impossible value.
        if (curPosInDay > curDaySize || curPosInDay <= 0) {
            Logger.error(this, "media pos info error! curPosInDay = %s position=%s " +
                            "mCruPos=%s mCurSize=%s mCurDaytime=%s",
                    curPosInDay, position, curPosition, curDaySize,
                    curDayTime);
            curPosInDay = curDaySize;
        }

        String curPositionInfo = String.format("%s/%s", curPosInDay, curDaySize);

        positionText.setText(curPositionInfo);

        if (!AppPrefs.isLoggedIn(context)) {
            uploadInfoText.setText("");
            return;
        }

        AlbumPhotoRecord record = pagerAdapter.getRecord(position);
        if (record == null) {
            Logger.debug(this, "Set Upload Info : record is null");
            uploadInfoText.setText("");
            return;
        }

        // A create time of 0 means the record lacks upload details, so the stored row is looked up
        // by sha1 within its album and applied in FetchRecordTask.onResult.
        if (record.getCreateTime() == 0) {
            String sha1 = record.getSha1();
            long albumId = record.getAlbumId();
            new FetchRecordTask(this, sha1, albumId, position, record).execute();
        } else {
            updateUploadInfo(record);
        }


    }

    @Override
    protected void setLocalPath(AlbumPhotoRecord record, String localPath) {
        // Only records that fail verifyLocal get the downloaded path, and the adapter copy is
        // refreshed so the page can use the local file.
        if (record != null && !record.verifyLocal()) {
            record.setLocalPath(localPath);
            pagerAdapter.updateRecord(record);
        }
    }

    private void fetchPreviousDay(long dayTime) {

        if (timelineAdapter == null) {
            Logger.debug(this, "Cross-day View : TimelineAdapter is null, can't fetch previous");
            prevDaySize = -1;
            return;
        }

        // The returned day is prepended to the pager, so in pager order it sits in front of
        // dayTime.
        GroupItem item = timelineAdapter.findGroupBeforeDay(dayTime);

        if (item == null) {
            Logger.debug(this, "Cross-day View : fetch prev no item match the previous to dayTime %s", dayTime);
            prevDaySize = -1;
            return;
        }

        List<AlbumPhotoRecord> records = item.getPhotos();
        int size = records.size();

        // A day already in the totals has its pages in the adapter, so it is not added twice.
        if (daySumCache.containsKey(item.getTimestamp())) {
            Logger.debug(this, "Cross-day View : Already fetched previous, return directly");
            prevDaySize = -1;
            return;
        }

        dayBufferSizes.put(item.getTimestamp(), size);

        pagerAdapter.prependRecords(records);

        Logger.debug(this,"Cross-day View : fetch prev previous day buffered dayTime %s size %s",
                item.getTimestamp(), size);

        // Prepended pages shift the end of every day at or below dayTime. Example: totals {T0:5,
        // T-1:8}; prepending T1 with 4 photos gives {T1:4, T0:9, T-1:12}, assuming T1 is newer
        // than T0.
        daySumCache.put(item.getTimestamp(), size);
        for (long index : daySumCache.keySet()) {
            if (index <= dayTime) {
                Integer prev = daySumCache.get(index);
                prev = prev == null ? -1 : prev;
                daySumCache.put(index, prev + size);
            }
        }

        prevDaySize = size;
    }

    private void fetchNextDay(long dayTime) {
        if (timelineAdapter == null) {
            Logger.debug(this, "Cross-day View : TimelineAdapter is null, can't fetch next");
            return;
        }

        // The found day is appended after everything already buffered.
        GroupItem item = timelineAdapter.findCrossDayGroup(dayTime);
        if (item == null) {
            Logger.debug(this, "Cross-day View : fetch next no item match the next to dayTime %s", dayTime);
            return;
        }

        if (daySumCache.containsKey(item.getTimestamp())) {
            Logger.debug(this, "Cross-day View : fetch next Already fetched next, return directly");
            return;
        }

        dayBufferSizes.put(item.getTimestamp(),item.getPhotos().size());

        List<AlbumPhotoRecord> records = item.getPhotos();
        pagerAdapter.appendRecords(records);

        // The new day ends size pages after the current day's end, so this assumes dayTime is the
        // current day, as every caller passes curDayTime.
        int size = records.size() + getCurDayPhotoSum();

        Logger.debug(this,"Cross-day View : next day buffered dayTime %s size %s",item.getTimestamp(),size);
        daySumCache.put(item.getTimestamp(), size);
    }

    /**
     * Switches the current day to the nearest older day with photos; returns false and changes
     * nothing else when there is none.
     */
    private boolean moveToNextDay() {
        // Find the nearest earlier buffered day that still has photos
        nextDayTime = -1;
        int curSum = 0;
        // Keys descend, so the first key below curDayTime with a positive size is the nearest
        // older day.
        for (long tempDay : dayBufferSizes.keySet()) {
            if (tempDay >= curDayTime) {
                continue;
            }

            Integer tempCurSum = dayBufferSizes.get(tempDay);
            if (tempCurSum != null && tempCurSum > 0) {
                nextDayTime = tempDay;
                curSum = tempCurSum;
                break;
            }
        }

        Logger.debug(this, "Cross-day View : moveToNextDay nextDayTime %s curDayTime %s",
                nextDayTime, curDayTime);

        if (nextDayTime == curDayTime) {
            return false;
        }

        if (nextDayTime != -1) {
            // The previous current day becomes the newer neighbour.
            lastDayTime = curDayTime;
            curDayTime = nextDayTime;
            curDaySize = curSum;

        } else {
            return false;
        }

        nextDayTime = -1;

        return true;
    }

    /**
     * Switches the current day to the nearest newer day with photos; returns false when there is
     * none.
     */
    private boolean moveToLastDay() {

        //Show last day photos
        lastDayTime = -1;
        int curSum = 0;
        // No break: with keys descending, the last qualifying key above curDayTime is the smallest
        // newer timestamp, i.e. the nearest newer day.
        for (long tempDay : dayBufferSizes.keySet()) {
            Logger.debug(this, "Cross-day View : moveToLastDay dayTime %s curDayTime %s",
                    tempDay, curDayTime);
            if (tempDay > curDayTime) {
                Integer tempCurSum = dayBufferSizes.get(tempDay);
                if (tempCurSum != null && tempCurSum > 0) {
                    lastDayTime = tempDay;
                    curSum = tempCurSum;
                }
            }
        }

        Logger.debug(this, "Cross-day View : delete moveToLastDay LastDayTime %s curDayTime %s",
                lastDayTime, curDayTime);

        if (lastDayTime == curDayTime) {

            return false;
        }

        if (lastDayTime != -1) {
            nextDayTime = curDayTime;
            curDayTime = lastDayTime;
            curDaySize = curSum;

        } else {
            return false;
        }

        lastDayTime = -1;

        return true;
    }

    /**
     * Returns 0 for a day missing from the totals, which updateUploadInfoAt logs as an error.
     */
    private int getCurDayPhotoSum() {
        Integer curPhotoSum = daySumCache.get(curDayTime);
        return curPhotoSum != null ? curPhotoSum : 0;
    }

    @Override
    void updateRecord(AlbumPhotoRecord record, boolean delete) {
        // A delete removes the page and moves the end of the current day and of every later day in
        // the pager back by one. Otherwise the record replaces the page at curPosition.
        if (delete) {
            Logger.debug(this, "Cross-day View : delete before delete curSize %s curPos %s", curDaySize, curPosition);
            pagerAdapter.removeRecord(record);
            curDaySize--;
            for (long index : daySumCache.keySet()) {
                if (index <= curDayTime) {
                    Integer prev = daySumCache.get(index);
                    prev = prev == null ? -1 : prev;
                    daySumCache.put(index, prev - 1);
                    Logger.debug(this, "Cross-day View : delete update Sum dayTime %s sum %s", index, prev - 1);
                }
            }

            dayBufferSizes.put(curDayTime, curDaySize);
            Logger.debug(this, "Cross-day View : delete update current size dayTime %s size %s",
                    curDayTime, curDaySize);


            // An emptied day gives up its place: the next older day now starts at the same index.
            // Without one, the view steps back one page into the nearest newer day.
            if (curDaySize == 0) {
                if (moveToNextDay()) {
                    pagerAdapter.notifyDataSetChanged();
                } else if (moveToLastDay()) {
                    viewPager.setCurrentItem(--curPosition);
                }
            } else {
                // 0-based index within the day after the delete. Example: sum 9, size 5, position
                // 8 (the day's last photo) becomes sum 8, size 4, index 4. That equals the size,
                // so the deleted page was the day's last and the view steps back to position 7.
                int curPosInDay = curPosition - getCurDayPhotoSum() + curDaySize;

                Logger.debug(this, "Cross-day View : delete curPos %s curPosInDay %s curSize %s curSum %s curDay %s",
                        curPosition, curPosInDay, curDaySize, getCurDayPhotoSum(), curDayTime);
                if (curPosInDay == curDaySize) {
                    Logger.debug(this, "Test pos 1");
                    viewPager.setCurrentItem(--curPosition);
                    Logger.debug(this, "Test pos 2");
                    // Stepping back leaves the pager on the day's new last photo, so the following
                    // day is prefetched as in onPageSelected.
                    fetchNextDay(curDayTime);
                    Logger.debug(this, "Test pos 3");
                    if (curPosInDay == 0) {
                        fetchPreviousDay(curDayTime);
                    }
                    Logger.debug(this, "Test pos 4");
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
            Logger.debug(this, "Cross-day View : delete after delete curSize %s curPos %s", curDaySize, curPosition);
        } else {
            pagerAdapter.replaceRecord(curPosition, record);
        }
    }

    @Override
    void onPhotosDeleted(List<AlbumPhotoRecord> records, BabyAlbumRecord deletedFrom) {
        // Only the first record in the list is removed from the pager and announced as a change to
        // its day's group.
        if (CollectionUtils.isNotEmpty(records)) {
            AlbumPhotoRecord firstRecord = records.get(0);

            GroupRecord group = new GroupRecord();
            group.setLocalId(firstRecord.getDayTime());
            group.setAlbumId(firstRecord.getAlbumId());

            EventBusProvider.getEventBus().post(new GroupDataChangedMsg(group, deletedFrom, true));
            updateRecord(firstRecord, true);
        }

        // With nothing left to page through, the dialog closes; otherwise the labels are refreshed
        // for the page that now shows.
        if (pagerAdapter.isEmpty()) {
            dismiss();
        } else {
            updateUploadInfoAt(curPosition);
            updateCollectState(isCurrentCollected());
        }
    }

    public void showDay(long timestamp, int position) {

        if (timelineAdapter == null) {
            Logger.debug(this, "Cross-day View : TimelineAdapter is null, return directly");
            return;
        }
        // Only the totals are cleared here; dayBufferSizes is emptied in dismiss.
        daySumCache.clear();
        // Popups stay disabled until dismiss, and are re-enabled right away if the day is not
        // found.
        timelineFragment.setPopupEnabled(false);
        GroupItem item = timelineAdapter.findGroupAt(timestamp);

        if (item == null) {
            Logger.debug(this, "Cross-day View : no item match the dayTime, return ");
            timelineFragment.setPopupEnabled(true);
            return;
        }
        this.group = item.getRecord();
        List<AlbumPhotoRecord> dayPhotos = item.getPhotos();
        // A fresh adapter holds only this day, so indexes and totals start at 0 for it.
        pagerAdapter = new InfinitePhotoPagerAdapter(dayPhotos, context, createSlideListener());
        viewPager.setAdapter(pagerAdapter);
        this.curPosition = position;
        this.curDaySize = dayPhotos.size();
        curDayTime = timestamp;
        daySumCache.put(timestamp, dayPhotos.size());
        dayBufferSizes.put(timestamp, dayPhotos.size());

        Logger.debug(this, "Cross-day View : Enter show pos %s size %s dayTime %s",
                position, dayPhotos.size(), timestamp);
        // Entering at either end of the day prefetches the neighbouring day at once, the same rule
        // onPageSelected applies during swipes.
        if (position == dayPhotos.size() - 1) {
            fetchNextDay(timestamp);
        }
        if (position == 0) {
            fetchPreviousDay(timestamp);
            Logger.debug(this, "Cross-day View : mPrevSize %s", prevDaySize);
            if (prevDaySize > 0) {
                viewPager.setCurrentItem(prevDaySize);
            }
        }
        showDialog();
    }

    private void showDialog() {
        // Moves the pager to curPosition before the dialog is shown; the window setup below runs
        // only when the dialog is created and not yet showing.
        viewPager.setCurrentItem(curPosition);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            if (ManifestDataUtil.getVersionCode() == 19) {
                dialog.setContentView(rootView);
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // Makes the window fill the screen over a transparent background, with a translucent
            // status bar.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Thrown only after the dialog is already on screen, when no adapter was ever created.
            if (pagerAdapter == null) {
                throw new IllegalStateException("Adapter is null, no data to show");
            }

            updateUploadInfoAt(curPosition);
            boolean collected = isCurrentCollected();
            updateCollectState(collected);

            // The collect guide is shown only when the opening photo is not yet collected.
            if (!collected) {
                showCollectGuide(false);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.debug(this, "Cross-day View : Dismiss");
        timelineFragment.setPopupEnabled(true);
        // Both maps are emptied so the next showDay starts from one day with no buffered
        // neighbours.
        daySumCache.clear();
        dayBufferSizes.clear();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Looks up the stored row for a photo whose record lacks a create time and applies it to the
     * pager page captured at creation.
     */
    private static class FetchRecordTask extends HostBoundTask<CrossDayView, AlbumPhotoRecord> {

        private final String sha1;
        private final long albumId;
        private final int position;
        private final AlbumPhotoRecord record;

        FetchRecordTask(CrossDayView host, String sha1, long albumId, int position, AlbumPhotoRecord record) {
            super(host);
            this.sha1 = sha1;
            this.albumId = albumId;
            this.position = position;
            this.record = record;
        }

        @Override
        protected AlbumPhotoRecord doInThread(CrossDayView host) {
            // Finds the row by sha1 within the photo's album; the result may be null.
            return AlbumPhotoTable.findBySha1InAlbum(sha1, albumId);
        }

        @Override
        protected void onResult(CrossDayView host, AlbumPhotoRecord storedRecord) {
            // The looked-up row replaces the record when it has a create time. Otherwise the
            // upload text is cleared.
            if (storedRecord != null && storedRecord.getCreateTime() != 0) {
                // Replaces the page at the position captured when the task started, even if the
                // user has paged away since.
                host.pagerAdapter.replaceRecord(position, storedRecord);
                host.updateUploadInfo(storedRecord);
            } else {
                Logger.debug(this, "Set Upload Info : upload time is null");
                host.uploadInfoText.setText("");
            }
        }
    }
}

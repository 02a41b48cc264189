/*
 * Keeps the timeline rows in one list of TimelineItem, with a CoverItem added at construction and
 * added again by clearItems. Cover, progress and stub rows carry fixed timestamps just below
 * Integer.MAX_VALUE, so a descending sort puts them ahead of any row with a smaller timestamp.
 * TimelineViewHolderFactory supplies the row types and holders. Binding passes the shared
 * load-images flag to each holder. Group, progress and stub edits change the list in place and
 * then notify RecyclerView for a single row or for the whole data set.
 */
package com.xiaomi.oga.main.timeline.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.factory.TimelineViewHolderFactory;
import com.xiaomi.oga.main.timeline.item.CoverItem;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.ProgressItem;
import com.xiaomi.oga.main.timeline.item.StubItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.main.timeline.viewholder.TimelineBaseViewHolder;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter {
    /**
     * Kept as a field so clearItems can restore the same cover instance after emptying the list.
     */
    private CoverItem coverItem = new CoverItem();
    private List<TimelineItem> items = new ArrayList<>();
    private boolean loadImages = true;

    public TimelineAdapter() {
        items.add(coverItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindTimelineViewHolder((TimelineBaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateTimelineViewHolder(parent, viewType);
    }

    public List<TimelineItem> getItems() {
        return items;
    }

    public void addItems(@NonNull List<TimelineItem> newItems) {
        // special case: if exist records and  newItems only contain stub item, do nothing.
        if (CollectionUtils.size(items) > 1 && CollectionUtils.size(newItems) == 1 && newItems.get(0) instanceof StubItem) {
            return;
        }

        // Any stub among the first three rows is dropped before merging, and the whole list is
        // then re-sorted, so newItems may arrive in any order. For example, [cover, group 5] plus
        // [group 9] becomes [cover, group 9, group 5].
        removeStubItem();
        items.addAll(newItems);
        Collections.sort(items, new TimelineItem.TimeComparator());
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        items.add(coverItem);
        notifyDataSetChanged();
    }

    public void removeItems(Collection<Long> localTimestampsToRemove) {
        if (CollectionUtils.isEmpty(localTimestampsToRemove) || CollectionUtils.isEmpty(items)) {
            return;
        }
        boolean dataSetChanged = false;
        // The index advances only when nothing was removed, because remove() shifts the next item
        // into the current slot.
        for (int index = 0; index < items.size(); ) {
            long timeStamp = items.get(index).getTimestamp();
            // Matching is by timestamp alone, so a row of any kind whose timestamp is in the
            // collection is removed.
            if (localTimestampsToRemove.contains(timeStamp)) {
                items.remove(index);
                dataSetChanged = true;
            } else {
                index++;
            }
        }
        if (dataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    public TimelineBaseViewHolder onCreateTimelineViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TimelineViewHolderFactory.createViewHolder(parent, viewType);
    }

    public void onBindTimelineViewHolder(@NonNull TimelineBaseViewHolder holder, int position) {
        // Every holder gets the same load-images flag. setLoadImages() sends no notification, so a
        // change shows up only when rows are bound again.
        holder.setLoadImages(loadImages);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        return TimelineViewHolderFactory.getViewType(items.get(position));
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }

    /**
     * A max of -1 means progress has ended: the progress row is removed, and a visible stub is
     * appended if no group rows remain. Any other max creates the progress row when it is missing
     * and updates it.
     */
    public void updateProgress(int current, int max, Bitmap coverBitmap, int firstVisibleItemIndex) {
        Logger.debug(this, "updateProgress");
        int progressIndex = 0;

        // the progress item can only be among the first three items
        for (progressIndex = 0; progressIndex < Math.min(items.size(), 3); progressIndex++) {
            TimelineItem item = items.get(progressIndex);
            if (item instanceof ProgressItem) {
                break;
            }
        }

        // When no progress row is found, the loop ends at its bound. With 2 items it stops at 2
        // (the size), and with 5 items at 3, and either value means not found.
        if (progressIndex == items.size() || progressIndex == 3) {
            progressIndex = -1;
        }

        if (progressIndex == -1) {
            if (max == -1) {
                return;
            } else {
                // insertProgressItem notifies a full data-set change itself, so the update below
                // always works on an existing row.
                progressIndex = insertProgressItem();
            }
        }

        if (max == -1) {
            items.remove(progressIndex);
            boolean isGroupExist = false;
            for (int index = 0; index < items.size(); index++) {
                TimelineItem item = items.get(index);
                if (item instanceof GroupItem) {
                    isGroupExist = true;
                }
            }
            if (!isGroupExist) {
                StubItem stubItem = new StubItem();
                stubItem.setVisible(true);
                items.add(stubItem);
            }

            notifyDataSetChanged();
        } else {
            ProgressItem progressItem = (ProgressItem) items.get(progressIndex);
            progressItem.update(current, max, coverBitmap);
            // If the reported first visible index is past the progress row, the row's data still
            // changes but no change notification is sent. For example, progressIndex 1 with first
            // visible 4 returns here.
            if (firstVisibleItemIndex > progressIndex) {
                return;
            }
            notifyItemChanged(progressIndex);
        }
    }

    private int insertProgressItem() {
        removeStubItem();
        int findPosition = 0;
        boolean findSuit = false;
        ProgressItem progressItem = new ProgressItem();
        // The new row goes before the first item with a lower timestamp, which keeps descending
        // order, and goes last if none is lower. The index where it landed is returned.
        long progressItemTimestamp = progressItem.getTimestamp();
        // find the timeline item for progress item
        for (int index = 0; index < items.size(); index++) {
            TimelineItem item = items.get(index);
            if (item.getTimestamp() < progressItemTimestamp) {
                findPosition = index;
                findSuit = true;
                items.add(findPosition, progressItem);
                break;
            }
        }
        if (!findSuit) {
            // add to last
            items.add(progressItem);
            findPosition = items.size() - 1;
        }
        notifyDataSetChanged();
        return findPosition;
    }

    /**
     * This is a linear scan that returns the first row of any type with that timestamp, or -1.
     */
    public int indexOfTimestamp(long timestamp) {
        if (CollectionUtils.isEmpty(items)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTimestamp() == timestamp) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks down from the top and remembers the last group with photos seen before reaching the
     * row whose timestamp equals originDayTime, so in descending order it returns the nearest
     * newer group. Row 0 never ends the search, and if no row matches, the last photo-bearing
     * group in the whole list is returned.
     */
    public GroupItem findGroupBeforeDay(final long originDayTime) {
        GroupItem result = null;
        if (CollectionUtils.isEmpty(items)) {
            Logger.info(this, "Get View Item : Empty DataSet");
            return null;
        }
        for (int i = 0, dataSetSize = items.size(); i <= dataSetSize - 1; ++i) {
            final TimelineItem item = items.get(i);

            if (i > 0) {
                if (item.getTimestamp() == originDayTime) {
                    return result;
                }
            }

            if (item instanceof GroupItem && ((GroupItem) item).getPhotoCount() > 0) {
                result = (GroupItem) item;
            }
        }
        return result;
    }

    /**
     * Finds a row with timestamp originDayTime (the last row is never treated as the match) and
     * returns the first photo-bearing group after it. If none follows, later rows with the same
     * timestamp are tried, and the result is null when nothing fits.
     */
    public GroupItem findCrossDayGroup(final long originDayTime) {
        if (CollectionUtils.isEmpty(items)) {
            Logger.info(this, "Get View Item : Empty DataSet");
            return null;
        }

        Logger.info(this, "CrossDayTest : originDayTime %s", originDayTime);
        for (int i = 0, dataSetSize = items.size(); i <= dataSetSize - 1; ++i) {
            final TimelineItem item = items.get(i);
            Logger.info(this, "CrossDayTest : dayTime %s", item.getTimestamp());
            if (i < dataSetSize - 1) {
                if (item.getTimestamp() == originDayTime) {
                    for (int j = i + 1; j <= dataSetSize - 1; ++j) {
                        TimelineItem currentItem = items.get(j);
                        if (currentItem instanceof GroupItem
                                && ((GroupItem) currentItem).getPhotoCount() > 0) {
                            return (GroupItem) currentItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike indexOfTimestamp, this matches only group rows.
     */
    public GroupItem findGroupAt(long timestamp) {
        if (CollectionUtils.isEmpty(items)) {
            Logger.info(this, "Get View Item : Empty DataSet");
            return null;
        }
        for (TimelineItem timelineItem : items) {
            if (timelineItem instanceof GroupItem && timelineItem.getTimestamp() == timestamp) {
                return (GroupItem) timelineItem;
            }
        }
        return null;
    }

    /**
     * Only group rows are compared. The new group goes before the first group with a smaller
     * timestamp, replaces a group with an equal timestamp, or is appended. For example, with
     * groups 9 and 5, group 7 is inserted before 5. No re-sort follows here, unlike in addGroups.
     */
    public void addGroup(GroupItem groupItem) {
        removeStubItem();
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);
            if (!(item instanceof GroupItem)) {
                continue;
            }

            if (((GroupItem) item).getTimestamp() < groupItem.getTimestamp()) {
                items.add(i, groupItem);
                notifyDataSetChanged();
                return;
            }

            if (((GroupItem) item).getTimestamp() == groupItem.getTimestamp()) {
                // Replacing in place keeps the row position, so a single-row change notification
                // is enough.
                items.set(i, groupItem);
                notifyItemChanged(i);
                return;
            }
        }

        items.add(groupItem);
        notifyDataSetChanged();
    }

    /**
     * Each matching group is removed with its own single-row removal notification.
     */
    public void removeGroup(long timestamp) {
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);
            if (!(item instanceof GroupItem)) {
                continue;
            }

            if (((GroupItem) item).getTimestamp() == timestamp) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Each group is placed with the same rule as addGroup, then the list is sorted once and a
     * single full notification is sent for the whole batch.
     */
    public void addGroups(List<GroupItem> recordGroups) {
        removeStubItem();
        for (GroupItem groupItem : recordGroups) {
            boolean inserted = false;

            for (int i = 0; i < items.size(); i++) {
                TimelineItem item = items.get(i);
                if (!(item instanceof GroupItem)) {
                    continue;
                }

                if (((GroupItem) item).getTimestamp() < groupItem.getTimestamp()) {
                    items.add(i, groupItem);
                    inserted = true;
                    break;
                }

                if (((GroupItem) item).getTimestamp() == groupItem.getTimestamp()) {
                    items.set(i, groupItem);
                    inserted = true;
                    break;
                }
            }

            if (!inserted) {
                items.add(groupItem);
            }
        }
        Collections.sort(items, new TimelineItem.TimeComparator());
        notifyDataSetChanged();
    }

    private void removeStubItem() {
        // Only the first three rows are searched, and at most one stub is removed per call.
        for (int i = 0; i < Math.min(3, items.size()); i++) {
            TimelineItem timelineItem = items.get(i);
            if (timelineItem instanceof StubItem) {
                items.remove(i);
                return;
            }
        }
    }
}

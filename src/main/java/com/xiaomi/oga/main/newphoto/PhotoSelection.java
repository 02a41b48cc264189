/*
 * Tracks which photo records are selected, grouped in one set per day time, with a running count
 * of the total across sets. Each public change updates the sets and the count together and then
 * reports the new count to the listener, if one is set. select, deselect and selectAll report only
 * on a real change.
 */
package com.xiaomi.oga.main.newphoto;

import android.util.LongSparseArray;

import com.xiaomi.oga.main.newphoto.adapter.SelectionListener;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoSelection {

    private LongSparseArray<Set<AlbumPhotoRecord>> selectedByDay = new LongSparseArray<>();
    /**
     * Each mutator adjusts this by the change in set sizes, so it matches the total across days.
     */
    private int count = 0;

    private SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void select(AlbumPhotoRecord record) {
        if (addRecord(record) && listener != null) {
            listener.onSelectionChanged(count);
        }
    }

    private boolean addRecord(AlbumPhotoRecord record) {
        // A missing day yields a new empty set, which is stored only once a record is added to it.
        Set<AlbumPhotoRecord> records = selectedByDay.get(record.getDayTime(), new HashSet<>());
        if (records.contains(record)) {
            return false;
        }
        records.add(record);
        selectedByDay.put(record.getDayTime(), records);
        count++;
        return true;
    }

    public void selectAll(List<AlbumPhotoRecord> records) {
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        boolean needed = false;
        for (AlbumPhotoRecord r : records) {
            // needed latches true after the first new record, so one notification covers the whole
            // batch.
            if (addRecord(r) || needed) {
                needed = true;
            }
        }
        if (needed && listener != null) {
            listener.onSelectionChanged(count);
        }
    }

    // Nothing changes when the day already holds as many selected records as given.
    public void selectDay(List<AlbumPhotoRecord> records, long date) {
        // Example: a day with 2 selected and a list of 5 that includes them grows the set to 5, so
        // count rises by 3.
        Set<AlbumPhotoRecord> selected = selectedByDay.get(date, new HashSet<>());
        if (CollectionUtils.size(records) == CollectionUtils.size(selected)) {
            return;
        }
        int size = CollectionUtils.size(selected);
        selected.addAll(records);
        selectedByDay.put(date, selected);
        count += CollectionUtils.size(selected) - size;
        if (listener != null) {
            listener.onSelectionChanged(count);
        }
    }

    public void deselect(AlbumPhotoRecord record) {
        if (removeRecord(record) && listener != null) {
            listener.onSelectionChanged(count);
        }
    }

    private boolean removeRecord(AlbumPhotoRecord record) {
        // A missing day yields a throwaway empty set, so removal does nothing and returns false.
        Set<AlbumPhotoRecord> records = selectedByDay.get(record.getDayTime(), new HashSet<>());
        if (records.remove(record)) {
            count--;
            return true;
        } else {
            return false;
        }
    }

    public void clearDay(long date) {
        // Stores an empty set for the day even if none existed, and notifies even when nothing was
        // selected.
        Set<AlbumPhotoRecord> records = selectedByDay.get(date, new HashSet<>());
        int size = CollectionUtils.size(records);
        if (records != null) {
            records.clear();
        }
        selectedByDay.put(date, records);
        count -= size;
        if (listener != null) {
            listener.onSelectionChanged(count);
        }
    }

    public boolean isSelected(AlbumPhotoRecord record) {
        Set<AlbumPhotoRecord> records = selectedByDay.get(record.getDayTime());
        return records != null && records.contains(record);
    }

    /**
     * Returns null when no day set is stored, for example after clear; days emptied by deselection
     * still give an empty list.
     */
    public List<AlbumPhotoRecord> getSelected() {
        if (selectedByDay.size() == 0) {
            return null;
        }
        List<AlbumPhotoRecord> selected = new ArrayList<>();
        for (int i = 0; i < selectedByDay.size(); i++) {
            selected.addAll(selectedByDay.valueAt(i));
        }
        return selected;
    }

    public int getSelectedCount() {
        return count;
    }

    public int getDayCount(long dayTime) {
        if (selectedByDay.size() == 0) {
            return 0;
        }
        Set<AlbumPhotoRecord> records = selectedByDay.get(dayTime);
        return CollectionUtils.size(records);
    }

    public void clear() {
        // Notifies only when some day set was stored, even if all of those sets were empty.
        boolean needed = selectedByDay.size() > 0;
        selectedByDay.clear();
        count = 0;
        if (needed && listener != null) {
            listener.onSelectionChanged(count);
        }
    }

}

/*
 * Keeps the picked photos as keys of a map, so whether a photo counts as selected depends on
 * PhotoItem's equals and hashCode. Deselecting removes the key rather than storing false. The
 * counting and listing methods read only TRUE entries.
 */
package com.xiaomi.oga.photopicker.newgroupedpicker;

import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectionManager {
    /**
     * A value of true marks a selected item, and a missing key means not selected.
     */
    private Map<PhotoItem, Boolean> selectedItems =
            CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_UNKNOWN);

    public boolean isSelected(PhotoItem photoItem) {
        final Boolean status = selectedItems.get(photoItem);
        return status != null && status;
    }

    public void select(PhotoItem photoItem) {
        selectedItems.put(photoItem, true);
    }

    /**
     * Scans every selected entry, so the cost grows with the size of the selection.
     */
    public int countSelectedInGroup(int groupId) {
        if (CollectionUtils.isEmpty(selectedItems)) {
            return 0;
        }
        int count = 0;
        Set<Map.Entry<PhotoItem, Boolean>> entries = selectedItems.entrySet();
        for (Map.Entry<PhotoItem, Boolean> entry : entries) {
            PhotoItem item = entry.getKey();
            // The == Boolean.TRUE check works because put(item, true) autoboxes through
            // Boolean.valueOf, which returns the cached TRUE instance.
            if (item.getGroupId() == groupId && entry.getValue() == Boolean.TRUE) {
                count++;
            }
        }
        return count;
    }

    public void deselect(PhotoItem photoItem) {
        selectedItems.remove(photoItem);
    }

    public void selectAll(Set<PhotoItem> photoItems) {
        if (CollectionUtils.isEmpty(photoItems)) {
            return;
        }
        for (PhotoItem photo : photoItems) {
            select(photo);
        }
    }

    public void deselectAll(Set<PhotoItem> photoItems) {
        if (CollectionUtils.isEmpty(photoItems)) {
            return;
        }
        for (PhotoItem photo : photoItems) {
            deselect(photo);
        }
    }

    public int getSelectedCount() {
        if (CollectionUtils.isEmpty(selectedItems)) {
            return 0;
        }
        int count = 0;
        Set<Map.Entry<PhotoItem, Boolean>> entries = selectedItems.entrySet();
        for (Map.Entry<PhotoItem, Boolean> entry : entries) {
            if (entry.getValue() == Boolean.TRUE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns null, not an empty list, when nothing is selected, so callers that pass this on must
     * handle null.
     */
    public List<PhotoItem> getSelectedItems() {
        if (CollectionUtils.isEmpty(selectedItems)) {
            return null;
        }
        List<PhotoItem> ret = new ArrayList<>();
        Set<Map.Entry<PhotoItem, Boolean>> entries = selectedItems.entrySet();
        for (Map.Entry<PhotoItem, Boolean> entry : entries) {
            if (entry.getValue() == Boolean.TRUE) {
                ret.add(entry.getKey());
            }
        }
        return ret;
    }
}

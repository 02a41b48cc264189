/*
 * Shows photos in a grid under date headers and keeps which ones are picked in a SelectionManager
 * that the caller passes in. setPhotos copies the list, sorts it newest first and creates the
 * per-group header map, so it has to run before anything reads header state. Tapping a photo
 * toggles it in the manager and, in select mode, updates its group's header flag. Tapping a header
 * button selects or clears the whole group. Both click paths call notifyDataSetChanged and then
 * the listener, and getView redraws each check mark from the manager and the header map.
 */
package com.xiaomi.oga.photopicker.newgroupedpicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoGridAdapter extends BaseAdapter implements StickyHeadersAdapter {
    private Context context;
    private List<PhotoItem> photos = new ArrayList<>();
    private SelectionManager selectionManager;
    private boolean selectMode = false;
    /**
     * Maps a group id to whether the whole group is selected. It stays null until the first
     * setPhotos call that changes the list, and a missing key reads as not selected.
     */
    private Map<Integer, Boolean> headerSelection;
    private OnSelectionChangedListener selectionListener;

    /**
     * Reached from the tag that bindItemView puts on the image, cover and select area of each
     * cell; any other tag is logged and ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!(v.getTag() instanceof PhotoViewHolder)) {
                com.xiaomi.oga.log.Logger.error(this, "item view %s tag %s", v, v.getTag());
                return;
            }
            PhotoViewHolder holder = (PhotoViewHolder) v.getTag();
            Logger.debug(this, "Upload photo listener : select");
            final PhotoItem clickedItem = holder.item;
            final int groupId = clickedItem.getGroupId();
            final boolean isSelected = selectionManager.isSelected(clickedItem);
            // The tapped cell is redrawn at once with the new state, before the manager changes;
            // notifyDataSetChanged below redraws the other cells.
            updateCheckState(holder, !isSelected);
            if (!isSelected) {
                selectionManager.select(clickedItem);
            } else {
                selectionManager.deselect(clickedItem);
            }
            // Header flags change only in select mode. For example, take a group of 3 photos with
            // 2 already selected: selecting the third makes countSelectedInGroup return 3, which
            // equals countInSection's 3, so the header flips to "deselect all". Deselecting any
            // photo of a fully selected group clears the flag.
            if (!selectMode) {
                // don't update header
            } else if (!isSelected) {
                if (selectionManager.countSelectedInGroup(groupId) ==
                        countInSection(groupId)) {
                    headerSelection.put(groupId, true);
                }
            } else if (isHeaderSelected(groupId)) {
                headerSelection.put(groupId, false);
            }
            notifyDataSetChanged();
            if (selectionListener != null) {
                // The selected list passed here is null once nothing is selected, because
                // getSelectedItems returns null for an empty selection.
                selectionListener.onItemSelectionChanged(v, clickedItem, !isSelected,
                        selectionManager.getSelectedItems());
            }

        }
    };



    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the group id that getHeaderView set on the button. The comparison below
            // unboxes it, so equal values match even when they are different Integer objects.
            Integer headerTag = (Integer) v.getTag();
            com.xiaomi.oga.log.Logger.debug("CommonPickerGridAdapter",
                    "Select All : select all in upload photo section %s", headerTag);
            Set<PhotoItem> selectedItemsInACategory = new HashSet<>();
            final boolean isHeaderSelected = isHeaderSelected(headerTag);
            for (int d=0; d<photos.size(); d++) {
                PhotoItem data = photos.get(d);
                if (data.getGroupId() == headerTag) {
                    selectedItemsInACategory.add(data);
                }
            }
            // If the current list has no photos in this group, selection and header state are left
            // unchanged.
            if (CollectionUtils.isEmpty(selectedItemsInACategory)) {
                return;
            }
            if (!isHeaderSelected) {
                selectionManager.selectAll(selectedItemsInACategory);
            } else {
                selectionManager.deselectAll(selectedItemsInACategory);
            }
            // The flag is flipped after the manager is updated, so both agree by the time getView
            // runs after notifyDataSetChanged.
            headerSelection.put(headerTag, !isHeaderSelected);
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onHeaderSelectionChanged(v, headerTag,
                        !isHeaderSelected, selectionManager.getSelectedItems());
            }
        }
    };

    /**
     * Scans the whole current list, so each photo tap in select mode costs one pass over it.
     */
    private int countInSection(int sectionTag) {
        int num = 0;
        for (PhotoItem item : photos) {
            if (item.getGroupId() == sectionTag) {
                num++;
            }
        }
        return num;
    }

    /**
     * A group that was never put in the map reads as false; this needs headerSelection to exist
     * already.
     */
    private boolean isHeaderSelected(Integer sectionTag) {
        return headerSelection.get(sectionTag) != null &&
                headerSelection.get(sectionTag);
    }

    PhotoGridAdapter(Context context, SelectionManager selectionManager) {
        this.context = context;
        this.selectionManager = selectionManager;
    }

    void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Returns early when the new list equals the current one, which keeps the current order and
     * skips a redraw.
     */
    public void setPhotos(List<PhotoItem> photos) {
        if (photos.equals(this.photos)) {
            return;
        }
        this.photos.clear();
        this.photos.addAll(photos);
        // The map is created only once and kept across later calls, so header flags survive a data
        // refresh.
        if (headerSelection == null) {
            headerSelection = CollectionUtils.newMap(this.photos.size());
        }
        // Photos whose group is already marked fully selected are added to the manager, so new
        // photos in such a group arrive checked.
        Set<PhotoItem> selected = new HashSet<>();
        selected.clear();
        for (PhotoItem photo : photos) {
            if (isHeaderSelected(photo.getGroupId())) {
                selected.add(photo);
            }
        }
        selectionManager.selectAll(selected);
        // Sorts newest first. For dateTaken values 100 and 300, comparing (100, 300) gives
        // signum(300 - 100) = 1, so 300 sorts ahead of 100.
        Collections.sort(this.photos, (o1, o2) -> Long.signum(o2.getDateTaken() - o1.getDateTaken()));
        notifyDataSetChanged();
        Logger.debug(this, "Upload photo : grid adapter set dataset");
    }

    @Override
    public long getHeaderId(int position) {
        // With no photos, every position reports header id 0.
        if (CollectionUtils.isEmpty(photos)) {
            return 0;
        }
        // Positions that share a group id report the same header id.
        return photos.get(position).getGroupId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (CollectionUtils.isEmpty(photos)) {
            return null;
        }
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.upload_header_item_with_button, parent, false);
            holder = new HeaderViewHolder();
            convertView.setTag(holder);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.selectAllButton = (TextView) convertView.findViewById(R.id.select_all);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        PhotoItem item = photos.get(position);
        final String date = com.xiaomi.oga.util.DateUtils.toDisplayDate(item.getDayTime());
        holder.timeText.setText(date);
        // The button carries the group id for headerClickListener, and its text names the action a
        // tap would take. Outside select mode it is INVISIBLE rather than GONE, so it still takes
        // up layout space.
        if (selectMode) {
            holder.selectAllButton.setTag(item.getGroupId());
            if (!isHeaderSelected(item.getGroupId())) {
                holder.selectAllButton.setText(ResourceUtils.getString(R.string.select_all));
            } else {
                holder.selectAllButton.setText(ResourceUtils.getString(R.string.deselect_all));
            }
            holder.selectAllButton.setOnClickListener(headerClickListener);
            holder.selectAllButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectAllButton.setVisibility(View.INVISIBLE);
        }
        Logger.debug(PhotoGridAdapter.this, "position=%s, takenTime=%s", position, date);
        return convertView;
    }

    private static class HeaderViewHolder {
        TextView timeText;
        TextView selectAllButton;
    }

    private static class PhotoViewHolder {
        SquareImageView image;
        RelativeLayout coverLayer;
        ImageView selectIcon;
        RelativeLayout selectHolder;
        PhotoItem item;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(photos);
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and are not stable, because setPhotos replaces and reorders the
        // list.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem item = photos.get(position);
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.upload_photolist_item, parent, false);
            holder = new PhotoViewHolder();
            convertView.setTag(holder);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
            holder.image = (SquareImageView) convertView.findViewById(R.id.image);
            holder.coverLayer = (RelativeLayout) convertView.findViewById(R.id.cover_layer);
            holder.selectHolder = (RelativeLayout) convertView.findViewById(R.id.select_holder);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // The check state is refreshed on every call, even when a recycled cell shows the same
        // item, because selection can change while the item stays the same. A selected header flag
        // alone is enough to show the cell as checked.
        updateCheckState(holder, selectionManager.isSelected(item)
                || isHeaderSelected(item.getGroupId()));

        // Listeners, the holder's item and the image load are redone only when the cell now shows
        // a different item by equals, so the redraw after a tap does not reload the image.
        if (!item.equals(holder.item)) {
            bindItemView(holder.image, holder);
            bindItemView(holder.coverLayer, holder);
            bindItemView(holder.selectHolder, holder);
            holder.item = item;
            AlbumPhotoRecord outRecord = toRecord(item);
            ImageLoader.getInstance().loadRecord(outRecord, holder.image,
                    DisplayOptions.ofPlaceholder(R.color.background_gray_1));
        }
        return convertView;
    }

    /**
     * Draws the highlight on the cover layer and the select icon together.
     */
    private void updateCheckState(PhotoViewHolder holder, boolean selected) {
        UiUtils.setViewHighlight(holder.coverLayer, holder.selectIcon, selected);
    }

    /**
     * The tag lets itemClickListener find the holder, and through it the item, from whichever of
     * the three views was tapped.
     */
    private void bindItemView(View view, PhotoViewHolder holder) {
        view.setOnClickListener(itemClickListener);
        view.setTag(holder);
    }

    @NonNull
    static AlbumPhotoRecord toRecord(PhotoItem item) {
        AlbumPhotoRecord photo = new AlbumPhotoRecord();
        photo.setAlbumId(item.getAlbumId());
        photo.setOwnerId(item.getOwnerId());
        photo.setLocalPath(item.getLocalPath());
        photo.setRemotePath(item.getRemotePath());
        photo.setRemoteId(item.getRemoteId());
        photo.setDayTime(item.getDayTime());
        photo.setDateTaken(item.getDateTaken());
        return photo;
    }

    /**
     * Both callbacks fire after the manager and header map are updated and notifyDataSetChanged
     * has been called; the selected list is null when nothing is selected.
     */
    public interface OnSelectionChangedListener {
        void onItemSelectionChanged(View view, PhotoItem item, boolean isSelected,
                                    List<PhotoItem> selected);
        void onHeaderSelectionChanged(View view, int groupId, boolean isSelected,
                                      List<PhotoItem> selected);
    }
}

/*
 * Backs a sticky-header photo grid in which each cell is one AlbumPhotoRecord and each header is
 * the calendar day given by its day time. setData installs the list, counts how many photos fall
 * on each day and hands the same list to an ImageDetailDialog, and the removal methods repeat
 * those steps. In VIEW mode a cell tap opens the dialog at that position and a header tap starts
 * TimelineDetailActivity for that day; in SELECT mode taps go to a PhotoSelection. Each selection
 * change redraws the grid and is then passed to the registered SelectionListener. records stays
 * null until setData runs, and getView and getHeaderView index it directly.
 */
package com.xiaomi.oga.main.newphoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.crossday.ImageDetailDialog;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.main.detail.widget.ChooseFrameImageView;
import com.xiaomi.oga.main.newphoto.PhotoListResult;
import com.xiaomi.oga.main.newphoto.PhotoSelection;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.widget.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoAdapter extends BaseAdapter implements StickyHeadersAdapter {
    private Context context;

    private ImageDetailDialog imageDetailDialog;
    private PhotoSelection selectionManager;
    private List<AlbumPhotoRecord> records;
    /**
     * Static, so one placeholder drawable is shared by every adapter instance and shown in a cell
     * until ImageLoader fills it.
     */
    private static Drawable grayDrawable = new ColorDrawable(ResourceUtils.getColor(R.color.background_gray_1));
    private String selectAllText = ResourceUtils.getString(R.string.select_all);
    private String deselectAllText = ResourceUtils.getString(R.string.deselect_all);
    // number of photos per day, keyed by day time
    private LongSparseArray<Integer> headerCounts = new LongSparseArray<Integer>();
    /**
     * Starts in VIEW, so taps open photos until setMode(SELECT) is called.
     */
    private ViewMode mode = ViewMode.VIEW;
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public List<AlbumPhotoRecord> getSelectedRecords() {
        return selectionManager.getSelected();
    }

    public int getSelectedCount() {
        return selectionManager.getSelectedCount();
    }

    public void removeRecords(List<AlbumPhotoRecord> removedList) {
        if (CollectionUtils.isEmpty(removedList))
            return;
        // removeAll drops every element equal to any in removedList; refresh then recounts the
        // headers so the day totals stay in step with the grid.
        records.removeAll(removedList);
        refresh();
        // The detail dialog gets the shortened list too, so the positions later passed to
        // show(pos) keep matching grid positions.
        imageDetailDialog.setPhotos(records, null);
    }

    public void removeRecord(AlbumPhotoRecord removed) {
        // remove drops only the first element equal to removed.
        records.remove(removed);
        refresh();
        imageDetailDialog.setPhotos(records, null);
    }

    /**
     * This keeps result.photos itself, so later removals here also change the caller's list.
     */
    public void setData(PhotoListResult result) {
        records = result.photos;
        refresh();
        imageDetailDialog.setPhotos(records, null);
    }

    public ViewMode getMode() {
        return mode;
    }

    public void setMode(ViewMode mode) {
        this.mode = mode;
        // Leaving selection mode discards the selection, and notifyDataSetChanged redraws headers
        // and cells for the new mode.
        if (mode == ViewMode.VIEW)
            selectionManager.clear();
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only: with five records and five selected it returns true without
        // checking which records are selected.
        return CollectionUtils.size(records) == selectionManager.getSelectedCount();
    }

    public void selectAll() {
        selectionManager.selectAll(records);
    }

    public void clearSelection() {
        selectionManager.clear();
    }

    public enum ViewMode {
        VIEW, SELECT;
    }

    public NewPhotoAdapter(Context context) {
        this.context = context;
        imageDetailDialog = new ImageDetailDialog(context);
        imageDetailDialog.setUploadInfoVisible(false);
        selectionManager = new PhotoSelection();
        // Each selection change first redraws the grid so cell frames and header button texts
        // update, then passes the new count on to the outside listener if one is set.
        selectionManager.setListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(int count) {
                notifyDataSetChanged();
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(count);
            }
        });
    }

    private void refresh() {
        // Counts are rebuilt before notifyDataSetChanged, because the header views it redraws read
        // headerCounts.
        recountHeaders();
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Positions outside records get -1, so they share no header with a real day.
        if (!CollectionUtils.isInvalidIndex(position, records)) {
            AlbumPhotoRecord record = records.get(position);
            return record.getDayTime();
        } else {
            return -1;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_photo_header_item,
                    parent, false);
            holder = new HeaderHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.detailView = (ImageView) convertView.findViewById(R.id.detail);
            holder.selectView = (TextView) convertView.findViewById(R.id.select_all);
            holder.selectView.setOnClickListener(headerSelectListener);

            // The holder is kept under the tag_imageview key, leaving the txt_position key for the
            // position that openDetailListener reads.
            convertView.setTag(R.id.tag_imageview, holder);
        } else {
            holder = (HeaderHolder) convertView.getTag(R.id.tag_imageview);
        }

        AlbumPhotoRecord record = records.get(position);
        long headerId = record.getDayTime();
        DateUtils.DateParts parts = DateUtils.toDateParts(headerId);
        String timeText = parts.year + "-" + parts.month + "-" + parts.day;
        holder.timeView.setText(timeText);

        // The day time travels on the select button's tag, so headerSelectListener knows which day
        // was tapped.
        holder.selectView.setTag(headerId);
        if (mode == ViewMode.VIEW) {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.GONE);
            convertView.setOnClickListener(openDetailListener);
        } else {
            holder.detailView.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.VISIBLE);
            // When every photo of the day is selected, e.g. 4 photos counted and 4 selected, the
            // button offers to deselect the whole day; otherwise it offers to select it.
            if (headerCounts.get(headerId) == selectionManager.getDayCount(headerId)) {
                holder.selectView.setText(deselectAllText);
            } else {
                holder.selectView.setText(selectAllText);
            }
            // The header itself does nothing when tapped in SELECT mode; only its select button
            // reacts.
            convertView.setOnClickListener(null);
        }

        convertView.setTag(R.id.txt_position, position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a removal an id follows the slot, not the photo.
        return position;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(records);
    }

    @Override
    public Object getItem(int position) {
        return CollectionUtils.isInvalidIndex(position, records) ? null : records.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another type is replaced, so every cell is a ChooseFrameImageView.
        if (convertView == null || !(convertView instanceof ChooseFrameImageView)) {
            convertView = new ChooseFrameImageView(context);
            ((ChooseFrameImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
        }

        ChooseFrameImageView imageView = (ChooseFrameImageView) convertView;

        AlbumPhotoRecord record = records.get(position);
        imageView.setDrawDurationText(false);
        if ("video".equals(record.getMediaType()))
            imageView.setShowVideo(true);
        else
            imageView.setShowVideo(false);

        // The gray placeholder hides the previous photo of a recycled cell while ImageLoader loads
        // this record into it.
        imageView.setImageDrawable(grayDrawable);
        ImageLoader.getInstance().loadRecord(record, imageView);

        // The position on the plain tag is what itemClickListener and selectItemListener read back
        // to find the record.
        imageView.setTag(position);
        if (mode == ViewMode.VIEW) {
            imageView.showFrame();
            imageView.clearState();
            imageView.setOnClickListener(itemClickListener);
        } else {
            imageView.showFrameOnly();
            imageView.setOnClickListener(selectItemListener);
        }

        // Selected records get the selected look on every rebind, so the selection survives
        // scrolling and view recycling.
        if (selectionManager.isSelected(record)) {
            imageView.select();
        }

        return imageView;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                // The dialog holds the same list as records, so the grid position opens the
                // matching photo.
                int pos = (int) tag;
                if (imageDetailDialog != null) {
                    imageDetailDialog.hideOptions();
                    imageDetailDialog.show(pos);
                }
            }
        }
    };

    private View.OnClickListener headerSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                Logger.debug("NewPhotoGridAdapter", "Empty header id, return");
                return;
            }

            // The tag is the day time set in getHeaderView; it is parsed back through its string
            // form.
            long headerId = Long.parseLong(String.valueOf(tag));
            // Same test as the button text: a fully selected day is cleared, any other day is
            // selected in full.
            if (selectionManager.getDayCount(headerId) == headerCounts.get(headerId)) {
                selectionManager.clearDay(headerId);
            } else {
                List<AlbumPhotoRecord> list = getRecordsForDay(headerId);
                Logger.debug("NewPhotoGridAdapter", "Select by header id %s", headerId);
                selectionManager.selectDay(list, headerId);
            }
        }
    };

    private View.OnClickListener selectItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!(view instanceof ChooseFrameImageView))
                return;

            Object tag = view.getTag();
            if (!(tag instanceof Integer)) {
                Logger.warn(TimelineDetailActivity.class, "Wrong tag type in NewPhotoGridAdapter");
                return;
            }

            int position = Integer.parseInt(String.valueOf(tag));
            AlbumPhotoRecord record = records.get(position);
            // Toggles one record and updates its frame right away on the tapped view.
            if (selectionManager.isSelected(record)) {
                selectionManager.deselect(record);
                ((ChooseFrameImageView) view).showFrame();
            } else {
                selectionManager.select(record);
                ((ChooseFrameImageView) view).select();
            }
        }
    };


    private View.OnClickListener openDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position that getHeaderView stored on the header; the record there
            // supplies the day and album passed to TimelineDetailActivity.
            Object tag = v.getTag(R.id.txt_position);
            if (tag instanceof Integer) {
                int position = (int) tag;
                Intent intent = new Intent(context, TimelineDetailActivity.class);
                intent.putExtra("group_id", records.get(position).getDayTime());
                intent.putExtra("album_id", records.get(position).getAlbumId());
                context.startActivity(intent);
            }
        }
    };

    private List<AlbumPhotoRecord> getRecordsForDay(long headerId) {
        // Returns null when there are no records, otherwise a new list of the records whose day
        // time equals headerId, in list order.
        if (CollectionUtils.isEmpty(records))
            return null;
        List<AlbumPhotoRecord> list = new ArrayList<AlbumPhotoRecord>();
        for (AlbumPhotoRecord record : records) {
            if (record.getDayTime() == headerId)
                list.add(record);
        }
        return list;
    }

    private void recountHeaders() {
        // Clearing first drops days that no longer have photos; e.g. records on days D, D and E
        // give D to 2 and E to 1.
        headerCounts.clear();
        if (CollectionUtils.isEmpty(records))
            return;
        for (AlbumPhotoRecord record : records) {
            long id = record.getDayTime();
            headerCounts.put(id, headerCounts.get(id, 0) + 1);
        }
    }

    /**
     * View references of one header, kept on the view so a recycled header needs no findViewById
     * calls.
     */
    private class HeaderHolder {
        TextView timeView;
        ImageView detailView;
        TextView selectView;
    }
}

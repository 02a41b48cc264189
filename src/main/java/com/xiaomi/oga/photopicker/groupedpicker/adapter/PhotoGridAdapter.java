/*
 * Grid adapter that shows photos newest first, grouped under sticky headers by section. Selection
 * state is written to a shared UploadSelection. The header button toggles every photo in its
 * section, and the per-photo marker toggles one photo and keeps the section's flag in
 * sectionSelected up to date. Tapping an image opens a PhotoDetailDialog at that position;
 * setItems feeds the dialog the same sorted list. sectionSelected is created in setItems, so
 * setItems must run before any header or row is bound or any click is handled.
 */
package com.xiaomi.oga.photopicker.groupedpicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.photopicker.groupedpicker.UploadSelection;
import com.xiaomi.oga.photopicker.groupedpicker.widget.PhotoDetailDialog;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoGridAdapter extends BaseAdapter implements StickyHeadersAdapter {
  private Context context;
  private List<ImageItem> items = new ArrayList<>();
  private View.OnClickListener itemClickListener;
  private UploadSelection selection;
  /**
   * Maps a section number to whether the whole section is marked selected; a missing key means not
   * selected.
   */
  private Map<Integer, Boolean> sectionSelected;
  private PhotoDetailDialog detailView;

  public void setItems(Collection<ImageItem> items) {
    // A collection holding the same items as the current one is ignored.
    if (items.size() == this.items.size() && new HashSet<>(this.items).containsAll(items)) {
      return;
    }
    this.items.clear();
    this.items.addAll(items);
    if (sectionSelected == null) {
      // The section map is created only once, on the first call that gets past the check above.
      sectionSelected = CollectionUtils.newMap(this.items.size());
    }

    // Items of sections already marked as selected join the selection
    Set<ImageItem> selected = new HashSet<>();
    selected.clear();
    for (ImageItem item : items) {
      if (isSectionSelected(item.getSection())) {
        selected.add(item);
      }
    }
    // Items from already flagged sections are added to the shared selection, which posts a change
    // event when the set is non-empty.
    selection.addItems(selected);
    // Long.signum keeps the result in int range. For example, taken times 5 and 9 give signum(9 -
    // 5) = 1, so the newer item at 9 comes first.
    Collections.sort(this.items, (o1, o2) -> Long.signum(o2.getTakenTimeMillis() - o1.getTakenTimeMillis()));
    notifyDataSetChanged();
    Logger.debug(this, "Upload photo : grid adapter set dataset");
    if (detailView != null) {
      Logger.debug(this, "Upload photo : grid adapter set detail dataset");
      // The dialog receives the sorted list, in grid order, which DetailClickListener's positions
      // rely on.
      detailView.setItems(this.items);
    }
  }

  @Override
  public long getHeaderId(int position) {
    if (CollectionUtils.isEmpty(items)) {
      return 0;
    }
    // The section number is the header id, so rows with equal sections share one header.
    return items.get(position).getSection();
  }

  public void setOnItemClickListener(View.OnClickListener listener) {
    itemClickListener = listener;
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    if (CollectionUtils.isEmpty(items)) {
      return null;
    }
    HeaderHolder headerHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.upload_header_item_with_button, parent, false);
      headerHolder = new HeaderHolder();
      convertView.setTag(headerHolder);
      headerHolder.time = (TextView) convertView.findViewById(R.id.time);
      headerHolder.selectAll = (TextView) convertView.findViewById(R.id.select_all);
    } else {
      headerHolder = (HeaderHolder) convertView.getTag();
    }

    ImageItem item = items.get(position);
    headerHolder.time.setText(item.getTakenTime());
    // The tag carries the section number that SelectAllClickListener reads back.
    headerHolder.selectAll.setTag(item.getSection());
    if (!isSectionSelected(item.getSection())) {
      headerHolder.selectAll.setText(ResourceUtils.getString(R.string.select_all));
    } else {
      headerHolder.selectAll.setText(ResourceUtils.getString(R.string.deselect_all));
    }
    headerHolder.selectAll.setOnClickListener(selectAllClickListener);
    Logger.debug(this, "position=%s, takenTime=%s", position, item.getTakenTime());
    return convertView;
  }

  @Override
  public int getCount() {
    return CollectionUtils.size(items);
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position is used as the id; setItems re-sorts the list, which is why hasStableIds
    // returns false.
    return position;
  }

  private DetailClickListener detailClickListener = new DetailClickListener();
  private SelectClickListener selectClickListener = new SelectClickListener();
  private SelectAllClickListener selectAllClickListener = new SelectAllClickListener();

  private class SelectAllClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      Integer section = (Integer) v.getTag();
      Logger.debug("PickerGridAdapter", "Select All : select all in upload photo section %s", section);
      Set<ImageItem> selectItems = new HashSet<>();
      // The flag is read before toggling: a flagged section is removed as a whole, and any other
      // section is added as a whole.
      boolean hasSelected = isSectionSelected(section);
      for (int i = 0; i < items.size(); i++) {
        ImageItem item = items.get(i);
        if (item.getSection() == section) {
          selectItems.add(item);
        }
      }
      if (CollectionUtils.isEmpty(selectItems)) {
        // A section with no items leaves its flag unchanged.
        return;
      }
      if (!hasSelected) {
        selection.addItems(selectItems);
      } else {
        selection.removeItems(selectItems);
      }
      sectionSelected.put(section, !hasSelected);
      notifyDataSetChanged();
    }
  }

  private class SelectClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
      // The position tag comes from getView; clicks whose parent is not a RelativeLayout are
      // ignored.
      Integer position = (Integer) v.getTag();
      ViewParent parent = v.getParent();
      Logger.debug(this, "Upload photo listener : select");
      if (parent instanceof RelativeLayout) {
        ImageItem item = items.get(position);
        Integer section = item.getSection();
        boolean hasSelected = selection.contains(item);
        // The highlight is set at once for the new state, before the selection changes and the
        // list refreshes.
        UiUtils.setViewHighlight((View) parent, v instanceof ImageView ? (ImageView) v : null, !hasSelected);
        if (!hasSelected) {
          selection.addItem(item);
          // The section counts as selected once all of its items are
          if (selection.countSection(section) == countSection(section)) {
            sectionSelected.put(section, true);
          }
        } else {
          selection.removeItem(item);
          // Deselecting any photo clears the section flag, so the header shows "select all" again.
          if (isSectionSelected(section)) {
            sectionSelected.put(section, false);
          }
        }

        if (itemClickListener != null) {
          itemClickListener.onClick(v);
        }
        notifyDataSetChanged();
      }
    }
  }

  private class DetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
      Logger.debug(this, "Upload photo listener : show detail");
      Object tag = v.getTag();
      // The image's Integer tag is its grid position, set in getView.
      if (tag instanceof Integer) {
        Integer position = (Integer) tag;
        if (detailView != null) {
          detailView.showAt(position);
        }
      }
    }
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  public PhotoGridAdapter(Context context, UploadSelection selection) {
    this.context = context;
    // The dialog shares this adapter's selection and is created once, here.
    this.detailView = new PhotoDetailDialog(context, selection);
    this.detailView.createDialog(null);
    this.selection = selection;
  }

  /**
   * Counts this adapter's items in the section, for comparison with the selection's count of the
   * same section.
   */
  private long countSection(Integer section) {
    long count = 0;
    for (ImageItem item : items) {
      if (item.getSection() == section) {
        count++;
      }
    }
    return count;
  }

  private boolean isSectionSelected(Integer section) {
    Boolean hasSelected = sectionSelected.get(section);
    return hasSelected != null && hasSelected;
  }

  private class HeaderHolder {
    TextView time;
    TextView selectAll;
  }

  private class GridItemHolder {
    ImageView select;
    SquareImageView image;
    RelativeLayout coverLayer;
    RelativeLayout selectHolder;
    /**
     * The last path loaded into this row, used to skip reloading when the row is bound to the same
     * photo again.
     */
    String path;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ImageItem item = items.get(position);
    GridItemHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.upload_photolist_item, parent, false);
      holder = new GridItemHolder();
      convertView.setTag(holder);
      holder.select = (ImageView) convertView.findViewById(R.id.select);
      holder.image = (SquareImageView) convertView.findViewById(R.id.image);
      holder.coverLayer = (RelativeLayout) convertView.findViewById(R.id.cover_layer);
      holder.selectHolder = (RelativeLayout) convertView.findViewById(R.id.select_holder);
      holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    } else {
      holder = (GridItemHolder) convertView.getTag();
    }
    // A photo is highlighted when it is selected itself or when its whole section is flagged.
    boolean hasSelected = selection.contains(item) || isSectionSelected(item.getSection());
    UiUtils.setViewHighlight(holder.coverLayer, holder.select, hasSelected);
    String path = item.getPath();
    // Position tags are set on every bind; loading and listeners are redone only when this row
    // shows a different path than before.
    holder.selectHolder.setTag(position);
    holder.image.setTag(position);
    if (!TextUtils.equals(holder.path, path)) {
      holder.path = path;
      // Images are requested at 300×300 for the grid cell.
      DisplayOptions options = new DisplayOptions.Builder().setWidth(300).setHeight(300).build();
      ImageLoader.getInstance().loadUrl(context, path, holder.image, options);
      holder.selectHolder.setOnClickListener(selectClickListener);
      holder.image.setOnClickListener(detailClickListener);
    }
    return convertView;
  }
}

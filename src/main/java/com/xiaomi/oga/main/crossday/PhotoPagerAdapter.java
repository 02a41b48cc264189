/*
 * Shows one PhotoView page per album photo record in a ViewPager, with getCount equal to the list
 * size, unlike the looping adapter it mirrors. destroyItem caches pages under the SHA-1 tag that
 * instantiateItem sets, and instantiateItem reuses them, preferring the view that last showed the
 * same record. Collected state is a set of remote ids. The constructor seeds it from
 * CollectMediaTable, and setRecords rebuilds it wholesale and then calls notifyDataSetChanged.
 * Because getItemPosition returns POSITION_NONE, every page is recreated at that point.
 */
package com.xiaomi.oga.main.crossday;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @see InfinitePhotoPagerAdapter
 */
class PhotoPagerAdapter extends PagerAdapter {

  /**
   * Null until a non-empty list reaches the constructor or setRecords.
   */
  private List<AlbumPhotoRecord> records;
  private Context context;
  private Map<String, PhotoView> holderViews = new HashMap<>();
  private PhotoView.OnViewTapListener tapListener;
  private Set<Long> selectedIds;

  PhotoPagerAdapter(Context context, List<AlbumPhotoRecord> records, PhotoView.OnViewTapListener listener) {
    this.context = context;
    if (CollectionUtils.isNotEmpty(records)) {
      this.records = new ArrayList<>(records);
      this.selectedIds = new HashSet<>();
      for (AlbumPhotoRecord record : this.records) {
        if (CollectMediaTable.isMediaCollected(record.getRemoteId())) {
          selectedIds.add(record.getRemoteId());
        }
      }
    }

    this.tapListener = listener;
  }

  public void setRecords(List<AlbumPhotoRecord> records) {
    // A null or empty list is ignored entirely, so the previous records and selection stay in
    // place.
    if (CollectionUtils.isNotEmpty(records)) {
      if (this.records == null) {
        this.records = new ArrayList<>(records);
      } else {
        this.records.clear();
        // The caller's list is copied in both branches, so later changes to it do not affect the
        // pager.
        this.records.addAll(records);
      }
      // Rebuilt from CollectMediaTable, so toggles made earlier through setSelected are discarded.
      this.selectedIds = new HashSet<>();
      for (AlbumPhotoRecord record : this.records) {
        if (CollectMediaTable.isMediaCollected(record.getRemoteId())) {
          selectedIds.add(record.getRemoteId());
        }
      }
      notifyDataSetChanged();
    }
  }

  void updateRecord(AlbumPhotoRecord record) {
    if (CollectionUtils.isEmpty(records) || record == null) {
      return;
    }
    int index = records.indexOf(record);
    if (index >= 0) {
      records.set(index, record);
    }
  }

  void removeRecord(AlbumPhotoRecord record) {
    records.remove(record);
    selectedIds.remove(record.getAlbumId());
  }

  public boolean isSelected(int position) {
    // Positions outside the list, or a null list, count as not selected.
    if(CollectionUtils.isInvalidIndex(position, records)) {
      return false;
    }

    AlbumPhotoRecord record = records.get(position);
    if (record != null) {
      return selectedIds.contains(record.getRemoteId());
    }

    return false;
  }

  public void setSelected(int position, boolean isSelected) {
    // Out-of-range positions are ignored.
    if (CollectionUtils.isInvalidIndex(position, records)) {
      return;
    }

    AlbumPhotoRecord record = records.get(position);
    if (isSelected) {
      selectedIds.add(record.getRemoteId());
    } else {
      selectedIds.remove(record.getRemoteId());
    }
  }

  @Override
  public int getCount() {
    return CollectionUtils.size(records);
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Forces every page to be destroyed and rebuilt on notifyDataSetChanged, so new record lists
    // appear.
    return POSITION_NONE;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    if (CollectionUtils.isEmpty(records)) {
      return null;
    }

    // The pager only passes positions below getCount, so the modulo leaves them unchanged. For
    // example, with 5 records, position 4 maps to index 4.
    AlbumPhotoRecord record = records.get(position % records.size());
    PhotoView photoView;

    // Reuses the cached view keyed by this record's SHA-1 if there is one, otherwise any cached
    // view; the image is reloaded in either case.
    if (holderViews.isEmpty()) {
      photoView = newPhotoView();
    } else {
      String key = record.getSha1();
      photoView = holderViews.remove(key);
      if (photoView == null) {
        key = holderViews.keySet().iterator().next();
        photoView = holderViews.remove(key);
      }
    }

    // Covers a cache entry that yielded no view, so a page is always returned.
    if (photoView == null) {
      Logger.debug(this, "Cross-day View : Error! Didn't get View");
      photoView = newPhotoView();
    }

    container.addView(photoView);
    if ("video".equals(record.getMediaType())) {
      photoView.setShowVideo(true);
      photoView.refreshVideoState();
    } else {
      photoView.setShowVideo(false);
    }

    // Set ImageView
    DisplayOptions.Builder builder = new DisplayOptions.Builder();
    builder.setTransition(DisplayOptions.Transition.NONE);
    builder.setOriginalSize();
    ImageLoader.getInstance().loadRecord(context, record, photoView, builder.build());
    // This tag is the key destroyItem uses to return the view to holderViews.
    photoView.setTag(record.getSha1());
    return photoView;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    if (!(object instanceof PhotoView)) {
      Logger.debug(this, "Cross-day View : Wrong View Type, return directly");
      return;
    }

    PhotoView photoView = (PhotoView) object;
    container.removeView(photoView);
    // A missing tag turns into "null", the same string as "" + null, so untagged views are dropped
    // rather than cached.
    String tag = String.valueOf(photoView.getTag());
    if (!tag.equals("" + null)) {
      holderViews.put(tag, photoView);
    }
  }

  private PhotoView newPhotoView() {
    PhotoView photoView = new PhotoView(context);
    photoView.setOnViewTapListener(tapListener);
    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    return photoView;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }
}

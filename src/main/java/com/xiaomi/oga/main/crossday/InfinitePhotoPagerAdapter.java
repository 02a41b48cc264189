/*
 * Feeds a ViewPager with PhotoView pages for a list of album photo records and presents the list
 * as an endless loop: getCount reports Integer.MAX_VALUE, and instantiateItem maps a pager
 * position to a record by taking the position modulo the list size. destroyItem keeps removed
 * pages in a cache keyed by the record's SHA-1 tag, and instantiateItem reuses them, preferring
 * the view that last showed the same record. A set of remote ids records which items are
 * collected. It is seeded from CollectMediaTable, extended when records are appended or prepended,
 * and toggled through setSelected. getItemPosition returns POSITION_NONE, so every page is rebuilt
 * after a data-set change.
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

class InfinitePhotoPagerAdapter extends PagerAdapter {

  /**
   * Stays null when the constructor gets an empty list, until appendRecords or prependRecords
   * creates it.
   */
  private List<AlbumPhotoRecord> records;
  private Context context;
  private Map<String, PhotoView> viewCache = new HashMap<>();
  private PhotoView.OnViewTapListener tapListener;
  /**
   * Also null in the empty-constructor case; updateSelectedIds creates it on first use.
   */
  private Set<Long> selectedIds;

  InfinitePhotoPagerAdapter(
      List<AlbumPhotoRecord> records,
      Context context,
      PhotoView.OnViewTapListener listener) {
    if (CollectionUtils.isNotEmpty(records)) {
      this.records = new ArrayList<>(records);
      updateSelectedIds(null);
    }

    this.context = context;
    this.tapListener = listener;
  }

  /**
   * A null argument rebuilds the set from scratch over all records. A list argument only adds the
   * collected ids of those new records to the existing set, so toggles made through setSelected
   * survive an append or prepend.
   */
  private void updateSelectedIds(List<AlbumPhotoRecord> extendRecords) {
    List<AlbumPhotoRecord> checkRecords = extendRecords;
    if (checkRecords == null) {
      selectedIds = new HashSet<>();
      checkRecords = this.records;
    }

    if (selectedIds == null) {
      selectedIds = new HashSet<>();
    }

    for (AlbumPhotoRecord record : checkRecords) {
      if (CollectMediaTable.isMediaCollected(record.getRemoteId())) {
        selectedIds.add(record.getRemoteId());
      }
    }
  }

  void updateRecord(AlbumPhotoRecord record) {
    if (CollectionUtils.isEmpty(records) || record == null) {
      return;
    }
    // indexOf relies on AlbumPhotoRecord's equals. The incoming object replaces the first stored
    // record equal to it, and a record with no match is ignored.
    int index = records.indexOf(record);
    if (index >= 0) {
      records.set(index, record);
    }
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Makes the pager destroy and recreate every page on notifyDataSetChanged, so replaced,
    // prepended or removed records are shown.
    return POSITION_NONE;
  }

  public boolean isEmpty() {
    return CollectionUtils.isEmpty(this.records);
  }

  void removeRecord(AlbumPhotoRecord record) {
    records.remove(record);
    selectedIds.remove(record.getRemoteId());
  }

  public AlbumPhotoRecord getRecord(int position) {
    // getRecord, isSelected and setSelected take an index into the record list, not the looping
    // pager position used by instantiateItem.
    if (CollectionUtils.isInvalidIndex(position, records)) {
      return null;
    }

    return records.get(position);
  }

  public boolean isSelected(int position) {
    AlbumPhotoRecord record = getRecord(position);

    if (record != null) {
      return selectedIds.contains(record.getRemoteId());
    }

    return false;
  }

  public void setSelected(int position, boolean isSelected) {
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

  public void replaceRecord(int position, AlbumPhotoRecord record) {
    if (CollectionUtils.isInvalidIndex(position, records)) {
      Logger.debug(this, "Replace data, invalid position %s, size %s", position, size());
      return;
    }
    records.set(position, record);
  }

  int size() {
    return CollectionUtils.size(records);
  }

  void appendRecords(List<AlbumPhotoRecord> extendRecords) {
    // An empty list is replaced as well as a null one. Either way the new records end up in a
    // fresh list.
    if (CollectionUtils.isEmpty(records)) {
      records = new ArrayList<>();
    }
    records.addAll(extendRecords);

    updateSelectedIds(extendRecords);
  }

  void prependRecords(List<AlbumPhotoRecord> extendRecords) {
    if (CollectionUtils.isEmpty(records)) {
      records = new ArrayList<>();
    }
    // Inserting at the front shifts every existing record's index by the number prepended. For
    // example, with 3 records and 2 prepended, the old index 0 becomes 2.
    records.addAll(0, extendRecords);

    updateSelectedIds(extendRecords);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    if (CollectionUtils.isEmpty(records)) {
      return null;
    }

    // Wraps the unbounded pager position onto the list. For example, with 10 records, position 23
    // shows record 3.
    AlbumPhotoRecord record = records.get(position % records.size());
    PhotoView photoView;

    // Cache lookup tries the view that last showed this record's SHA-1 first, then takes any
    // cached view; either way the image is loaded again below.
    if (viewCache.isEmpty()) {
      photoView = newPhotoView();
    } else {
      String key = record.getSha1();
      photoView = viewCache.remove(key);
      if (photoView == null) {
        key = viewCache.keySet().iterator().next();
        photoView = viewCache.remove(key);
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
    // The SHA-1 tag is the key destroyItem later uses to put the view back in the cache.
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
    // String.valueOf on a missing tag gives "null", which equals "" + null, so views that never
    // got a tag are not cached.
    String tag = String.valueOf(photoView.getTag());
    if (!tag.equals("" + null)) {
      viewCache.put(tag, photoView);
    }
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @Override
  public int getCount() {
    // An effectively unbounded count lets the user keep swiping in both directions while the
    // modulo in instantiateItem cycles through the records.
    return Integer.MAX_VALUE;
  }

  private PhotoView newPhotoView() {
    PhotoView photoView = new PhotoView(context);
    photoView.setOnViewTapListener(tapListener);
    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    return photoView;
  }
}

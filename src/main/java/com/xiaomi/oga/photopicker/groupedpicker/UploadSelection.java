/*
 * Keeps the set of photos chosen for upload and sends them to the current baby album. Add and
 * remove calls change the set and post a SelectionChangedEvent on the shared event bus so
 * listeners can refresh. upload picks a path by network: on Wi-Fi it uploads at once, on another
 * connection it asks for confirmation first, and with no connection it shows an error toast.
 * doUpload drops photos with repeated SHA-1 values, reports statistics, hands the remaining items
 * to ManualUploadManager, reports per-section media stats and then closes the calling activity.
 */
package com.xiaomi.oga.photopicker.groupedpicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.MediaStatisHelper;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadSelection {
  /**
   * Set semantics come from ImageItem's equals and hashCode, so adding an item that is already
   * present leaves one copy.
   */
  private Set<ImageItem> items = new HashSet<>();

  /**
   * Only code in this package can construct a selection.
   */
  UploadSelection() {}

  public void addItem(ImageItem imageItem) {
    items.add(imageItem);
    // The add result is not checked, so an event is posted even when the item was already in the
    // set.
    EventBusProvider.getEventBus().post(new SelectionChangedEvent());
  }

  public void addItems(Collection<ImageItem> itemsToAdd) {
    // An empty collection returns before posting, so a call that changes nothing fires no event.
    if (CollectionUtils.isEmpty(itemsToAdd)) {
      return;
    }
    items.addAll(itemsToAdd);
    EventBusProvider.getEventBus().post(new SelectionChangedEvent());
  }

  /**
   * Linear scan of the selection. PhotoGridAdapter compares this count with its own count for the
   * same section to decide whether the whole section is selected.
   */
  public long countSection(Integer section) {
    long count = 0;
    for (ImageItem item : items) {
      if (item.getSection() == section) {
        count++;
      }
    }
    return count;
  }

  public void removeItem(ImageItem imageItem) {
    items.remove(imageItem);
    EventBusProvider.getEventBus().post(new SelectionChangedEvent());
  }

  public void removeItems(Collection<ImageItem> itemsToRemove) {
    if (CollectionUtils.isEmpty(itemsToRemove)) {
      return;
    }
    items.removeAll(itemsToRemove);
    EventBusProvider.getEventBus().post(new SelectionChangedEvent());
  }

  /**
   * Unlike the add and remove methods, clearing posts no SelectionChangedEvent.
   */
  public void clear() {
    items.clear();
  }

  public boolean contains(ImageItem item) {
    return items.contains(item);
  }

  public int size() {
    return items.size();
  }

  public void upload(final Context context) {
    if (NetworkUtil.isWifi(context)) {
      doUpload(context);
      return;
    }
    if (NetworkUtil.isNetworkAvailable(context)) {
      // Connected but not on Wi-Fi: the upload runs only if the user confirms the warning dialog.
      confirmMobileUpload(context);
      return;
    }
    ToastUtils.showToast(R.string.network_error);
  }

  private void confirmMobileUpload(final Context context) {
    UiUtils.showTwoButtonDialog(context, ResourceUtils.getString(R.string.upload_network_final_warning), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog's confirm button leads to the same doUpload as the Wi-Fi path.
        doUpload(context);
      }
    }, null);
  }

  private void doUpload(Context context) {
    // With nothing selected the method returns early, and the activity is not finished either.
    if (CollectionUtils.isEmpty(items)) {
      return;
    }

    // Drop photos whose SHA-1 matches one already selected
    List<ImageItem> repeat = new ArrayList<>();
    // The first item seen for each SHA-1, in set iteration order, is kept and later ones go to
    // repeat. For example, with three items where two share a hash, repeat holds 1, the toast
    // shows 1 and the selection itself shrinks to 2.
    Set<String> sha1Set = new HashSet<>();
    for (ImageItem selectionItem : items) {
      if (sha1Set.contains(selectionItem.getSha1())) {
        repeat.add(selectionItem);
        continue;
      }
      sha1Set.add(selectionItem.getSha1());
    }
    if (repeat.size() > 0) {
      ToastUtils.showLongToast(StringUtils.format(ResourceUtils.getString(R.string.removed_repeated_photo), repeat.size()));
      items.removeAll(repeat);
    }

    Map<String, String> params = ParamBuilder.create().putInt("UploadPhotoSize", CollectionUtils.size(items)).getParams();
    // dateNum comes from countDays over the items left after duplicates were removed.
    params.put("dateNum", String.valueOf(countDays(items)));
    StatisUtil.getInstance().reportEvent("ConfirmUploadInUploadPhoto", params);
    BabyAlbumRecord babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
    // The upload is skipped and only logged when there is no album or its id is 0. The code below
    // still runs in that case, so the activity still finishes.
    if (babyAlbum == null || babyAlbum.getAlbumId() == 0) {
      Logger.error(this, "upload selected error %s", babyAlbum);
    } else {
      ManualUploadManager.getInstance().uploadImages(new ArrayList<>(items), babyAlbum.getAlbumId());
    }

    // Media stats are reported whenever an album object exists, using its id as is.
    if (babyAlbum != null) {
      reportUpload(babyAlbum.getAlbumId(), new ArrayList<>(items));
    }

    // The activity is finished only when the context is an Activity; any other context is left
    // alone.
    if (context instanceof Activity) {
      ((Activity) context).finish();
    }
  }

  private static void reportUpload(long albumId, Collection<ImageItem> items) {
    MediaStatisHelper.reportMediaStatis(albumId, sectionIterator(items), false, "UploadPhotoManual");
  }

  /**
   * The adapter is lazy: each next() wraps the following item, and the provider reports that
   * item's section number as its id.
   */
  private static Iterator<MediaStatisHelper.MediaIdProvider> sectionIterator(final Collection<ImageItem> items) {
    return new Iterator<MediaStatisHelper.MediaIdProvider>() {
      Iterator<ImageItem> iterator = items.iterator();
      @Override
      public boolean hasNext() {
        return iterator.hasNext();
      }

      @Override
      public MediaStatisHelper.MediaIdProvider next() {
        final ImageItem item = iterator.next();
        return new MediaStatisHelper.MediaIdProvider() {
          @Override
          public long getId() {
            return item.getSection();
          }
        };
      }
    };
  }

  // Counts the photos' distinct days: sorted by taken time, each gap of a day or more starts a new one
  private static int countDays(Set<ImageItem> items) {
    List<ImageItem> list = new ArrayList<>(items);
    Collections.sort(list, new Comparator<ImageItem>() {
      @Override
      public int compare(ImageItem o1, ImageItem o2) {
        // The times are compared directly rather than subtracted, so the comparator cannot
        // overflow.
        long t1 = o1.getTakenTimeMillis();
        long t2 = o2.getTakenTimeMillis();
        if (t1 == t2) {
          return 0;
        }
        return t1 > t2 ? 1 : -1;
      }
    });
    // 86,400,000 ms fits in an int, so the int product is exact before it widens to long.
    long oneDay = 24 * 3600 * 1000;
    int count = 1;
    // Only gaps between neighbours in sorted order count, not calendar days. For example, times
    // 0h, 10h, 30h and 55h give gaps of 10, 20 and 25 hours, so the result is 2. A single item
    // returns 1.
    for (int i = 1; i < list.size(); i++) {
      long dc = list.get(i).getTakenTimeMillis() - list.get(i - 1).getTakenTimeMillis();
      if (dc >= oneDay) {
        count++;
      }
    }
    return count;
  }
}

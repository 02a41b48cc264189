/*
 * Loads photos for the profile screen and hands them to a ProfileView. When an album record is
 * set, loadPhotos reads that album's records from AlbumPhotoTable in one SimpleTask, keeps the
 * images and sorts them. Otherwise it pages through recent device images with an AsyncTask on the
 * default thread pool, turning each page into AlbumPhotoRecords. Both paths report through
 * PhotoLoadCallback, which forwards to whatever view is current: photos for a non-empty result,
 * showEmpty otherwise. Setting a null view cancels any running task.
 */
package com.xiaomi.oga.main.me.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.profile.ProfileContract.ProfileView;
import com.xiaomi.oga.repo.RecentImages;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AlbumPhotoPresenter {

  private SdCardPhotoTask sdCardTask;
  private BabyAlbumRecord albumRecord;
  private ProfileView profileView;
  /**
   * Each task field holds the latest task of its kind. loadPhotos cancels the old one with
   * interruption before replacing it, and cancelTasks clears both.
   */
  private AlbumPhotoLoadTask photoLoadTask;

  AlbumPhotoPresenter(ProfileView profileView) {
    setProfileView(profileView);
  }

  /**
   * Chooses the source for the next loadPhotos: a non-null record loads that album, and null falls
   * back to recent device images. It does not reload by itself.
   */
  void setAlbumRecord(BabyAlbumRecord albumRecord) {
    this.albumRecord = albumRecord;
  }

  public void loadPhotos() {
    if (albumRecord != null) {
      if (photoLoadTask != null) {
        photoLoadTask.cancel(true);
      }
      photoLoadTask = new AlbumPhotoLoadTask(albumRecord, new PhotoLoadCallback() {
        @Override
        public void onPhotosLoaded(List<AlbumPhotoRecord> photos) {
          // The view is read when the result arrives, not when the task starts, so a view cleared
          // in the meantime gets nothing.
          if (profileView != null) {
            profileView.showPhotos(photos);
          }
        }

        @Override
        public void onNoPhotos() {
          if (profileView != null) {
            profileView.showEmpty();
          }
        }
      });
      // This runs through SimpleTask's own execute, while the device path below picks the default
      // executor explicitly.
      photoLoadTask.execute();
    } else {
      if (sdCardTask != null) {
        sdCardTask.cancel(true);
      }
      sdCardTask = new SdCardPhotoTask(new PhotoLoadCallback() {
        @Override
        public void onPhotosLoaded(List<AlbumPhotoRecord> photos) {
          if (profileView != null) {
            profileView.showPhotos(photos);
          }
        }

        @Override
        public void onNoPhotos() {
          if (profileView != null) {
            profileView.showEmpty();
          }
        }
      });
      sdCardTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }
  }

  public void setProfileView(ProfileView profileView) {
    this.profileView = profileView;
    // Clearing the view also cancels both tasks, so passing null doubles as the detach step.
    if (profileView == null) {
      cancelTasks();
    }
  }

  private void cancelTasks() {
    if (photoLoadTask != null) {
      photoLoadTask.cancel(true);
      photoLoadTask = null;
    }
    if (sdCardTask != null) {
      sdCardTask.cancel(true);
      sdCardTask = null;
    }
  }

  private static class AlbumPhotoLoadTask extends SimpleTask {
    private PhotoLoadCallback callback;
    private BabyAlbumRecord albumRecord;

    AlbumPhotoLoadTask(BabyAlbumRecord albumRecord,
        PhotoLoadCallback callback) {
      this.albumRecord = albumRecord;
      this.callback = callback;
    }

    @Override
    protected Object compute() {
      return queryPhotos();
    }

    @Override
    protected void onResult(Object result) {
      deliverResult((List<AlbumPhotoRecord>) result);
    }

    /**
     * Reads every record of the album and then keeps only images. albumRecord is non-null here
     * because loadPhotos checks it before creating this task.
     */
    protected List<AlbumPhotoRecord> queryPhotos() {
      return filterImages(
          AlbumPhotoTable.queryByAlbum(albumRecord.getAlbumId()));
    }

    protected void deliverResult(List<AlbumPhotoRecord> result) {
      // A task cancelled by a newer load or by detaching drops its result instead of reaching the
      // view.
      if (isCancelled()) {
        return;
      }

      if (callback != null) {
        // Anything CollectionUtils does not count as non-empty, including an all-video album after
        // filtering, goes to onNoPhotos.
        if (CollectionUtils.isNotEmpty(result)) {
          callback.onPhotosLoaded(result);
        } else {
          callback.onNoPhotos();
        }
      }
    }

    private List<AlbumPhotoRecord> filterImages(List<AlbumPhotoRecord> records) {
      final List<AlbumPhotoRecord> list = new ArrayList<>();
      for (AlbumPhotoRecord record : records) {
        // The constant-first equals keeps a null media type from throwing, and such records are
        // dropped.
        if ("image".equals(record.getMediaType())) {
          list.add(record);
        }
      }
      Collections.sort(list, new AlbumPhotoRecord.AlbumPhotoComparator());
      return list;
    }
  }

  private static class SdCardPhotoTask extends AsyncTask<Void, List<AlbumPhotoRecord>, Void> {

    private PhotoLoadCallback callback;
    private boolean delivered = false;

    SdCardPhotoTask(PhotoLoadCallback callback) {
      this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
      // Pages by offset. Each pass asks for the page at offset and then advances by the query
      // limit, so a limit of 50 gives offsets 0, 50, 100 and so on. A null page ends the loop, and
      // cancellation is checked once per page.
      int limit = RecentImages.getQueryLimit();
      int offset = 0;
      final Context context = AppContextHolder.getAppContext();
      while (!isCancelled()) {
        final List<ImageItem> items = RecentImages.loadRecentImages(context, offset, false, -1L);
        if (items == null) {
          return null;
        }
        // Each page is published on its own, so the callback can fire once for every non-empty
        // page.
        publishProgress(convertToRecords(items));
        offset += limit;
      }
      return null;
    }

    @Override
    protected void onProgressUpdate(List<AlbumPhotoRecord>... values) {
      super.onProgressUpdate(values);
      if (CollectionUtils.isEmpty(values)) {
        Logger.d("GetPhotoFromSDCardAsyncTask", "Empty data");
        return;
      }
      // Empty pages are skipped and leave delivered unset.
      if (callback != null && CollectionUtils.isNotEmpty(values[0])) {
        if (isCancelled()) {
          return;
        }
        callback.onPhotosLoaded(values[0]);
        // Records that at least one page reached the callback, so onPostExecute does not report
        // empty afterwards.
        delivered = true;
      }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // onNoPhotos is sent only when no page was delivered and the task was not cancelled.
      if (!delivered && callback != null && !isCancelled()) {
        callback.onNoPhotos();
      }
    }

    /**
     * Copies only the sha1, album id and path from each item, and marks every record as an image
     * to match what the album path keeps.
     */
    private List<AlbumPhotoRecord> convertToRecords(List<ImageItem> items) {
      final LinkedList<AlbumPhotoRecord> records = new LinkedList<>();
      AlbumPhotoRecord record;
      for (ImageItem item : items) {
        record = new AlbumPhotoRecord();
        record.setSha1(item.getSha1());
        record.setAlbumId(item.getAlbumId());
        record.setLocalPath(item.getPath());
        record.setMediaType("image");
        records.add(record);
      }
      return records;
    }
  }

  /**
   * On the album path exactly one method is called per load. On the device path onPhotosLoaded may
   * come once per page, and onNoPhotos comes only when nothing was delivered.
   */
  interface PhotoLoadCallback {
    void onPhotosLoaded(List<AlbumPhotoRecord> photos);

    void onNoPhotos();
  }
}

/*
 * Loads the photos for the new-photo screen in a task and deletes chosen photos. loadData reads
 * the intent's extras, looks up the album and its member names, and picks one PhotoFetcher from
 * those extras. It then names each day after the other uploaders and sorts the photos before
 * handing a PhotoListResult or an error hint to the callback. The album and member-name map are
 * fields shared by loading and getAlbum, so getAlbum returns null until a load has found the
 * album.
 */
package com.xiaomi.oga.main.newphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.util.LongSparseArray;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.detail.DeletePhotosTask;
import com.xiaomi.oga.main.newphoto.fetcher.AlbumRecordFetcher;
import com.xiaomi.oga.main.newphoto.fetcher.BatchRecordFetcher;
import com.xiaomi.oga.main.newphoto.fetcher.IntentRecordFetcher;
import com.xiaomi.oga.main.newphoto.fetcher.SinglePushFetcher;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class NewPhotoBizImpl implements NewPhotoBiz {

    private SimpleTask<PhotoListResult> loadTask;
    /**
     * Maps user id to display name; loadAlbum fills it and buildDayNames reads it. Entries are
     * added or overwritten, never removed.
     */
    private LongSparseArray<String> uploaderNames = new LongSparseArray<>();
    private BabyAlbumRecord album;


    @Override
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadData(final Intent intent, final LoadCallback callback) {
        // Only a task that still reports RUNNING blocks a new load; a task with any other status
        // is replaced.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.log("NewPhotoBizImpl", "Prepare data task already running");
            return;
        }
        loadTask = new SimpleTask<PhotoListResult>() {

            private long pushId;
            private long albumId;
            private Set<Long> remoteIds;
            private boolean remote;
            private String uploadSource;
            private boolean recommend;
            private String errorMessage;

            @Override
            protected void onPreRun() {
                super.onPreRun();
                // Missing extras default to 0 or false.
                pushId = intent.getLongExtra("Push_Id", 0L);
                albumId = intent.getLongExtra("baby_album_id", 0L);
                remote = intent.getBooleanExtra("remote", false);
                // Only the FamilyUpload flag is read here, and absent or false means GalleryAuto.
                uploadSource = intent.getBooleanExtra("Family_Upload", false) ?
                        "FamilyUpload" : "GalleryAuto";
                recommend = intent.getBooleanExtra("key_recommend", false);
            }

            @Override
            protected PhotoListResult compute() {
                return fetchPhotos();
            }

            protected PhotoListResult fetchPhotos() {
                Context context = AppContextHolder.getAppContext();
                // Also fills album and uploaderNames, which the batch fetcher and buildDayNames
                // depend on.
                if (!loadAlbum(albumId)) {
                    Logger.log(this, "Album is null, finish directly");
                    errorMessage = ResourceUtils.getString(R.string.family_removed_hint);
                    return null;
                }
                OgaSyncService.syncMedias(context, albumId);
                PhotoFetcher fetcher;
                // The first match wins: a positive push id beats remote, and remote beats
                // recommend. Example: Push_Id 5 with remote true still uses SinglePushFetcher.
                if (pushId > 0) {
                    fetcher = new SinglePushFetcher(pushId);
                    Logger.log(this, "Batched list : remote single fetcher");
                } else if (remote) {
                    // Must run before the batch fetcher is built, because the fetcher reads
                    // remoteIds.
                    collectRemoteIds();
                    fetcher = new BatchRecordFetcher(albumId, album.getOwnerId(), uploadSource, remoteIds);
                    Logger.log(this, "Batched list : remote batch fetcher");
                } else if (recommend) {
                    fetcher = new IntentRecordFetcher(intent);
                    Logger.log(this, "Batched list : recommend fetcher");
                } else {
                    fetcher = new AlbumRecordFetcher(albumId);
                    Logger.log(this, "Batched list : local fetcher");
                }
                List<AlbumPhotoRecord> photos = fetcher.fetchPhotos();
                // A null or empty result fails with the fetcher's own hint instead of showing an
                // empty grid.
                if (CollectionUtils.isEmpty(photos)) {
                    errorMessage = fetcher.getEmptyHint();
                    return null;
                }
                // Day names are built from the unsorted list, and sorting afterwards leaves them
                // unchanged because they are keyed by day.
                LongSparseArray<String> dayNames = buildDayNames(photos);
                Collections.sort(photos, new AlbumPhotoRecord.AlbumPhotoComparator());
                return new PhotoListResult(photos, dayNames);
            }

            @Override
            protected void onResult(PhotoListResult result) {
                // A null callback drops the result.
                if (callback != null) {
                    if (result != null) {
                        callback.onLoaded(result);
                    } else {
                        callback.onLoadFailed(errorMessage);
                    }
                }
            }

            private void collectRemoteIds() {
                List<AlbumPhotoRecord> remotes = AlbumPhotoTable.queryCustomPhotos();
                // A fresh set, possibly empty, is always assigned, so the fetcher never receives
                // null.
                remoteIds = new HashSet<>();
                if (CollectionUtils.isEmpty(remotes)) {
                    return;
                }
                for (AlbumPhotoRecord r : remotes) {
                    remoteIds.add(r.getRemoteId());
                }
            }
        };
        loadTask.start();
    }

    @Override
    public void deletePhotos(final List<AlbumPhotoRecord> records, final DeleteCallback callback) {
        Logger.log(this, "Start deleting data");
        // Only the first flag decides the outcome, and onDeleted reports the list that was passed
        // in, not a list from the task.
        DeletePhotosTask task = new DeletePhotosTask(records, (result, deleteSucceeded, deletedFrom) -> {
            if (callback != null) {
                if (result) {
                    callback.onDeleted(records);
                } else {
                    callback.onDeleteFailed();
                }
            }
        });
        task.start();
    }

    private boolean loadAlbum(long albumId) {
        // Stored even when null, so a failed lookup also clears the album returned by getAlbum.
        album = BabyAlbumTable.findById(albumId);
        if (album == null) {
            return false;
        }
        List<AlbumMember> members = album.getMembers();
        if (CollectionUtils.isEmpty(members)) {
            return true;
        }
        String defaultName = ResourceUtils.getString(R.string.family);
        for (AlbumMember m : members) {
            // Members without a nickname appear under the generic family label.
            uploaderNames.put(m.getUserId(), CollectionUtils.isEmpty(m.getNickName()) ? defaultName : m.getNickName());
        }
        return true;
    }

    // Joins the names of other uploaders per day; the current user's photos are skipped.
    private LongSparseArray<String> buildDayNames(List<AlbumPhotoRecord> data) {
        // When the user is logged out, every day is left unnamed. Example for one day, with
        // uploaders Mom, Dad, Ann in that order and none of them the user: Mom gives "Mom", and
        // Dad gives "Mom, Dad" because 3 characters is under the limit. Ann then finds 8
        // characters, which is over 6, so the and-so-on text is appended once and later names are
        // dropped.
        LongSparseArray<String> dayNames = new LongSparseArray<>();
        Context context = AppContextHolder.getAppContext();
        if (!AppPrefs.isLoggedIn(context)) {
            return dayNames;
        }
        // A stored id that is not numeric makes parseLong throw.
        long myUserId = Long.parseLong(AppPrefs.getLogInUserId(context));
        String andSoOn = ResourceUtils.getString(R.string.and_so_on);
        for (AlbumPhotoRecord photo : data) {
            if (photo.getUploaderId() == myUserId) {
                continue;
            }
            String current = dayNames.get(photo.getDayTime());
            String name = uploaderNames.get(photo.getUploaderId());
            // A day's first name is taken as it is, and it is null when the uploader is not an
            // album member.
            if (CollectionUtils.isEmpty(current)) {
                current = name;
            } else if (!CollectionUtils.isEmpty(name) && !current.contains(name)) {
                if (current.length() > 6) {
                    if (!current.endsWith(andSoOn)) {
                        current += andSoOn;
                    }
                } else {
                    current = current + ", " + name;
                }
            }
            dayNames.put(photo.getDayTime(), current);
        }
        return dayNames;
    }

    @Override
    public BabyAlbumRecord getAlbum() {
        return album;
    }

}

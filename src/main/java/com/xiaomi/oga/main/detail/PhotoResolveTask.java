/*
 * Prepares the selected photos for the activity. A wait dialog is shown first. A background pass
 * then replaces each record that has neither a local nor a remote path with the stored record that
 * has the same sha1 in its album. Finally the dialog is dismissed and, if the counts match, the
 * resolved list becomes the activity's album photos. Records that have a path, or that have no
 * stored match, are kept as given.
 */
package com.xiaomi.oga.main.detail;

import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

class PhotoResolveTask extends ActivityTask<TimelineDetailActivity, Void> {
    private final List<AlbumPhotoRecord> selectedPhotos;
    /**
     * Filled on the worker thread in doInThread and read in onResult, in the same order as
     * selectedPhotos.
     */
    private final List<AlbumPhotoRecord> resolvedPhotos;

    PhotoResolveTask(TimelineDetailActivity timelineDetailActivity, List<AlbumPhotoRecord> selectedPhotos) {
        super(timelineDetailActivity);
        this.selectedPhotos = selectedPhotos;
        resolvedPhotos = new ArrayList<>();
    }

    @Override
    protected void onPreRun(TimelineDetailActivity activity) {
        showProgress(activity);
    }

    @Override
    protected Void doInThread(TimelineDetailActivity activity) {
        return resolvePhotos(activity);
    }

    @Override
    protected void onResult(TimelineDetailActivity activity, Void result) {
        showResult(activity, result);
    }

    protected void showProgress(TimelineDetailActivity activity) {
        // A null activity skips the dialog.
        if (activity != null) {
            UiUtils.showWaitDialog(activity);
        }
    }

    protected Void resolvePhotos(TimelineDetailActivity activity) {
        for (AlbumPhotoRecord localPhoto : selectedPhotos) {
            // Without any path, look up the stored record with the same sha1 in the album
            boolean noRemoteAndLocalVersion = CollectionUtils.isEmpty(localPhoto.getLocalPath()) &&
                    CollectionUtils.isEmpty(localPhoto.getRemotePath());
            if (noRemoteAndLocalVersion) {
                AlbumPhotoRecord remotePhoto = AlbumPhotoTable.findCustomBySha1InAlbum(localPhoto.getSha1(),
                        localPhoto.getAlbumId());
                if (remotePhoto != null) {
                    localPhoto = remotePhoto;
                }
            }
            resolvedPhotos.add(localPhoto);
        }
        return null;
    }

    protected void showResult(TimelineDetailActivity activity, Void result) {
        UiUtils.dismissProgressDialog();
        // A count mismatch shows a toast and leaves the activity's photos unchanged.
        if (CollectionUtils.size(resolvedPhotos) != CollectionUtils.size(selectedPhotos)) {
            ToastUtils.showToast(R.string.collage_wrong_photo);
        } else {
            activity.setAlbumPhotos(resolvedPhotos);
        }
    }
}

/*
 * Carries out the detail screen's actions against the TimelineDetailActivity it holds. These
 * actions save the group description, share selected or all images as a one-day link, delete the
 * selected photos, and change the date of the selected photos. Each action reads the selection or
 * photo list from the activity's adapter and checks it, then hands the work to a background task
 * or to ShareLinkManager, whose callback updates the activity. Many paths end by returning the
 * activity to DetailMode.VIEW and clearing the selection, and successful changes post a
 * GroupDataChangedMsg. UpdatePhotoTimeTask also calls removeItems after a date change.
 */
package com.xiaomi.oga.main.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

class DetailActionHandler {
    /**
     * The screen whose adapter, group and album records, and mode all actions read and change.
     */
    private TimelineDetailActivity activity;

    DetailActionHandler(TimelineDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves edit mode first, then uploads the header's current description text. The in-memory
     * group record gets the new text before the upload starts, while the GroupTable row is written
     * only when the server accepts it.
     */
    void syncDescription() {
        activity.setMode(DetailMode.VIEW);
        if (activity.getSelectionListener() != null) {
            activity.getSelectionListener().reset();
        }

        String desc = activity.interactHeader.getDescription();
        // An empty description is replaced by a single space before it is stored or uploaded.
        if (CollectionUtils.isEmpty(desc)) {
            desc = " ";
        }

        activity.getGroupRecord().setDescription(desc);
        UploadDescriptionTask uploadDescriptionTask = new UploadDescriptionTask(activity.getGroupRecord(),
                activity.getBabyAlbumRecord(),
                desc,
                success -> {
                    if (success) {
                        GroupTable.updateDescription(activity.getGroupRecord());
                        // The false flag marks this as a text-only change; the delete and date
                        // paths post true.
                        EventBusProvider.getEventBus().post(new GroupDataChangedMsg(activity.getGroupRecord(), activity.getBabyAlbumRecord(), false));
                    } else {
                        // On failure only a toast is shown, and the in-memory group record keeps
                        // the new text.
                        ToastUtils.showToast(R.string.syncing_desc_failed);
                    }
                });
        uploadDescriptionTask.execute();
    }

    /**
     * Shares the current selection as a one-day link. collectRemoteIds rejects the whole selection
     * if any item is a video, and it also leaves selection mode in that case.
     */
    void shareSelected() {
        List<Long> remoteIds = collectRemoteIds(R.string.video_share_not_supported);
        if (remoteIds == null) {
            return;
        }

        ShareLinkManager.getInstance().requestShareLink(activity.albumId,
                activity.getGroupRecord().getLocalId(),
                remoteIds,
                ShareLinkManager.ShareScene.ONE_DAY, new ShareLinkCallback() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        Logger.debug(this, "share url is %s", shareUrl);
                        ShareManager.shareAlbumToWechat(shareUrl, activity.getBabyAlbumRecord());
                        // Selection mode ends only after the link has been passed to ShareManager.
                        activity.setMode(DetailMode.VIEW);
                        activity.getAdapter().clearSelection();
                    }

                    // A failed link request does nothing, so the screen stays in selection mode
                    // with the selection intact.
                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Shares every photo in the adapter's list rather than the selection, keeping only those whose
     * media type equals "image" and silently skipping the rest. For example, 4 images and 1 video
     * give 4 ids.
     */
    void shareImages() {
        List<AlbumPhotoRecord> photoRecords = activity.getAdapter().getPhotos();
        if (CollectionUtils.isEmpty(photoRecords)) {
            ToastUtils.showToast(R.string.video_share_not_supported);
            return;
        }

        List<Long> remoteIds = new ArrayList<>();
        for (AlbumPhotoRecord photo : photoRecords) {
            if (TextUtils.equals(photo.getMediaType(), "image")) {
                remoteIds.add(photo.getRemoteId());
            }
        }
        // Reached when the list holds no image, such as a group of only videos; the same toast as
        // for an empty list is shown.
        if (CollectionUtils.isEmpty(remoteIds)) {
            ToastUtils.showToast(R.string.video_share_not_supported);
            return;
        }

        ShareLinkManager.getInstance().requestShareLink(activity.albumId,
                activity.getGroupRecord().getLocalId(),
                remoteIds,
                ShareLinkManager.ShareScene.ONE_DAY, new ShareLinkCallback() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        Logger.debug(this, "share url is %s", shareUrl);
                        ShareManager.shareAlbumToWechat(shareUrl, activity.getBabyAlbumRecord());
                        // Mode and selection are reset here too, even though this path never read
                        // the selection.
                        activity.setMode(DetailMode.VIEW);
                        activity.getAdapter().clearSelection();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Returns the remote ids of the selected photos, or null when there is nothing to share; both
     * null cases return the activity to VIEW mode and clear the selection. videoError is a string
     * resource id, toasted only in the video case, while an empty selection exits silently.
     * Example: 3 selected photos with one video give a toast and null, not the 2 image ids.
     */
    @Nullable
    private List<Long> collectRemoteIds(int videoError) {
        List<AlbumPhotoRecord> selectedPhotos = activity.getAdapter().getSelectedPhotos();
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            activity.setMode(DetailMode.VIEW);
            activity.getAdapter().clearSelection();
            return null;
        }

        for (AlbumPhotoRecord photoRecord : selectedPhotos) {
            if ("video".equals(photoRecord.getMediaType())) {
                ToastUtils.showToast(videoError);
                activity.setMode(DetailMode.VIEW);
                activity.getAdapter().clearSelection();
                return null;
            }
        }

        List<Long> remoteIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedPhotos)) {
            for (AlbumPhotoRecord photoRecord : selectedPhotos) {
                remoteIds.add(photoRecord.getRemoteId());
            }
        }
        return remoteIds;
    }

    /**
     * Deletes the selected photos through DeletePhotosTask. An empty selection just leaves
     * selection mode, while a missing network shows a toast and keeps both the mode and the
     * selection.
     */
    void deleteSelected() {
        final List<AlbumPhotoRecord> selectedPhotos = activity.getAdapter().getSelectedPhotos();
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            activity.setMode(DetailMode.VIEW);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getAppContext())) {
            Logger.error(this, "network is not available, don't do delete");
            ToastUtils.showToast(R.string.network_error);
            return;
        }

        // selectedPhotos must be effectively final for the callback to remove these same records
        // from the activity's list once the task finishes.
        DeletePhotosTask deletePhotosTask = new DeletePhotosTask(selectedPhotos, new DeleteCallback() {
            @Override
            public void onDeleteFinished(boolean success, boolean deleteSucceeded, BabyAlbumRecord babyAlbum) {
                if (success) {
                    activity.getAlbumPhotos().removeAll(selectedPhotos);
                    ToastUtils.showToast(R.string.detail_delete_succ);
                    // Expires the explore screen's cached details for the album held by
                    // BabyAlbumHolder.
                    ExploreDataManager.getInstance().expireDetailAlbums(BabyAlbumHolder.getInstance()
                            .getBabyAlbum().getAlbumId());
                    // The adapter is refilled from the activity's list after the removal, so the
                    // grid matches that list.
                    activity.getAdapter().setPhotos(activity.getAlbumPhotos(), activity.getGroupRecord());
                    EventBusProvider.getEventBus().post(new GroupDataChangedMsg(activity.getGroupRecord(), babyAlbum, true));

                    // If photos remain, the date header moves to the first one; if the group is
                    // now empty, the activity is marked sync-pending and closed.
                    if (CollectionUtils.isNotEmpty(activity.getAlbumPhotos())) {
                        activity.getDateHeader().showPhoto(activity.getAlbumPhotos().get(0));
                    } else {
                        activity.setSyncPending(true);
                        activity.finish();
                    }
                } else {
                    ToastUtils.showToast(R.string.detail_delete_fail);
                }

                // Runs after both success and failure.
                activity.setMode(DetailMode.VIEW);
                activity.getAdapter().clearSelection();
            }
        });
        deletePhotosTask.execute();
    }

    /**
     * Lets the user pick a new date for the selected photos and runs UpdatePhotoTimeTask with it.
     * That task sends the photos' remote ids, so every selected photo must already be remote.
     */
    void updateDatetime() {
        List<AlbumPhotoRecord> selectedPhotos = activity.getAdapter().getSelectedPhotos();
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            activity.setMode(DetailMode.VIEW);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getAppContext())) {
            Logger.error(this, "network is not available, don't update time");
            ToastUtils.showToast(R.string.network_error);
            return;
        }

        // A single photo that is not remote blocks the whole update with a toast, and selection
        // mode is kept.
        boolean hasLocalPhoto = false;
        for (AlbumPhotoRecord record : selectedPhotos) {
            if (!record.isRemotePhoto()) {
                hasLocalPhoto = true;
                break;
            }
        }
        if (hasLocalPhoto) {
            ToastUtils.showToast(R.string.detail_cannot_update_datetime_for_not_uploading);
            return;
        }

        // The picker opens at the current time.
        UiUtils.showDatePickerDialog(activity,
                ResourceUtils.getString(R.string.detail_update_datetime_title),
                System.currentTimeMillis(),
                null, selected ->
                {
                    // The picked value goes through DateUtils.toDateInt because
                    // UpdatePhotoTimeTask asserts a valid date and rejects a millisecond value.
                    long datetime = DateUtils.toDateInt(selected);
                    // selectedPhotos is the list read before the picker opened; the task copies
                    // it.
                    UpdatePhotoTimeTask updatePhotoTimeTask = new UpdatePhotoTimeTask(activity,
                            activity.getBabyAlbumRecord(),
                            selectedPhotos,
                            datetime);
                    updatePhotoTimeTask.execute();
                });
    }

    /**
     * Removes records from the list the adapter shows. Only sizes are compared, so when the
     * removal list is at least as long as the shown list, the activity closes without touching the
     * adapter. Example: 5 shown and 2 removed leaves 3 and returns to VIEW mode, while 3 shown and
     * 3 removed finishes the screen.
     */
    void removeItems(List<AlbumPhotoRecord> records) {
        DetailGridAdapter adapter = activity.getAdapter();
        List<AlbumPhotoRecord> photoRecords = adapter.getPhotos();
        int numOfRecords = CollectionUtils.size(photoRecords);
        int numOfRemoved = CollectionUtils.size(records);
        if (numOfRecords <= numOfRemoved) {
            activity.finish();
        } else {
            // The adapter's own list is changed in place, then passed back to setPhotos with the
            // group record and redrawn.
            photoRecords.removeAll(records);
            adapter.setPhotos(photoRecords, activity.getGroupRecord());
            adapter.notifyDataSetChanged();
            activity.setMode(DetailMode.VIEW);
        }
    }
}

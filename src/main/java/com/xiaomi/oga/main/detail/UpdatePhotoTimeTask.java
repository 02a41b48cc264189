/*
 * Changes the date of photos on the server and then refreshes the album. On a worker thread it
 * sends the photos' remote ids and the new date in one request. If the server accepts it, the task
 * marks the activity sync-pending and syncs the album with SyncMediaTask on the same thread. The
 * result is true only when both steps succeed. On true, the photos are removed from the detail
 * grid through DetailActionHandler.removeItems and a GroupDataChangedMsg is posted; otherwise a
 * failure toast is shown.
 */
package com.xiaomi.oga.main.detail;

import android.accounts.AuthenticatorException;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.SyncMediaTask;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UpdatePhotoTimeTask extends ActivityTask<TimelineDetailActivity, Boolean> {
    private List<AlbumPhotoRecord> photoRecords;
    private BabyAlbumRecord babyAlbum;
    private long datetime;

    /**
     * Copies a non-empty list, so later changes to the caller's list do not reach this task; an
     * empty or null list leaves photoRecords null, which makes doInThread return false. babyAlbum
     * must be non-null, and datetime must pass DateUtils.isValidDate, whose assertion message
     * rules out milliseconds.
     */
    UpdatePhotoTimeTask(TimelineDetailActivity activity,
                        BabyAlbumRecord babyAlbum,
                        List<AlbumPhotoRecord> photoRecords,
                        long datetime) {
        super(activity);
        if (CollectionUtils.isNotEmpty(photoRecords)) {
            this.photoRecords = new ArrayList<>(photoRecords);
        }
        this.babyAlbum = babyAlbum;
        AssertUtils.assertNotNull(babyAlbum);
        this.datetime = datetime;
        AssertUtils.assertTrue(DateUtils.isValidDate(datetime),
                "datetime is invalid, should not be millis " + datetime);
        this.datetime = datetime;
    }

    @Override
    protected Boolean doInThread(TimelineDetailActivity activity) {
        if (CollectionUtils.isEmpty(photoRecords)) {
            return false;
        }

        List<Long> ids = new LinkedList<>();
        for (AlbumPhotoRecord photo : photoRecords) {
            ids.add(photo.getRemoteId());
        }

        RequestParams params = RequestParams.forUpdateAlbumPhotoTime(AppContextHolder.getAppContext(),
                babyAlbum,
                ids,
                datetime);
        // A response not marked as success, or any caught request exception, yields false, and no
        // sync runs.
        try {
            HttpUtil.DataTypeWrapper<Object> dataType = HttpUtil.requestWith(params,
                    new TypeToken<HttpUtil.DataTypeWrapper<Object>>() {
                    }.getType());
            if (!dataType.isSuccess()) {
                return false;
            }
        } catch (InterruptedException
                | UnretriableException
                | RetriableException e) {
            Logger.warn(this, "failed to update photo time, owner %s, album %s, time %s",
                    babyAlbum.getOwnerId(),
                    babyAlbum.getAlbumId(), datetime, e);
            return false;
        }

        activity.setSyncPending(true);
        SyncMediaTask syncMediaTask = new SyncMediaTask(activity, null, babyAlbum.getAlbumId());
        // A null sync result counts as failure, so a successful update followed by a failed sync
        // still reports false.
        Boolean success = syncMediaTask.syncAlbum();
        return success != null && success;
    }

    @Override
    protected void onResult(TimelineDetailActivity activity, Boolean result) {
        if (result) {
            DetailActionHandler detailActionHandler = new DetailActionHandler(activity);
            // removeItems may finish the activity when every shown photo was updated.
            detailActionHandler.removeItems(photoRecords);
            EventBusProvider.getEventBus().post(new GroupDataChangedMsg(activity.getGroupRecord(),
                    babyAlbum, true));
        } else {
            ToastUtils.showToast(R.string.detail_update_datetime_failed);
        }
    }
}

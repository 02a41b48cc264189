/*
 * Loads, off the main thread, the baby album and the group that the detail screen will show. On
 * the main thread it then either hands both records to the activity and calls showGroup, or shows
 * a toast and closes the screen when either record is missing. The group id is tried first as a
 * local id and then as a remote id within the same album.
 */
package com.xiaomi.oga.main.detail;

import android.support.v4.util.Pair;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.ToastUtils;

class LoadAlbumGroupTask extends ActivityTask<TimelineDetailActivity, Pair<BabyAlbumRecord, GroupRecord>> {
    /**
     * May hold either a local or a remote group id, since doInThread tries both.
     */
    private final long groupId;
    private final long albumId;

    public LoadAlbumGroupTask(TimelineDetailActivity timelineDetailActivity, long groupId, long albumId) {
        super(timelineDetailActivity);
        this.groupId = groupId;
        this.albumId = albumId;
    }

    @Override
    protected Pair<BabyAlbumRecord, GroupRecord> doInThread(TimelineDetailActivity timelineDetailActivity) {
        BabyAlbumRecord babyAlbum = BabyAlbumTable.findById(this.albumId);
        if (babyAlbum == null) {
            // A missing album yields a pair with no album, which onResult reports with a toast
            // before closing the screen.
            return new Pair<>(null, null);
        }

        GroupRecord groupRecord = GroupTable.getByLocalId(this.groupId, this.albumId);
        if (groupRecord == null) {
            Logger.debug(this, "Getting group with local id failed, try remote id");
            groupRecord = GroupTable.getByRemoteId(this.groupId, this.albumId);
        }
        Logger.info(this, "get group record %s, albumId %s", groupRecord, this.albumId);
        return new Pair<>(babyAlbum, groupRecord);
    }

    @Override
    protected void onResult(TimelineDetailActivity activity, Pair<BabyAlbumRecord, GroupRecord> result) {
        // A null result is ignored and the screen stays open.
        if (result == null) {
            return;
        }
        if (result.first == null) {
            ToastUtils.showToast(R.string.family_removed_hint);
            activity.finish();
            return;
        }
        // Neither the local nor the remote id lookup found the group.
        if (result.second == null) {
            Logger.error(this, "Getting group with remote id failed also, return");
            ToastUtils.showToast(R.string.detail_no_group_error);
            activity.finish();
            return;
        }
        // Both records are set on the activity before showGroup runs.
        activity.setBabyAlbumRecord(result.first);
        activity.setGroupRecord(result.second);
        activity.showGroup();
    }
}

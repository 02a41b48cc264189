/*
 * Loads the photos for the activity's group record by the group's local id and album id, sorting
 * them with AlbumPhotoComparator. It then installs them in the activity and refreshes its views.
 * onResult dismisses the progress dialog, and closes the activity with an error toast when the
 * album record or group record is missing or the result is empty.
 */
package com.xiaomi.oga.main.detail;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.Collections;
import java.util.List;

class InitPhotoTask extends ActivityTask<TimelineDetailActivity, List<AlbumPhotoRecord>> {

	InitPhotoTask(TimelineDetailActivity activity) {
		super(activity);
	}

	@Override
	protected List<AlbumPhotoRecord> doInThread(TimelineDetailActivity activity) {

		GroupRecord groupRecord = activity.getGroupRecord();
		// With no group there is nothing to query; onResult then finishes the activity because the
		// group is still null.
		if (groupRecord == null) {
			Logger.error(this, "no mGroupRecord when run InitPhotoTask");
			return null;
		}

		List<AlbumPhotoRecord> ret = AlbumPhotoTable.queryByDayInAlbum(groupRecord.getLocalId(),
				groupRecord.getAlbumId());

		// Only a non-empty result is sorted; an empty one is returned as is and makes onResult
		// finish the activity.
		if (!CollectionUtils.isNotEmpty(ret)) {
			Logger.error(this, "Error: no photo found with the given groupId:%d", ret);
		} else {
			Logger.debug(this, "Photo num : %s",ret.size());
			Collections.sort(ret, new AlbumPhotoRecord.AlbumPhotoComparator());
		}
		return ret;
	}

	@Override
	protected void onResult(TimelineDetailActivity activity, List<AlbumPhotoRecord> result) {
		UiUtils.dismissProgressDialog();
		if ((activity.getBabyAlbumRecord() == null)
				|| (activity.getGroupRecord() == null)
				|| (!CollectionUtils.isNotEmpty(result))) {
			ToastUtils.showToast(R.string.detail_no_group_error);
			activity.finish();
			return;
		}

		activity.setAlbumPhotos(result);
		activity.refreshViews();
	}
}

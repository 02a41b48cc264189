/*
 * Re-queries a day's photos after a group data change, using the changed group's local id with the
 * given album's id. It then replaces the activity's photos and pushes them to the grid adapter. If
 * the reloaded list is empty, as after every photo of the day was deleted, the activity finishes.
 */
package com.xiaomi.oga.main.detail;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

class ReloadPhotosTask extends ActivityTask<TimelineDetailActivity, List<AlbumPhotoRecord>> {


	private GroupDataChangedMsg change;
	private BabyAlbumRecord album;

	ReloadPhotosTask(TimelineDetailActivity activity, GroupDataChangedMsg change, BabyAlbumRecord album) {
		super(activity);
		this.change = change;
		this.album = album;
	}

	@Override
	protected List<AlbumPhotoRecord> doInThread(TimelineDetailActivity activity) {
		return AlbumPhotoTable.queryByDayInAlbum(change.group.getLocalId(), album.getAlbumId());
	}

	@Override
	protected void onResult(TimelineDetailActivity activity, List<AlbumPhotoRecord> newList) {
		activity.setAlbumPhotos(newList);
		// The adapter may not exist yet; the activity's list is updated either way.
		if (activity.getAdapter() != null) {
			activity.getAdapter().setPhotos(activity.getAlbumPhotos(), activity.getGroupRecord());
		}
		if (CollectionUtils.isEmpty(activity.getAlbumPhotos())){
			Logger.debug(this,"Deleted all the photos, quite TimelineDetailActivity directly");
			activity.finish();
		}
	}
}

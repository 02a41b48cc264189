/*
 * Rotates the cover photo in the detail activity's date header through the activity's album
 * photos, one photo per message. While auto rotation stays on, it reschedules itself with the
 * activity's refresh delay. The handler holds the activity only weakly and reads the photo list
 * from it on every message, so a destroyed or collected activity ends the loop. Every message uses
 * what code 0, and each pass first removes any pending ones, so repeated triggers still keep a
 * single rotation running.
 */
package com.xiaomi.oga.main.detail;

import android.os.Handler;
import android.os.Message;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.lang.ref.WeakReference;

/**
 * switch cover image of header view. cover image rotates periodically while auto rotation is on;
 **/

class CoverRotateHandler extends Handler {

	/**
	 * Weak so a pending delayed message does not keep a finished activity alive; once cleared, the
	 * photo count reads as zero.
	 */
	private WeakReference<TimelineDetailActivity> activityRef;
	/**
	 * Index of the next photo to show; it starts at 1 and wraps modulo the photo count, e.g. with
	 * 3 photos the shown order is 1, 2, 0, 1.
	 */
	private int currentIndex = 1;
	private boolean autoRotate = true;

	CoverRotateHandler(TimelineDetailActivity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	public boolean isAutoRotate() {
		return autoRotate;
	}

	@Override
	public void handleMessage(Message msg) {
		TimelineDetailActivity activity = activityRef.get();
		if (activity == null || activity.isDestroyed()) {
			return;
		}
		// Drops any queued rotation so that this pass schedules the only next one; with auto
		// rotation off, the loop stops here.
		removeMessages(0);
		if (!autoRotate) {
			return;
		}
		if (!hasEnoughPhotos()) {
			Logger.debug(this, "Change Cover : not enough photos");
			// A single photo is shown once at index 0 and no further message is scheduled; an
			// empty list shows nothing.
			if (getPhotoCount() == 1) {
				currentIndex = 0;
				showCover(activity);
			}
			return;
		}
		// Header not built yet: retry after the delay without advancing the index.
		if (activity.getDateHeader() == null) {
			Logger.debug(this, "Change Cover : Header view not ready");
			sendEmptyMessageDelayed(0, TimelineDetailActivity.getRefreshDelayMillis());
			return;
		}
		showCover(activity);
		currentIndex = (currentIndex + 1) % activity.getAlbumPhotos().size();
		sendEmptyMessageDelayed(0, TimelineDetailActivity.getRefreshDelayMillis());
	}

	void setAutoRotate(boolean autoRotate) {
		this.autoRotate = autoRotate;
	}

	private void showCover(TimelineDetailActivity activity) {
		AlbumPhotoRecord record;
		if (CollectionUtils.isInvalidIndex(currentIndex, activity.getAlbumPhotos())) {
			record = null;
		} else {
			record = activity.getAlbumPhotos().get(currentIndex);
		}
		if (record != null) {
			activity.getDateHeader().showPhoto(record);
		}
	}

	boolean hasEnoughPhotos() {
		return getPhotoCount() > 1;
	}

	boolean hasNoPhotos() {
		return getPhotoCount() == 0;
	}

	private int getPhotoCount() {
		if (activityRef == null) {
			return 0;
		}
		TimelineDetailActivity activity = activityRef.get();
		return activity != null ? CollectionUtils.size(activity.getAlbumPhotos()) : 0;
	}

}

/*
 * Deletes a batch of album photos and reports back through DeleteCallback: compute builds a
 * Boolean result and onResult hands it to the callback. Photos are split into local ones and
 * remote ones. Local ones are only marked deleted in AlbumPhotoTable, with their collect-media
 * rows removed. Remote ones are first deleted on the server in one request and then marked locally
 * the same way. The album sent with the request and passed to the callback comes from the photos
 * themselves when they name one, otherwise from BabyAlbumHolder.
 */
package com.xiaomi.oga.main.detail;

import android.accounts.AuthenticatorException;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeletePhotosTask extends SimpleTask {


	private BabyAlbumRecord album;
	private List<AlbumPhotoRecord> photos;
	private DeleteCallback callback;
	/**
	 * Starts true; only a successful server delete overwrites it, with the outcome of marking
	 * those remote photos locally, and the callback receives it separately from the overall
	 * result.
	 */
	private boolean deleteSucceeded = true;

	@Override
	protected void onResult(Object result) {
		notifyResult((Boolean) result);
	}

	@Override
	protected Object compute() {
		return deletePhotos();
	}

	public DeletePhotosTask(List<AlbumPhotoRecord> photos, DeleteCallback callback) {
		this.photos = photos;
		this.callback = callback;
	}

	protected Boolean deletePhotos() {
		// Nothing to delete counts as success; the callback still fires, with album left null.
		if (CollectionUtils.isEmpty(photos)) {
			return true;
		}

		Logger.debug(this, "Delete photo : Enter delete file async Task");

		//init album to current album
		album = BabyAlbumHolder.getInstance().getBabyAlbum();
		List<AlbumPhotoRecord> localPhotos = new ArrayList<>();
		List<AlbumPhotoRecord> remotePhotos = new ArrayList<>();

		// Each photo with a non-zero album id that resolves overwrites album, so with mixed albums
		// the last resolvable one wins and is used for every photo.
		for (AlbumPhotoRecord record : photos) {
			if (record.getAlbumId() != 0) {
				BabyAlbumRecord r = BabyAlbumTable.findById(record.getAlbumId());
				if (r != null) {
					album = r;
				}
			}

			if (record.isRemotePhoto()) {
				remotePhotos.add(record);
			} else {
				localPhotos.add(record);
			}
		}
		// Short-circuits: if any local photo fails to mark, no remote deletion is attempted;
		// deleteSucceeded is read after both calls, so a failed local marking of remote photos
		// makes the result false.
		return (deleteLocalPhotos(localPhotos) && deleteRemotePhotos(remotePhotos) && deleteSucceeded);
	}

	protected void notifyResult(Boolean result) {
		if (callback != null && result != null) {
			callback.onDeleteFinished(result, deleteSucceeded, album);
		}
	}

	private boolean deleteLocalPhotos(List<AlbumPhotoRecord> localPhotos) {
		boolean ret = true;

		for (AlbumPhotoRecord record : localPhotos) {
			Logger.debug("DeleteAsyncTask", "removing %s", record.getSha1());
			boolean marked = false;

			// Album id 0 is passed when no album was resolved.
			long albumId = 0;
			if (album != null) {
				albumId = album.getAlbumId();
			}
			marked = AlbumPhotoTable.markDeleted(record.getSha1(), albumId);

			// Collect-media rows are removed only for photos actually marked; one failed mark
			// makes the call return false, but the loop still visits the rest.
			if (marked) {
				CollectMediaTable.deleteByMediaId(record.getRemoteId());
			}
			if (!marked) {
				ret = false;
			}
		}

		return ret;
	}

	private boolean deleteRemotePhotos(List<AlbumPhotoRecord> photos) {

		Logger.debug("DeleteAsyncTask", "delete photoing!");

		if (CollectionUtils.isEmpty(photos)) {
			return true;
		}

		// A set, so photos sharing a remote id go into the request once.
		Set<Long> remoteIds = new HashSet<>();
		for (AlbumPhotoRecord record : photos) {
			remoteIds.add(record.getRemoteId());
		}
		RequestParams rp = RequestParams.forDeleteAlbumPhotoRecords(AppContextHolder.getAppContext(), album, remoteIds);
		try {
			@SuppressWarnings({"unchecked", "rawtypes"})
			HttpUtil.DataTypeWrapper<Object> responseWrapper = HttpUtil.requestWith(rp,
					new TypeToken<HttpUtil.DataTypeWrapper<Object>>() {
					}.getType());
			// Local marking happens only after the server accepts the delete; its outcome goes to
			// deleteSucceeded while this method still returns true.
			if (responseWrapper.isSuccess()) {
				Logger.debug("DeleteAsyncTask", "delete remote photos successfully!");

				Logger.debug("DeleteAsyncTask", "deleting local photos!");
				deleteSucceeded = deleteLocalPhotos(photos);
				return true;
			}

			Logger.debug("DeleteAsyncTask", "delete photoing failed!");
			return false;
		} catch (InterruptedException e) {
			Logger.error("DeleteAsyncTask", "InterruptedException", e);
			return false;
		} catch (UnretriableException e) {
			Logger.error("DeleteAsyncTask", "UnretriableException", e);
			return false;
		} catch (RetriableException e) {
			Logger.error("DeleteAsyncTask", "RetriableException", e);
			return false;
		}
	}
}

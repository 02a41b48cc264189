/*
 * Fetches an H5 invite-family share link for one album and passes it to the callback, storing it
 * in ShareLinkManager's cache on success. doInThread resolves the album record, makes it the
 * current album and asks the server to create the link. onResult caches a non-empty link under the
 * key the manager built and calls onSuccess, or else calls onFailure.
 */
package com.xiaomi.oga.share2;

import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.scan.CurrentBabyAlbum;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareRequestKey;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ShareCreateResult;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.CollectionUtils;

public class InviteFamilyH5LinkTask extends HostBoundTask<ShareLinkManager, String> {

    private final long albumId;
    private final ShareLinkCallback callback;
    /**
     * The manager builds this key for the request; the task only writes under it and never reads
     * the cache.
     */
    private final ShareRequestKey cacheKey;

    public InviteFamilyH5LinkTask(ShareLinkManager shareLinkManager, long albumId, ShareLinkCallback shareLinkCallback, ShareRequestKey key) {
        super(shareLinkManager);
        this.albumId = albumId;
        this.callback = shareLinkCallback;
        this.cacheKey = key;
    }

    @Override
    protected String doInThread(ShareLinkManager shareLinkManager) {
        Context context = AppContextHolder.getAppContext();
        BabyAlbumRecord babyAlbumRecord = null;
        // An albumId of -1 selects the current album instead of a lookup by id.
        if (albumId == -1) {
            babyAlbumRecord = BabyAlbumTable.getCurrentAlbum();
        } else {
            babyAlbumRecord = BabyAlbumTable.findById(albumId);
        }
        // When no record is found the task ends with null, which onResult reports as a failure.
        if (babyAlbumRecord == null) {
            return null;
        }
        // The current album is set before the request, so the change stays even if the request
        // then fails.
        CurrentBabyAlbum.setCurrent(babyAlbumRecord);
        // Differs from the other album tasks only in these arguments: SHARE_CREATE_TYPE_ALBUM_H5, 0
        // and no photo ids.
        RequestParams params = RequestParams.forShareCreate(context, babyAlbumRecord, RequestParams.SHARE_CREATE_TYPE_ALBUM_H5, 0, null);
        String shareLink = null;
        // Interruption and both listed server exceptions are logged and leave shareLink null.
        try {
            ShareCreateResult result = HttpUtil.requestFromXiaomi(params, new ShareCreateResult.ShareCreateResultParser());
            shareLink = result.url;
            Logger.e(this, "getting share link from xiaomi " + shareLink);
        } catch (InterruptedException e) {
            Logger.e(this, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.e(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.e(this, "RetriableException", e);
        }
        return shareLink;
    }

    @Override
    protected void onResult(ShareLinkManager shareLinkManager, String shareLink) {
        // The cache is written only inside this callback check, so a request made with a null
        // callback never fills the cache.
        if (callback != null) {
            if (CollectionUtils.isNotEmpty(shareLink)) {
                shareLinkManager.cacheShareLink(cacheKey, shareLink);
                callback.onSuccess(shareLink);
            } else {
                callback.onFailure();
            }
        }
    }

}

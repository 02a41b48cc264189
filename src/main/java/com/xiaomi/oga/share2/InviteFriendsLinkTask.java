/*
 * Fetches an invite-friends share link for one album, reports it to the callback and, on success,
 * stores it in ShareLinkManager's cache. doInThread looks up the album by id, or takes the current
 * one for -1, makes it current and requests the link from the server. onResult caches a non-empty
 * link under the manager's key before calling onSuccess, and calls onFailure for null or empty.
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

public class InviteFriendsLinkTask extends HostBoundTask<ShareLinkManager, String> {
    private final String tag = "InviteFriendsLinkAsyncTaskWithArg";

    private final long albumId;
    private final ShareLinkCallback callback;
    /**
     * The key built by the manager; it is always the INVITE_FRIENDS scene with this album and
     * variant 0.
     */
    private final ShareRequestKey cacheKey;

    public InviteFriendsLinkTask(ShareLinkManager shareLinkManager, long albumId, ShareLinkCallback shareLinkCallback, ShareRequestKey key) {
        super(shareLinkManager);
        this.albumId = albumId;
        this.callback = shareLinkCallback;
        this.cacheKey = key;
    }

    @Override
    protected String doInThread(ShareLinkManager shareLinkManager) {
        Context context = AppContextHolder.getAppContext();
        BabyAlbumRecord babyAlbumRecord = null;
        // The value -1 means the current album rather than a stored id.
        if (albumId == -1) {
            babyAlbumRecord = BabyAlbumTable.getCurrentAlbum();
        } else {
            babyAlbumRecord = BabyAlbumTable.findById(albumId);
        }
        // A missing album returns null here, which becomes onFailure with nothing cached.
        if (babyAlbumRecord == null) {
            return null;
        }
        // This shared current-album state changes before the request is made, whether or not a
        // link comes back.
        CurrentBabyAlbum.setCurrent(babyAlbumRecord);
        // Differs from the other album tasks only in these arguments: SHARE_CREATE_TYPE_INVITE_FRIEND,
        // 0 and no photo ids.
        RequestParams params = RequestParams.forShareCreate(context, babyAlbumRecord, RequestParams.SHARE_CREATE_TYPE_INVITE_FRIEND, 0, null);
        String shareLink = null;
        // Any of the three caught exceptions is logged and leaves shareLink null, so the failure
        // only surfaces through onFailure.
        try {
            ShareCreateResult result = HttpUtil.requestFromXiaomi(params, new ShareCreateResult.ShareCreateResultParser());
            shareLink = result.url;
            Logger.e(tag, "getting share link from xiaomi " + shareLink);
        } catch (InterruptedException e) {
            Logger.e(tag, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.e(tag, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.e(tag, "RetriableException", e);
        }
        return shareLink;
    }

    @Override
    protected void onResult(ShareLinkManager shareLinkManager, String shareLink) {
        // Caching sits inside the callback check, so a request made without a callback leaves the
        // cache empty for this key.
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

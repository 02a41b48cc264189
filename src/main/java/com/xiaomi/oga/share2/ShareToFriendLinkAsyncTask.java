/*
 * Fetches a share link for an album as a HostBoundTask whose host is a ShareLinkManager.
 * doInThread resolves the album, makes it the current album, and asks the server for an album-type
 * share link. onResult then hands the link to the callback, caching it under the share target
 * first. The link is null whenever the album is missing or the request throws one of the caught
 * exceptions, and the callback then gets onFailure.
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

public class ShareToFriendLinkAsyncTask extends HostBoundTask {
    private final long albumId;
    private final ShareLinkCallback callback;

    /**
     * The key the resulting link is cached under in the ShareLinkManager.
     */
    private final ShareRequestKey shareTarget;

    public ShareToFriendLinkAsyncTask(ShareLinkManager linkManager, long id, ShareLinkCallback callback,
            ShareRequestKey shareTarget) {
        super(linkManager);
        this.albumId = id;
        this.callback = callback;
        this.shareTarget = shareTarget;
    }

    @Override
    protected Object doInThread(Object host) {
        // The host is passed in by HostBoundTask and is cast to the ShareLinkManager given to the
        // constructor.
        return createShareLink((ShareLinkManager) host);
    }

    @Override
    protected void onResult(Object host, Object result) {
        // The result is whatever doInThread returned: a link, or null on failure.
        notifyShareLink((ShareLinkManager) host, (String) result);
    }

    protected String createShareLink(ShareLinkManager shareLinkManager) {
        Context context = AppContextHolder.getAppContext();
        BabyAlbumRecord album = null;
        // An id of -1 means the current album; any other value is looked up by id, and an unknown
        // id ends with a null link.
        if (albumId == -1) {
            album = BabyAlbumTable.getCurrentAlbum();
        } else {
            album = BabyAlbumTable.findById(albumId);
        }
        if (album == null) {
            return null;
        }
        // Making the album current is a side effect that happens even if the link request fails
        // afterwards.
        CurrentBabyAlbum.setCurrent(album);

        RequestParams requestParams = RequestParams.forShareCreate(context, album, RequestParams.SHARE_CREATE_TYPE_ALBUM, 0, null);
        String shareLink = null;
        try {
            // The three checked exceptions are only logged, leaving shareLink null; other runtime
            // exceptions are not caught here.
            shareLink = HttpUtil.requestFromXiaomi(requestParams, new ShareCreateResult.ShareCreateResultParser()).url;
            Logger.error(this, "getting share link from xiaomi " + shareLink);
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException" , e);
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException" , e);
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException" , e);
        }
        return shareLink;
    }

    protected void notifyShareLink(ShareLinkManager shareLinkManager, String shareLink) {
        if (callback != null) {
            // Without a callback nothing happens, not even caching. A null or empty link fails; a
            // non-empty link is cached before onSuccess, so code run from the callback already
            // finds it in the manager.
            if (!CollectionUtils.isNotEmpty(shareLink)) {
                callback.onFailure();
            } else {
                shareLinkManager.cacheShareLink(shareTarget, shareLink);
                callback.onSuccess(shareLink);
            }
        }
    }
}

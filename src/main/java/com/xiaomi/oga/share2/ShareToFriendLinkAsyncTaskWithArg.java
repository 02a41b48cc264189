/*
 * Runs as a HostBoundTask with a ShareLinkManager host to get a recommend-type share link for an
 * album. The worker thread resolves the album (the current one for id -1), makes it current, and
 * posts the share-create request, parsing the link from the response. onResult passes the link to
 * the callback, caching it under the share target on success. The link stays null when the album
 * is not found or the request throws one of the caught exceptions, and the callback then gets
 * onFailure.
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

public class ShareToFriendLinkAsyncTaskWithArg extends HostBoundTask {

    /**
     * Log tag used by every message from this task.
     */
    private static final String TAG = "ShareToFriendLinkAsyncTaskWithArg";
    private final long albumId;
    private final ShareLinkCallback callback;
    /**
     * Key under which a successful link is stored in the ShareLinkManager.
     */
    private final ShareRequestKey shareTarget;


    public ShareToFriendLinkAsyncTaskWithArg(ShareLinkManager linkManager, long id, ShareLinkCallback callback,
            ShareRequestKey shareTarget) {
        super(linkManager);
        this.albumId = id;
        this.callback = callback;
        this.shareTarget = shareTarget;
    }

    @Override
    protected Object doInThread(Object host) {
        // Runs off the main thread; the host object is the ShareLinkManager supplied to the
        // constructor.
        return createShareLink((ShareLinkManager) host);
    }

    @Override
    protected void onResult(Object host, Object result) {
        // Receives the value from doInThread, which is either a link or null.
        notifyShareLink((ShareLinkManager) host, (String) result);
    }

    protected String createShareLink(ShareLinkManager shareLinkManager) {
        Context context = AppContextHolder.getAppContext();
        BabyAlbumRecord album = null;
        // The special id -1 selects the current album instead of a lookup by id; either way a
        // missing album returns null at once.
        if (albumId == -1) {
            album = BabyAlbumTable.getCurrentAlbum();
        } else {
            album = BabyAlbumTable.findById(albumId);
        }
        if (album == null) {
            return null;
        }
        // The album becomes the current one before the request is made, whether or not the request
        // later succeeds.
        CurrentBabyAlbum.setCurrent(album);

        // The recommend share-create type decides what kind of link the server is asked for; the
        // other arguments are fixed to 0 and null.
        RequestParams requestParams = RequestParams.forShareCreate(context, album, RequestParams.SHARE_CREATE_TYPE_RECOMMEND, 0, null);
        String shareLink = null;
        try {
            // Only these three checked exceptions are caught and logged, each leaving the link
            // null; a runtime exception is not caught here.
            shareLink = HttpUtil.requestFromXiaomi(requestParams, new ShareCreateResult.ShareCreateResultParser()).url;
            Logger.error(TAG, "getting share link from xiaomi " + shareLink);
        } catch (InterruptedException e) {
            Logger.error(TAG, "InterruptedException" , e);
        } catch (UnretriableException e) {
            Logger.error(TAG, "UnretriableException" , e);
        } catch (RetriableException e) {
            Logger.error(TAG, "RetriableException" , e);
        }
        return shareLink;
    }

    protected void notifyShareLink(ShareLinkManager shareLinkManager, String shareLink) {
        if (callback != null) {
            // A null callback means the result is dropped without caching. A null or empty link
            // reports failure; otherwise the link is cached first, so it is available from inside
            // onSuccess.
            if (!CollectionUtils.isNotEmpty(shareLink)) {
                callback.onFailure();
            } else {
                shareLinkManager.cacheShareLink(shareTarget, shareLink);
                callback.onSuccess(shareLink);
            }
        }
    }
}

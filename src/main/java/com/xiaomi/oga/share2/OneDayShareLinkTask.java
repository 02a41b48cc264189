/*
 * Fetches a one-day share link for an album, limited to a day number and a list of photo ids, and
 * reports it to the callback. doInThread resolves the album (the current one for -1), makes it
 * current and sends a one-day share-create request with those values. On a non-empty link,
 * onResult caches it under a key whose variant encodes both the day and the photo list, then calls
 * onSuccess; otherwise it calls onFailure.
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

import java.util.List;

public class OneDayShareLinkTask extends HostBoundTask<ShareLinkManager, String> {
    private final String tag = "ShareInOneDayLinkAsyncTaskWithArg";

    private final long albumId;
    /**
     * Holds the day number as passed in; it reaches the request cast to int.
     */
    private final long timeRange;
    private final List<Long> photoIds;
    private final ShareLinkCallback callback;
    /**
     * The variant of this key already combines the day number and the photo-list hash, so a cached
     * link matches only the same album, day and photo list.
     */
    private final ShareRequestKey cacheKey;

    public OneDayShareLinkTask(ShareLinkManager shareLinkManager, long albumId, long dayNum, List<Long> photoIdList, ShareLinkCallback shareLinkCallback, ShareRequestKey key) {
        super(shareLinkManager);
        this.albumId = albumId;
        this.timeRange = dayNum;
        this.photoIds = photoIdList;
        this.callback = shareLinkCallback;
        this.cacheKey = key;
    }

    @Override
    protected String doInThread(ShareLinkManager shareLinkManager) {
        Context context = AppContextHolder.getAppContext();
        BabyAlbumRecord babyAlbumRecord = null;
        // An albumId of -1 selects the current album instead of a lookup.
        if (albumId == -1) {
            babyAlbumRecord = BabyAlbumTable.getCurrentAlbum();
        } else {
            babyAlbumRecord = BabyAlbumTable.findById(albumId);
        }
        if (babyAlbumRecord == null) {
            return null;
        }
        // The current album is switched before the request, even if the request later fails.
        CurrentBabyAlbum.setCurrent(babyAlbumRecord);
        // The (int) cast keeps only the low 32 bits of timeRange, for example 3 stays 3; photoIds
        // may be null here, the same as a request with no photo ids in the key's hash.
        RequestParams params = RequestParams.forShareCreate(context, babyAlbumRecord, RequestParams.SHARE_CREATE_TYPE_ONE_DAY, (int) timeRange, photoIds);
        String shareLink = null;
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
        // With a null callback nothing is cached or reported, and an empty link is treated the
        // same as a null one.
        if (callback != null) {
            if (CollectionUtils.isNotEmpty(shareLink)) {
                shareLinkManager.cacheShareLink(this.cacheKey, shareLink);
                callback.onSuccess(shareLink);
            } else {
                callback.onFailure();
            }
        }
    }

}

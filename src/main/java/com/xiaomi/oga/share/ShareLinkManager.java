/*
 * Fetches share links for an album or an explore item, with one kind of background task per share
 * scene, and caches album links so that a repeated request is answered at once. Callers go through
 * requestShareLink or requestExploreShareLink. Each album start method first looks up a
 * ShareRequestKey in the cache and, on a hit, calls onSuccess before returning. On a miss it
 * cancels the scene's previous task and starts a new one, which on success writes the link back
 * through cacheShareLink and then calls onSuccess. The single instance's cache and task fields are
 * shared by every caller.
 */
package com.xiaomi.oga.share;

import android.os.AsyncTask;

import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.share2.ExploreShareLinkTask;
import com.xiaomi.oga.share2.InviteFamilyH5LinkTask;
import com.xiaomi.oga.share2.InviteFriendsLinkTask;
import com.xiaomi.oga.share2.OneDayShareLinkTask;
import com.xiaomi.oga.share2.ShareToFriendLinkAsyncTask;
import com.xiaomi.oga.share2.ShareToFriendLinkAsyncTaskWithArg;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ShareLinkManager {

    /**
     * These are the scenes requestShareLink dispatches on; EXPLORE is served by its own entry
     * point, and SHARE_WECHAT_MINI_PROGRAM has no branch here.
     */
    public enum ShareScene {
        ONE_DAY,
        RECOMMEND_FRIENDS,
        INVITE_FRIENDS,
        INVITE_FAMILY,
        INVITE_FAMILY_H5,
        EXPLORE,
        SHARE_WECHAT_MINI_PROGRAM
    }

    /**
     * One field per scene holds the latest task, so a newer request of the same scene can cancel
     * it.
     */
    private ShareToFriendLinkAsyncTaskWithArg recommendFriendsTask;
    private InviteFriendsLinkTask inviteFriendsTask;
    private ShareToFriendLinkAsyncTask inviteFamilyTask;
    private InviteFamilyH5LinkTask inviteFamilyH5Task;
    private OneDayShareLinkTask oneDayTask;
    private ExploreShareLinkTask exploreTask;

    // Share links already fetched, keyed by scene and album
    private Map<ShareRequestKey, String> shareLinkCache = new WeakHashMap<>();

    /**
     * The tasks call this after fetching a non-empty link. Because the map is a WeakHashMap, an
     * entry can disappear once nothing else strongly references its key, and the next request for
     * it then fetches again.
     */
    public void cacheShareLink(ShareRequestKey key, String shareLink) {
        this.shareLinkCache.put(key, shareLink);
    }

    private ShareLinkManager() {

    }

    public static ShareLinkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ShareLinkManager INSTANCE = new ShareLinkManager();
    }

    /**
     * variant and variantList are used only for ONE_DAY, as the day number and photo ids; the
     * other scenes key on albumId alone. EXPLORE and SHARE_WECHAT_MINI_PROGRAM match no case, so
     * nothing starts and the callback is never called.
     */
    public void requestShareLink(long albumId, long variant, List<Long> variantList, ShareScene shareScene, ShareLinkCallback shareLinkCallback) {
        switch (shareScene) {
            case ONE_DAY:
                startOneDayTask(albumId, variant, variantList, shareLinkCallback);
                break;
            case INVITE_FAMILY:
                startInviteFamilyTask(albumId, shareLinkCallback);
                break;
            case RECOMMEND_FRIENDS:
                startRecommendFriendsTask(albumId, shareLinkCallback);
                break;
            case INVITE_FRIENDS:
                startInviteFriendsTask(albumId, shareLinkCallback);
                break;
            case INVITE_FAMILY_H5:
                startInviteFamilyH5Task(albumId, shareLinkCallback);
                break;
        }
    }

    /**
     * Explore links are never cached, so every call starts a new task.
     */
    public void requestExploreShareLink(String exploreId, ShareLinkCallback shareLinkCallback) {
        startExploreTask(exploreId, shareLinkCallback);
    }

    private void startRecommendFriendsTask(long albumId, ShareLinkCallback shareLinkCallback) {
        // The variant is 0 in the keys built here except for ONE_DAY, so one album has one cached
        // link per scene apart from one-day links.
        ShareRequestKey key = new ShareRequestKey(ShareScene.RECOMMEND_FRIENDS, albumId, 0);
        // A cached link is delivered synchronously, before this method returns, and no task is
        // started.
        if (shareLinkCache.containsKey(key)) {
            String shareLink = shareLinkCache.get(key);
            if (shareLinkCallback != null) {
                shareLinkCallback.onSuccess(shareLink);
            }
            return;
        }

        // Only a task still in the RUNNING state is cancelled, with interruption allowed; after
        // that the field points at the new task, so only the newest request of this scene is
        // tracked.
        if (null != recommendFriendsTask && recommendFriendsTask.getStatus() == AsyncTask.Status.RUNNING) {
            recommendFriendsTask.cancel(true);
        }
        recommendFriendsTask = new ShareToFriendLinkAsyncTaskWithArg(ShareLinkManager.this, albumId, shareLinkCallback, key);
        recommendFriendsTask.execute();
    }

    private void startInviteFriendsTask(long albumId, ShareLinkCallback shareLinkCallback) {
        ShareRequestKey key = new ShareRequestKey(ShareScene.INVITE_FRIENDS, albumId, 0);
        if (shareLinkCache.containsKey(key)) {
            String shareLink = shareLinkCache.get(key);
            if (shareLinkCallback != null) {
                shareLinkCallback.onSuccess(shareLink);
            }
            return;
        }
        if (null != inviteFriendsTask && inviteFriendsTask.getStatus() == AsyncTask.Status.RUNNING) {
            inviteFriendsTask.cancel(true);
        }
        inviteFriendsTask = new InviteFriendsLinkTask(ShareLinkManager.this, albumId, shareLinkCallback, key);
        inviteFriendsTask.execute();
    }

    private void startInviteFamilyTask(long albumId, ShareLinkCallback shareLinkCallback) {
        ShareRequestKey key = new ShareRequestKey(ShareScene.INVITE_FAMILY, albumId, 0);
        if (shareLinkCache.containsKey(key)) {
            String shareLink = shareLinkCache.get(key);
            if (shareLinkCallback != null) {
                shareLinkCallback.onSuccess(shareLink);
            }
            return;
        }
        if (null != inviteFamilyTask && inviteFamilyTask.getStatus() == AsyncTask.Status.RUNNING) {
            inviteFamilyTask.cancel(true);
        }
        inviteFamilyTask = new ShareToFriendLinkAsyncTask(ShareLinkManager.this, albumId, shareLinkCallback, key);
        inviteFamilyTask.execute();
    }

    private void startInviteFamilyH5Task(long albumId, ShareLinkCallback shareLinkCallback) {
        ShareRequestKey key = new ShareRequestKey(ShareScene.INVITE_FAMILY_H5, albumId, 0);
        if (shareLinkCache.containsKey(key)) {
            String shareLink = shareLinkCache.get(key);
            if (shareLinkCallback != null) {
                shareLinkCallback.onSuccess(shareLink);
            }
            return;
        }
        if (null != inviteFamilyH5Task && inviteFamilyH5Task.getStatus() == AsyncTask.Status.RUNNING) {
            inviteFamilyH5Task.cancel(true);
        }
        inviteFamilyH5Task = new InviteFamilyH5LinkTask(ShareLinkManager.this, albumId, shareLinkCallback, key);
        inviteFamilyH5Task.execute();
    }

    private void startOneDayTask(long albumId, long dayNum, List<Long> photoIdList, ShareLinkCallback shareLinkCallback) {
        // Puts the day number in the high 32 bits and the photo-id list's hash in the low 32 bits;
        // the mask stops a negative hash from sign-extending over the day bits. Example: dayNum 3
        // and a list hash of -1 give 0x300000000 XOR 0xFFFFFFFF = 0x3FFFFFFFF (17179869183). A
        // null list adds 0 while an empty list adds 1, so the two get different keys.
        long variant = (dayNum << 32) ^ ((photoIdList == null ? 0 : photoIdList.hashCode()) & 0xFFFFFFFFL);
        ShareRequestKey key = new ShareRequestKey(ShareScene.ONE_DAY, albumId, variant);
        if (shareLinkCache.containsKey(key)) {
            String shareLink = shareLinkCache.get(key);
            if (shareLinkCallback != null) {
                shareLinkCallback.onSuccess(shareLink);
            }
            return;
        }
        // Unlike the other scenes, any previous one-day task is cancelled whatever its status, not
        // only a running one.
        if (null != oneDayTask) {
            oneDayTask.cancel(true);
        }
        oneDayTask = new OneDayShareLinkTask(ShareLinkManager.this, albumId, dayNum, photoIdList, shareLinkCallback, key);
        oneDayTask.execute();
    }

    /**
     * Without a cache lookup this always starts a task, after cancelling the previous explore task
     * if it is still running.
     */
    private void startExploreTask(String exploreId, ShareLinkCallback shareLinkCallback) {
        if (null != exploreTask && exploreTask.getStatus() == AsyncTask.Status.RUNNING) {
            exploreTask.cancel(true);
        }
        exploreTask = new ExploreShareLinkTask(ShareLinkManager.this, exploreId, shareLinkCallback);
        exploreTask.execute();
    }

}

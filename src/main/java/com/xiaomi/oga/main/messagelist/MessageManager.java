/*
 * Singleton that caches, in unreadAlbums, the ids of albums with stored remote messages not yet
 * read. It rebuilds that set from MessageTable after every fetch or mark-read. loadUnread,
 * removeUnread and markMessageRead do their table work in background SimpleTask computes and post
 * EnabledSetting when they finish. The remaining methods are lookups for the message list: they
 * branch on a PushInfo's type string ("Like", "Comment", "NewMember", "GalleryAuto",
 * "FamilyUpload") to find the actor, target photo and display text. findRecordsByAlbum collects
 * photos from local scan batches not yet notified.
 */
package com.xiaomi.oga.main.messagelist;

import android.content.Context;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.messagelist.event.EnabledSetting;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.scan.message.ScanBatch;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.push.CommentPushExtra;
import com.xiaomi.oga.sync.push.FamilyUploadInfo;
import com.xiaomi.oga.sync.push.MediaDisplayMeta;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the set of albums with unread push messages. refresh and loadUnread pull the messages from
 * the server into MessageTable, then post EnabledSetting so the tab dot and the list update.
 */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    /**
     * Written from background tasks and read from any thread, so every access synchronizes on the
     * set itself.
     */
    private final Set<Long> unreadAlbums = new HashSet<>();

    public interface UnreadCallback {
        void onStart();

        void onResult(boolean result);
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        loadUnread(null);
    }

    /**
     * Fetches and stores the messages in the background; the callback gets whether the server
     * list could be merged into the table.
     */
    public void loadUnread(final UnreadCallback callback) {
        if (callback != null) {
            // Called on the caller's thread before the task is started.
            callback.onStart();
        }
        new SimpleTask<Boolean>() {
            @Override protected Boolean compute() {
                return fetchAndStore();
            }

            @Override protected void onResult(Boolean result) {
                // Posted after every run, even a failed fetch, because reloadUnread has still
                // rebuilt the set from the stored messages.
                EventBusProvider.getEventBus().post(new EnabledSetting());
                if (callback != null) {
                    // A null result is reported as false.
                    callback.onResult(result != null && result);
                }
            }
        }.execute();
    }

    private boolean fetchAndStore() {
        Context context = AppContextHolder.getAppContext();
        BabyAlbumRecord album = BabyAlbumHolder.getInstance().getBabyAlbum();
        // With no current album, 0 is sent for both the album id and the owner id.
        long albumId = album == null ? 0 : album.getAlbumId();
        long ownerId = album == null ? 0 : album.getOwnerId();
        List<PushInfo> messages = RemoteMessageManager.getInstance().fetchMessageList(context, albumId, ownerId);
        if (messages != null) {
            for (PushInfo info : messages) {
                MessageTable.insertOrUpdateRemoteMessage(info);
            }
        }
        // Rebuilt even when the fetch returned null, so the set always matches what the table
        // holds.
        reloadUnread();
        return messages != null;
    }

    private void reloadUnread() {
        Set<Long> albums = new HashSet<>();
        List<PushInfo> stored = MessageTable.getRemoteMessages();
        if (stored != null) {
            for (PushInfo info : stored) {
                if (!info.isRead()) {
                    // Keyed by getTargetId, the album id, so several unread messages in one album
                    // count once.
                    albums.add(getTargetId(info));
                }
            }
        }
        // The new set is built outside the lock and swapped in under it, so readers never see a
        // half-built set.
        synchronized (unreadAlbums) {
            unreadAlbums.clear();
            unreadAlbums.addAll(albums);
        }
    }

    public boolean hasUnread(long albumId) {
        synchronized (unreadAlbums) {
            return unreadAlbums.contains(albumId);
        }
    }

    public boolean hasAnyUnread() {
        synchronized (unreadAlbums) {
            return !unreadAlbums.isEmpty();
        }
    }

    /** Marks all messages of the album read. */
    public void removeUnread(final long albumId) {
        synchronized (unreadAlbums) {
            // Removed at once so callers see no unread right away; the background reload then
            // recomputes the set from the table after the marking.
            unreadAlbums.remove(albumId);
        }
        new SimpleTask<Integer>() {
            @Override protected Integer compute() {
                int count = MessageTable.markRemoteMessagesReadByAlbum(albumId);
                reloadUnread();
                return count;
            }

            @Override protected void onResult(Integer result) {
                EventBusProvider.getEventBus().post(new EnabledSetting());
            }
        }.execute();
    }

    public void markMessageRead(final PushInfo pushInfo) {
        if (pushInfo == null) {
            return;
        }
        // Marks the in-memory object first, so a list holding it shows it as read before the table
        // write finishes.
        pushInfo.setRead(true);
        new SimpleTask<Void>() {
            @Override protected Void compute() {
                MessageTable.setRemoteMessageRead(pushInfo);
                reloadUnread();
                return null;
            }

            @Override protected void onResult(Void result) {
                EventBusProvider.getEventBus().post(new EnabledSetting());
            }
        }.execute();
    }

    /** The album a message belongs to. */
    public long getTargetId(PushInfo pushInfo) {
        return pushInfo.getAlbumId();
    }

    /** The user who acted in a message that is not a comment. */
    public long getActorId(PushInfo info) {
        // "Comment" and unknown types fall to the default and give 0. For FamilyUpload, the first
        // upload's user counts as the actor, or 0 when there are no uploads.
        switch (info.getType()) {
            case "Like":
                return info.getData().getLikeExtra().getActionUserId();
            case "NewMember":
                return info.getData().getNewMemberExtra().getNewMemberId();
            case "GalleryAuto":
                return info.getData().getGalleryAutoExtra().getUploaderId();
            case "FamilyUpload":
                List<FamilyUploadInfo> uploads = info.getData().getFamilyUploadExtra().getUploadList();
                return CollectionUtils.isEmpty(uploads) ? 0 : uploads.get(0).getUserId();
            default:
                return 0;
        }
    }

    /**
     * The photo a message points at: the first photo of the liked or commented day, or the first
     * uploaded media. Null when it is no longer stored.
     */
    public AlbumPhotoRecord findPhotoRecord(PushInfo info) {
        long albumId = info.getAlbumId();
        long groupId;
        switch (info.getType()) {
            case "Like":
                groupId = info.getData().getLikeExtra().getGroupId();
                break;
            case "Comment":
                groupId = info.getData().getCommentExtra().getGroupId();
                break;
            case "GalleryAuto":
                return firstMedia(info.getData().getGalleryAutoExtra().getMedias());
            case "FamilyUpload":
                List<FamilyUploadInfo> uploads = info.getData().getFamilyUploadExtra().getUploadList();
                return CollectionUtils.isEmpty(uploads) ? null : firstMedia(uploads.get(0).getMedias());
            default:
                return null;
        }
        // The message's group id is looked up as a remote id first, then as a local id, within the
        // same album.
        GroupRecord group = GroupTable.getByRemoteId(groupId, albumId);
        if (group == null) {
            group = GroupTable.getByLocalId(groupId, albumId);
        }
        if (group == null) {
            return null;
        }
        // The first photo of that day's group, found by the group's local id, or null when the day
        // has no stored photos.
        return CollectionUtils.firstOrNull(AlbumPhotoTable.queryByDayInAlbum(group.getLocalId(), albumId));
    }

    private AlbumPhotoRecord firstMedia(List<MediaDisplayMeta> medias) {
        if (CollectionUtils.isEmpty(medias)) {
            return null;
        }
        // Only the first media is looked up, by its remote id; null if it is not stored locally.
        return AlbumPhotoTable.findByRemoteId(medias.get(0).getId());
    }

    /**
     * The line shown for a message, e.g. "Mom liked the photos" or "Dad replied to Mom: nice".
     */
    public String buildText(String actor, String replyTo, PushInfo info) {
        // An empty or null actor name is replaced with the generic "family" string.
        String name = CollectionUtils.isEmpty(actor) ? ResourceUtils.getString(R.string.family) : actor;
        switch (info.getType()) {
            case "Like":
                return ResourceUtils.getFormattedString(R.string.message_like_text, name);
            case "Comment":
                CommentPushExtra comment = info.getData().getCommentExtra();
                // The reply form is used only when the reply target's name is known; otherwise the
                // plain comment form is used.
                if (comment.isReply() && CollectionUtils.isNotEmpty(replyTo)) {
                    return ResourceUtils.getFormattedString(R.string.message_reply_text, name, replyTo, comment.getComment());
                }
                return ResourceUtils.getFormattedString(R.string.message_comment_text, name, comment.getComment());
            case "NewMember":
                return ResourceUtils.getFormattedString(R.string.message_new_member_text, name);
            case "GalleryAuto":
            case "FamilyUpload":
                return ResourceUtils.getFormattedString(R.string.message_upload_text, name);
            default:
                // Types without a template fall back to the description the message carries.
                return info.getDescription();
        }
    }

    /** The album's photos from local-scan batches that have not been read yet. */
    public static List<AlbumPhotoRecord> findRecordsByAlbum(long albumId) {
        List<AlbumPhotoRecord> records = new ArrayList<>();
        List<ScanBatch> batches = MessageTable.getLocalMessages();
        if (batches == null) {
            return records;
        }
        for (ScanBatch batch : batches) {
            // Skips batches already notified, batches of other albums, and batches without hashes.
            if (batch.isNotified() || batch.getAlbumId() != albumId || batch.getSha1Set() == null) {
                continue;
            }
            for (String sha1 : batch.getSha1Set()) {
                AlbumPhotoRecord record = AlbumPhotoTable.findBySha1InAlbum(sha1, albumId);
                // The contains check uses equals, so a photo found in several batches is listed
                // once, in order of first appearance.
                if (record != null && !records.contains(record)) {
                    records.add(record);
                }
            }
        }
        Logger.debug("MessageManager", "%d new records in album %d", records.size(), albumId);
        return records;
    }
}

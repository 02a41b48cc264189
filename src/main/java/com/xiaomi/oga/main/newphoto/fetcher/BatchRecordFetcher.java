/*
 * Builds the photo list for a batch of server messages of one album, owner and push type.
 * fetchPhotos pulls the message list from RemoteMessageManager, marks each message of this album
 * read, keeps this album's unread messages of pushType, collects their media through
 * PhotoCollector and turns each into an AlbumPhotoRecord. Each step that leaves nothing returns
 * null and stores a hint for getEmptyHint: the no-new-data text when there are no messages or no
 * matches, the no-data text when the matching messages yield no photos.
 */
package com.xiaomi.oga.main.newphoto.fetcher;

import android.content.Context;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.messagelist.RemoteMessageManager;
import com.xiaomi.oga.main.newphoto.NewPhotoBiz;
import com.xiaomi.oga.main.newphoto.convert.PhotoCollector;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.push.MediaDisplayMeta;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BatchRecordFetcher implements NewPhotoBiz.PhotoFetcher{
    private long albumId;
    private long ownerId;
    private String pushType;
    private String emptyHint = null;
    private Set<Long> remoteIds;

    public BatchRecordFetcher(long albumId, long ownerId, String pushType, Set<Long> remoteIds) {
        this.albumId = albumId;
        this.ownerId = ownerId;
        this.pushType = pushType;
        this.remoteIds = remoteIds;
    }

    @Override
    public List<AlbumPhotoRecord> fetchPhotos() {
        Logger.debug(this, "Batched list : start fetch");
        Context context = AppContextHolder.getAppContext();
        List<PushInfo> pushInfos = RemoteMessageManager.getInstance().fetchMessageList(context, albumId, ownerId);
        Logger.debug(this, "Batched list : size %s", CollectionUtils.size(pushInfos));

        if (CollectionUtils.isEmpty(pushInfos)) {
            emptyHint = ResourceUtils.getString(R.string.new_photo_no_new_data_hint);
            return null;
        }

        List<PushInfo> validList = new ArrayList<PushInfo>();
        for (PushInfo info : pushInfos) {
            Logger.debug(this, "Batched list : id %s, albumId %s", info.getPushId(), info.getAlbumId());
            // Only this album's messages are marked read; messages of other albums in the response
            // are left as they are.
            if (info.getAlbumId() == albumId)
                validList.add(info);
        }
        // Marking runs before filtering, and the filter then walks the whole fetched list and
        // reads isRead() from those same PushInfo objects.
        markRecordsPulled(validList);
        List<PushInfo> matchList = filterUnpushed(pushInfos);
        if (CollectionUtils.isEmpty(matchList)) {
            emptyHint = ResourceUtils.getString(R.string.new_photo_no_new_data_hint);
            return null;
        }

        List<MediaDisplayMeta> metaList = PhotoCollector.collectPhotos(matchList, true, remoteIds);
        if (CollectionUtils.isEmpty(metaList)) {
            emptyHint = ResourceUtils.getString(R.string.new_photo_no_data_hint);
            return null;
        }

        // Every record gets this fetcher's album and owner ids, not ids taken from the individual
        // messages.
        List<AlbumPhotoRecord> result = new ArrayList<AlbumPhotoRecord>();
        for (MediaDisplayMeta meta : metaList) {
            result.add(PhotoCollector.toAlbumRecord(meta, albumId, ownerId));
        }

        // fill in missing sha1 from the stored record with the same remote id
        for (AlbumPhotoRecord record : result) {
            if (CollectionUtils.isEmpty(record.getSha1())) {
                // Looks up the stored record with the same remote id; its sha1 is copied only if
                // non-empty, so a record can still end with an empty sha1.
                AlbumPhotoRecord existedRecord = AlbumPhotoTable.findByRemoteId(record.getRemoteId());
                if (existedRecord != null && CollectionUtils.isNotEmpty(existedRecord.getSha1()))
                    record.setSha1(existedRecord.getSha1());
            }
        }
        return result;
    }

    @Override
    public String getEmptyHint() {
        return emptyHint;
    }

    /**
     * Keeps this album's unread messages whose type equals pushType. getType() must not be null.
     */
    private List<PushInfo> filterUnpushed(List<PushInfo> pushInfos) {
        // Returns null for empty input, which fetchPhotos treats the same as no matches.
        if (CollectionUtils.isEmpty(pushInfos))
            return null;
        List<PushInfo> result = new ArrayList<PushInfo>();
        for (PushInfo pushInfo : pushInfos) {
            if (pushInfo.getAlbumId() == albumId && !pushInfo.isRead() &&
                pushInfo.getType().equals(pushType)) {
                result.add(pushInfo);
            }
        }
        return result;
    }

    private void markRecordsPulled(List<PushInfo> pushInfos) {
        if (CollectionUtils.isEmpty(pushInfos))
            return;
        for (PushInfo pushInfo : pushInfos) {
            MessageTable.setRemoteMessageRead(pushInfo);
        }
    }
}

/*
 * Builds the photo list for one push message identified by pushId. fetchPhotos looks the message
 * up in MessageTable, asks the server for it when it is not stored, marks it read and collects its
 * media; if that copy yields no media it requests the message again and stores the fresh copy
 * before collecting once more. The media become AlbumPhotoRecords carrying the message's album and
 * owner ids, missing sha1 values are filled from stored records, and the list is sorted by day,
 * newest first. Whenever no message or no media is left, fetchPhotos returns null and keeps the
 * no-new-data hint.
 */
package com.xiaomi.oga.main.newphoto.fetcher;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.google.gson.Gson;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.newphoto.NewPhotoBiz;
import com.xiaomi.oga.main.newphoto.convert.PhotoCollector;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.push.MediaDisplayMeta;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class SinglePushFetcher implements NewPhotoBiz.PhotoFetcher {
    private long pushId;
    private String emptyHint = null;

    public SinglePushFetcher(long pushId) {
        this.pushId = pushId;
    }

    @Override
    public List<AlbumPhotoRecord> fetchPhotos() {
        Context context = AppContextHolder.getAppContext();
        PushInfo pushInfo = MessageTable.getPushInfo(pushId, false);

        pushInfo = resolvePushInfo(context, pushInfo);
        // A null here means the message is neither stored nor returned by the server, including
        // when the request failed and was only logged.
        if (pushInfo == null) {
            emptyHint = ResourceUtils.getString(R.string.new_photo_no_new_data_hint);
            return null;
        }
        // The message is marked read before its media are checked, so it counts as read even if no
        // photos come back.
        markPushRead(pushInfo);
        List<MediaDisplayMeta> metas = PhotoCollector.collectPhotos(pushInfo, false, null);
        if (CollectionUtils.isEmpty(metas)) {
            // the stored push has no photos, ask the server again
            pushInfo = requestPushInfo(context, pushId);
            // If the second request fails, metas stays empty and the check below ends the fetch
            // before pushInfo is used.
            if (pushInfo != null) {
                MessageTable.insertOrUpdateRemoteMessage(pushInfo);
                metas = PhotoCollector.collectPhotos(pushInfo, false, null);
            }
        }

        if (CollectionUtils.isEmpty(metas)) {
            emptyHint = ResourceUtils.getString(R.string.new_photo_no_new_data_hint);
            return null;
        }
        Logger.debug(this, "Single Push info %s", pushInfo);
        // Album and owner ids come from the push message itself, which may be the refreshed copy.
        return toSortedRecords(metas, pushInfo.getAlbumId(), pushInfo.getAlbumOwnerId());
    }

    @Override
    public String getEmptyHint() {
        return emptyHint;
    }

    private PushInfo resolvePushInfo(Context context, PushInfo pushInfo) {
        if (pushInfo == null) {
            // A message fetched from the server is stored, so the next fetch finds it locally.
            pushInfo = requestPushInfo(context, pushId);
            if (pushInfo != null)
                MessageTable.insertOrUpdateRemoteMessage(pushInfo);
        }
        return pushInfo;
    }

    private void markPushRead(PushInfo pushInfo) {
        MessageTable.setRemoteMessageRead(pushInfo);
    }

    private List<AlbumPhotoRecord> toSortedRecords(List<MediaDisplayMeta> metas, long albumId, long ownerId) {
        List<AlbumPhotoRecord> records = new ArrayList<AlbumPhotoRecord>();
        for (MediaDisplayMeta meta : metas) {
            records.add(PhotoCollector.toAlbumRecord(meta, albumId, ownerId));
        }

        for (AlbumPhotoRecord record : records) {
            if (CollectionUtils.isEmpty(record.getSha1())) {
                AlbumPhotoRecord existedRecord = AlbumPhotoTable.findByRemoteId(record.getRemoteId());
                if (existedRecord != null && CollectionUtils.isNotEmpty(existedRecord.getSha1()))
                    record.setSha1(existedRecord.getSha1());
            }
        }

        // sort by day time, newest first
        Collections.sort(records, new Comparator<AlbumPhotoRecord>() {
            public int compare(AlbumPhotoRecord o1, AlbumPhotoRecord o2) {
                long first = o1.getDayTime();
                long second = o2.getDayTime();
                // Descending order: compare on records with day times 100 and 200 returns 1, so
                // the 200 record comes first; records on the same day keep their relative order
                // because Collections.sort is stable.
                return second > first ? 1 : (second < first ? -1 : 0);
            }
        });
        return records;
    }

    private class PushInfoParser implements JsonParser {
        @Override
        public Object parse(final JSONObject jsonObject) {
            return parsePushInfo(jsonObject);
        }

        public PushInfo parsePushInfo(JSONObject jobj) {
            if (jobj == null)
                return null;
            // The push sits in the response's data object, whose pushInfo field is read as text
            // and mapped to PushInfo by Gson; a missing body or data object gives null.
            jobj = jobj.optJSONObject("data");
            if (jobj == null)
                return null;
            Logger.debug(this, "Raw Single push %s", jobj.toString());

            Gson gson = new Gson();
            return gson.fromJson(jobj.optString("pushInfo"), PushInfo.class);
        }
    }

    private PushInfo requestPushInfo(final Context context, final long pushId) {
        RequestParams requestParams = RequestParams.forGetPushDetail(context, pushId);
        // Interrupted, retriable and unretriable failures are only logged; the caller gets null
        // and cannot tell them apart from a missing message.
        try {
            return (PushInfo) HttpUtil.requestFromXiaomi(requestParams, new PushInfoParser());
        } catch (InterruptedException ie) {
            Logger.error(this, "InterruptedException", ie);
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
        }
        return null;
    }
}

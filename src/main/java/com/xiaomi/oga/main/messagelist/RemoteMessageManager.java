/*
 * Builds the list of remote push messages for display by merging messages buffered in MessageTable
 * with pushes fetched from the server since a stored watermark. fetchMessageList first prunes
 * buffered messages, and if the user is logged in and connected it requests the push list and
 * saves the new watermark. It then refreshes media metadata for GalleryAuto and FamilyUpload
 * messages through updateMetaList, which reuses complete metas and requests the rest from the
 * server in batches via fetchUpdateMeta. Two JsonParser classes use Gson to turn the server's
 * "data" object into a PushListResult or a map of metas.
 */
package com.xiaomi.oga.main.messagelist;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.push.FamilyUploadInfo;
import com.xiaomi.oga.sync.push.FamilyUploadPushExtra;
import com.xiaomi.oga.sync.push.MediaDisplayMeta;
import com.xiaomi.oga.sync.push.PushGalleryAutoExtra;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RemoteMessageManager {
    private static final String TAG = "RemoteMessageManager";

    /**
     * Caps how many media ids go into one metadata request: with 1,200 ids to refresh, the loop in
     * updateMetaList sends two requests of 500 and the remaining 200 go in one final request.
     */
    private final int batchSize = 500;

    private RemoteMessageManager() {

    }

    /**
     * The instance is built when InstanceHolder is first loaded, so all callers share one object;
     * it holds only constants.
     */
    public static RemoteMessageManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the pruned buffered list when offline, logged out, on a failed request or when the
     * server has no new pushes; otherwise returns server pushes merged with the buffered ones. The
     * albumId and ownerId arguments go to the update helpers, but those use the album id and owner
     * id stored in each extra.
     */
    public List<PushInfo> fetchMessageList(Context context, long albumId, long ownerId) {
        Set<Long> babyAlbumIds = loadBabyAlbumIds(context);
        List<PushInfo> bufferedRemoteList = MessageTable.getRemoteMessages();
        // Pruning changes bufferedRemoteList in place and deletes the dropped rows from the table,
        // so the map below holds only surviving messages.
        removeStaleMessages(context, babyAlbumIds, bufferedRemoteList);
        // Keyed by push id so each incoming push can take the read flag and pending-photo extras
        // of its buffered copy.
        LongSparseArray<PushInfo> remoteListMap = new LongSparseArray<>();
        if (CollectionUtils.isNotEmpty(bufferedRemoteList)) {
            for (PushInfo info : bufferedRemoteList) {
                remoteListMap.put(info.getPushId(), info);
            }
        }
        boolean isLoginned = AppPrefs.isLoggedIn(context);
        // Leaves the watermark untouched, so the next connected call asks for the same range
        // again.
        if (!isLoginned || !NetworkUtil.isNetworkConnected(context)) {
            Logger.debug(TAG, "User not login or cancel for cellular network");
            return bufferedRemoteList;
        }
        long watermark = AppPrefs.getMessageWatermark(context);
        RequestParams requestParams = RequestParams.forPushFull(context, watermark);
        PushListResult result = null;
        try {
            // Any exception is logged and handled like a missing result, falling back to the
            // buffered list.
            result = (PushListResult) HttpUtil.requestFromXiaomi(requestParams, new MessageListParser());
        } catch (Exception e) {
            Logger.error(TAG, "exception while getting push list", e);
        }

        if (result == null) {
            Logger.debug(TAG, "Error fetching push list from server, return buffered message list");
            return bufferedRemoteList;
        }

        // Stored as soon as a result arrives, even when its push list is empty, so later calls ask
        // only for pushes after this point.
        AppPrefs.setMessageWatermark(context, result.watermark);

        List<PushInfo> pushList = result.pushList;
        if (CollectionUtils.isEmpty(pushList)) {
            if (CollectionUtils.isNotEmpty(bufferedRemoteList)) {
                for (PushInfo pushInfo : bufferedRemoteList) {
                    // Read messages keep their extras; only unread media messages without pending
                    // photos get fresh metadata.
                    if (pushInfo.isRead()) {
                        continue;
                    }
                    String type = pushInfo.getType();
                    if (type.equals("GalleryAuto")) {
                        if (!MessageHelper.hasPendingPhotos(pushInfo)) {
                            PushGalleryAutoExtra moment = pushInfo.getData().getGalleryAutoExtra();
                            moment = updateGalleryAutoExtra(context, albumId, ownerId, moment);
                            pushInfo.getData().setGalleryAutoExtra(moment);
                        }
                    } else if (type.equals("FamilyUpload")) {
                        if (!MessageHelper.hasPendingPhotos(pushInfo)) {
                            FamilyUploadPushExtra moment = pushInfo.getData().getFamilyUploadExtra();
                            moment = updateFamilyUploadExtra(context, albumId, ownerId, moment);
                            pushInfo.getData().setFamilyUploadExtra(moment);
                        }
                    }
                }
            }
            Logger.debug(TAG, "No new push from server, return buffered remote list");
            return bufferedRemoteList;
        }
        // No watermark yet: the whole list is fetched and marked as read
        if (watermark == 0) {
            // On the first fetch every push is marked read and remote; the helper results are not
            // stored because the helpers change the extra object itself and return it.
            for (PushInfo push : pushList) {
                push.setRead(true);
                push.setRemote(true);
                String type = push.getType();
                if (type.equals("GalleryAuto")) {
                    PushGalleryAutoExtra moment = push.getData().getGalleryAutoExtra();
                    Logger.debug(TAG, "Before update gallery auto extra : %s", moment);
                    updateGalleryAutoExtra(context, albumId, ownerId, moment);
                    Logger.debug(TAG, "After update gallery auto extra : %s", moment);
                } else if (type.equals("FamilyUpload")) {
                    FamilyUploadPushExtra moment = push.getData().getFamilyUploadExtra();
                    Logger.debug(TAG, "Before update family upload extra : %s", moment);
                    updateFamilyUploadExtra(context, albumId, ownerId, moment);
                    Logger.debug(TAG, "After update family upload extra : %s", moment);
                }
            }
        } else {
            for (PushInfo push : pushList) {
                PushInfo bufferedRemote = remoteListMap.get(push.getPushId());
                // A push with no buffered copy is new and starts unread; otherwise it keeps the
                // buffered read state.
                if (bufferedRemote == null) {
                    push.setRead(false);
                } else {
                    push.setRead(bufferedRemote.isRead());
                }
                push.setRemote(true);
                String type = push.getType();
                if (type.equals("GalleryAuto")) {
                    // When the buffered copy still has pending photos its extra replaces the
                    // server's, and no metadata request is made; otherwise the server's extra is
                    // refreshed.
                    if (MessageHelper.hasPendingPhotos(bufferedRemote)) {
                        PushGalleryAutoExtra moment = bufferedRemote.getData().getGalleryAutoExtra();
                        Logger.debug(TAG, "Valid gallery auto extra : %s", moment);
                        push.getData().setGalleryAutoExtra(moment);
                    } else {
                        PushGalleryAutoExtra moment = push.getData().getGalleryAutoExtra();
                        Logger.debug(TAG, "Before update gallery auto extra : %s", moment);
                        moment = updateGalleryAutoExtra(context, albumId, ownerId, moment);
                        Logger.debug(TAG, "After update gallery auto extra : %s", moment);
                        push.getData().setGalleryAutoExtra(moment);
                    }
                } else if (type.equals("FamilyUpload")) {
                    if (MessageHelper.hasPendingPhotos(bufferedRemote)) {
                        FamilyUploadPushExtra moment = bufferedRemote.getData().getFamilyUploadExtra();
                        Logger.debug(TAG, "Valid local family upload extra : %s", moment);
                        push.getData().setFamilyUploadExtra(moment);
                    } else {
                        FamilyUploadPushExtra moment = push.getData().getFamilyUploadExtra();
                        Logger.debug(TAG, "Before update family upload extra : %s", moment);
                        moment = updateFamilyUploadExtra(context, albumId, ownerId, moment);
                        Logger.debug(TAG, "After update family upload extra : %s", moment);
                        push.getData().setFamilyUploadExtra(moment);
                    }
                }
            }
        }
        // Server pushes are pruned with the same rules, and the dropped ones are also deleted from
        // the table.
        removeStaleMessages(context, babyAlbumIds, pushList);
        if (CollectionUtils.isNotEmpty(bufferedRemoteList)) {
            // Duplicates collapse by PushInfo equality; since the server list is added first and
            // HashSet.add keeps the existing element, the server copy wins over an equal buffered
            // one. The result order follows the set, not either input list.
            Set<PushInfo> messages = new HashSet<>();
            messages.addAll(pushList);
            messages.addAll(bufferedRemoteList);
            Logger.debug(TAG, "push list %s, bufferedRemoteList %s", pushList, bufferedRemoteList);
            return new ArrayList<>(messages);
        } else {
            return pushList;
        }
    }

    /**
     * Collects the album id of every row in BabyAlbumTable; pruning uses this set to decide which
     * albums a message may belong to.
     */
    private Set<Long> loadBabyAlbumIds(Context context) {
        List<BabyAlbumRecord> list = BabyAlbumTable.getAll();
        Set<Long> babyAlbumIds = new HashSet<>();
        for (BabyAlbumRecord record : list) {
            babyAlbumIds.add(record.getAlbumId());
        }
        return babyAlbumIds;
    }

    // Drops messages of unknown albums and media messages without pending photos, also from the table
    private void removeStaleMessages(Context context, Set<Long> babyAlbumIds, List<PushInfo> pushList) {
        List<PushInfo> infoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(pushList)) {
            for (PushInfo pushInfo : pushList) {
                // A message whose album is not in the set is always dropped; in a known album only
                // GalleryAuto and FamilyUpload messages without pending photos are dropped, and
                // other types are kept.
                if (!babyAlbumIds.contains(pushInfo.getAlbumId())) {
                    infoList.add(pushInfo);
                } else {
                    String type = pushInfo.getType();
                    if (type.equals("GalleryAuto")
                            || type.equals("FamilyUpload")) {
                        if (!MessageHelper.hasPendingPhotos(pushInfo)) {
                            infoList.add(pushInfo);
                        }
                    }
                }
            }
            // Mutates the caller's list, so it must be modifiable; removal matches by equals.
            pushList.removeAll(infoList);
            for (PushInfo info : infoList) {
                MessageTable.deleteRemoteMessage(info, true);
            }
        }
    }

    /**
     * Returns null for a null extra; otherwise it replaces the medias in place, and the new list
     * may be null when the extra had no medias.
     */
    private PushGalleryAutoExtra updateGalleryAutoExtra(Context context, long albumId, long ownerId,
                                                               PushGalleryAutoExtra autoExtra) {
        Logger.debug(this, "Update Gallery Auto Extra ");
        if (autoExtra == null) {
            return null;
        }
        List<MediaDisplayMeta> medias = autoExtra.getMedias();
        medias = updateMetaList(context, autoExtra.getAlbumId(), autoExtra.getAlbumOwnerId(), medias);
        autoExtra.setMedias(medias);
        return autoExtra;
    }

    private FamilyUploadPushExtra updateFamilyUploadExtra(Context context, long albumId, long ownerId,
                                                                 FamilyUploadPushExtra familyUploadPushExtra) {
        Logger.debug(this, "Update Family Upload Extra ");
        if (familyUploadPushExtra == null) {
            return null;
        }
        List<FamilyUploadInfo> uploadList = familyUploadPushExtra.getUploadList();
        // An empty upload list is returned unchanged, with no requests made.
        if (CollectionUtils.isEmpty(uploadList)) {
            return familyUploadPushExtra;
        }
        // Each upload's medias are refreshed separately, so every upload with incomplete metas
        // makes its own requests.
        for (FamilyUploadInfo info : uploadList) {
            List<MediaDisplayMeta> medias = info.getMedias();
            medias = updateMetaList(context, familyUploadPushExtra.getAlbumId(), familyUploadPushExtra.getAlbumOwnerId(), medias);
            info.setMedias(medias);
        }
        familyUploadPushExtra.setUploadList(uploadList);
        return familyUploadPushExtra;
    }

    /**
     * Returns null for an empty input rather than an empty list. Otherwise the result is the metas
     * that were already complete followed by server metas with status "custom"; incomplete metas
     * the server does not return as "custom" are dropped.
     */
    private List<MediaDisplayMeta> updateMetaList(Context context, long albumId, long ownerId,
                                                         List<MediaDisplayMeta> metaList) {
        if (CollectionUtils.isEmpty(metaList)) {
            return null;
        }
        List<MediaDisplayMeta> mediaList = new ArrayList<>();
        LongSparseArray<MediaDisplayMeta> mediaMap = new LongSparseArray<>();
        Set<Long> mediaIds = new HashSet<>();
        for (MediaDisplayMeta meta : metaList) {
            // A meta counts as complete when CollectionUtils reports its url non-empty and its
            // dateTime is positive, so it is kept without a request; e.g. a meta with a url and
            // dateTime 0 is requested again.
            if (CollectionUtils.isNotEmpty(meta.getUrl()) && (meta.getDateTime() > 0)) {
                mediaList.add(meta);
            } else {
                long mediaId = meta.getId();
                mediaMap.put(mediaId, meta);
                // Ids go into a set, so a media id listed twice is requested once.
                mediaIds.add(mediaId);
            }
        }
        Logger.debug(this, "Update meta list : size %s", CollectionUtils.size(mediaIds));
        if (CollectionUtils.isEmpty(mediaIds)) {
            return mediaList;
        }
        // Request the metas in batches of at most batchSize ids
        while (mediaIds.size() > batchSize) {
            Set<Long> batchIds = new HashSet<>();
            int count = 0;
            // Takes the first batchSize ids in the set's iteration order; removing them right
            // after is what makes the loop end. With 1,001 ids there are two rounds of 500 and one
            // id is left for the final request.
            Iterator<Long> it = mediaIds.iterator();
            while (count < batchSize && it.hasNext()) {
                batchIds.add(it.next());
                count ++;
            }
            mediaIds.removeAll(batchIds);
            Collection<MediaDisplayMeta> updateMeta = fetchUpdateMeta(context, albumId, ownerId, batchIds);
            // A batch whose request fails or returns nothing adds no metas, so its media disappear
            // from the result.
            if (CollectionUtils.isNotEmpty(updateMeta)) {
                mediaList.addAll(updateMeta);
            }
        }
        // Sends the remainder, between 1 and batchSize ids, since the loop stops as soon as no
        // more than batchSize are left.
        Collection<MediaDisplayMeta> updateMeta = fetchUpdateMeta(context, albumId, ownerId, mediaIds);
        if (CollectionUtils.isNotEmpty(updateMeta)) {
            mediaList.addAll(updateMeta);
        }
        return mediaList;
    }

    /**
     * Returns null for no ids, for a missing or empty meta map, or when one of the three caught
     * request exceptions is thrown; other exceptions are not caught here. Only the map values are
     * used, and only those with status "custom" are returned.
     */
    private Collection<MediaDisplayMeta> fetchUpdateMeta(final Context context, final long albumId, long ownerId, Set<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return null;
        }
        RequestParams displayParams = RequestParams.forUpdateDisplay(context, albumId, ownerId, ids);
        try {
            Map<String, MediaDisplayMeta> metaMap = (Map<String, MediaDisplayMeta>) HttpUtil.requestFromXiaomi(displayParams, new MetaMapParser());
            List<MediaDisplayMeta> mediaList = new ArrayList<>();
            if (CollectionUtils.isEmpty(metaMap)) {
                return null;
            }
            Collection<MediaDisplayMeta> metas = metaMap.values();
            for (MediaDisplayMeta meta : metas) {
                if (meta.getStatus().equals("custom")) {
                    mediaList.add(meta);
                }
            }
            return mediaList;
        } catch (InterruptedException e) {
            Logger.error(TAG, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(TAG, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(TAG, "RetriableException", e);
        }
        return null;
    }

    private static class InstanceHolder {
        /**
         * Initialised by the JVM when the holder class first loads, which happens on the first
         * getInstance call.
         */
        private static RemoteMessageManager instance = new RemoteMessageManager();
    }

    private static class PushListResult {
        @SerializedName("watermark")
        public long watermark;
        @SerializedName("hasMore")
        boolean hasMore;
        @SerializedName("pushList")
        List<PushInfo> pushList;

        @Override
        public String toString() {
            return "[watermark:" + watermark + ",hasMore" + hasMore + "]";
        }
    }

    private static class MessageListParser implements JsonParser {

        @Override
        public Object parse(JSONObject jsonObject) {
            return parseMessageList(jsonObject);
        }

        /**
         * Returns null when the response has no "data" object, which fetchMessageList treats like
         * a failed request.
         */
        public PushListResult parseMessageList(JSONObject jsonObject) {
            Logger.info(TAG, "message list parser %s", jsonObject);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            Logger.verbose(TAG, "data object " + dataObject);
            // Gson is built per call; the data object is turned back into a string because Gson
            // does not read org.json objects directly.
            PushListResult messageResult = new Gson().fromJson(dataObject.toString(), PushListResult.class);
            if (messageResult == null) {
                Logger.error(TAG, "message result is null");
                return null;
            } else {
                Logger.verbose(TAG, "message result " + messageResult);
                return messageResult;
            }
        }
    }

    private static class MetaMapParser implements JsonParser{

        @Override
        public Object parse(JSONObject jsonObject) {
            return parseMetaMap(jsonObject);
        }

        /**
         * Returns null if the response, its "data" object or the "metas" object inside it is
         * missing; otherwise maps each key of "metas" to a MediaDisplayMeta.
         */
        public Map<String, MediaDisplayMeta> parseMetaMap(JSONObject metaResult) {
            Logger.debug(TAG, "Raw update meta result %s", metaResult);
            if (metaResult == null) {
                return null;
            }
            JSONObject dataObject = metaResult.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            JSONObject metaMap = dataObject.optJSONObject("metas");
            if (metaMap == null) {
                return null;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds
            // MediaDisplayMeta values instead of generic maps.
            Type type = new TypeToken<Map<String, MediaDisplayMeta>>(){}.getType();
            return gson.fromJson(metaMap.toString(), type);
        }
    }
}

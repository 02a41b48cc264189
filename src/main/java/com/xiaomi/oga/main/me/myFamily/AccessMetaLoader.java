/*
 * Fetches per-member access statistics for one album from the server and hands them to a callback.
 * compute runs fetchAccessMetas, which sends a get-user-access request built from the album's
 * owner and album ids plus the member ids. AccessMetaParser turns the JSON reply into a map from
 * string key to UserAccessMeta. onResult passes that map to notifyAccessMetas, which calls the
 * callback. A missing album, a request exception or a reply without a data object all produce
 * null, and then the callback is never called.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.myFamily.useraccess.UserAccessMeta;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.task.SimpleTask;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccessMetaLoader extends SimpleTask {

    /**
     * Ids sent to the server as the request's target ids; the ids are sent as given and are not
     * checked here.
     */
    private List<String> memberIds;

    private AccessMetaCallback callback;

    private BabyAlbumRecord album;

    public AccessMetaLoader(BabyAlbumRecord album, List<String> memberIds, AccessMetaCallback callback) {
        this.memberIds = memberIds;
        this.callback = callback;
        this.album = album;
    }

    @Override
    protected Object compute() {
        return fetchAccessMetas();
    }

    /**
     * With no album this returns null without any network call. Otherwise the numeric owner and
     * album ids are turned into decimal strings, so owner 42 and album 7 become "42" and "7" in
     * the request parameters.
     */
    protected Map<String, UserAccessMeta> fetchAccessMetas() {
        if (this.album == null) {
            Logger.debug(this, "Empty album");
            return null;
        }

        return requestAccessMetas(
                AppContextHolder.getAppContext(), this.memberIds,
                String.valueOf(this.album.getOwnerId()),
                String.valueOf(this.album.getAlbumId()));
    }

    @Override
    protected void onResult(Object value) {
        // The cast is unchecked; value is whatever compute returned, either the parsed map or
        // null.
        notifyAccessMetas((Map<String, UserAccessMeta>) value);
    }

    /**
     * Null means there was no album, the request threw, or the reply had no data, and the callback
     * is then skipped so the caller's existing values stay as they are. An empty map is not null
     * and is still delivered.
     */
    protected void notifyAccessMetas(Map<String, UserAccessMeta> accessMetas) {
        if (accessMetas == null) {
            Logger.debug(this, "User Access Meta is null");
            return;
        }
        Logger.debug(this, "User Access Meta result : %s", accessMetas);
        if (this.callback != null) {
            this.callback.onAccessMetasLoaded(accessMetas);
        }
    }

    /**
     * All three exception types are logged and swallowed, and each leads to a null return; nothing
     * here retries, even for RetriableException.
     */
    private Map<String, UserAccessMeta> requestAccessMetas(final Context context, final List<String> targetIds,
                          String ownerId, String albumId) {
        Logger.debug(this, "Get User Access Meta : Enter");
        RequestParams params = RequestParams.forGetUserAccess(context, targetIds, ownerId, albumId);
        try {
            return (Map<String, UserAccessMeta>) HttpUtil.requestFromXiaomi(params, new AccessMetaParser());
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
        }
        return null;
    }

    private static class AccessMetaParser implements JsonParser {

        @Override
        public Object parse(JSONObject raw) {
            return parseAccessMetas(raw);
        }

        public Map<String, UserAccessMeta> parseAccessMetas(JSONObject raw) {
            Logger.debug(this, "Get User Access raw : %s", raw);
            if (raw == null) {
                Logger.debug(this, "User Access Meta is null");
                return null;
            }

            // The anonymous TypeToken subclass keeps the full generic type Map<String,
            // UserAccessMeta> at runtime, which Gson needs to build typed values despite erasure.
            final Type type = new TypeToken<Map<String, UserAccessMeta>>() {}.getType();
            JSONObject dataJson = raw.optJSONObject("data");
            if (dataJson == null) {
                Logger.debug(this, "Empty data");
                return null;
            }

            // accessMetas is read as text and then parsed on its own with Gson. optString gives
            // the JSON text of a nested value, so this works whether the server sends a string or
            // an object.
            String metaResult = dataJson.optString("accessMetas");
            Logger.debug(this, "Access metas : %s", metaResult);
            return new Gson().fromJson(metaResult, type);
        }
    }

    /**
     * Receives only non-null maps, through notifyAccessMetas.
     */
    public interface AccessMetaCallback {
        void onAccessMetasLoaded(Map<String, UserAccessMeta> accessMetas);
    }
}

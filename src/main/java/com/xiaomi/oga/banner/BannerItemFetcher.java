/*
 * Fetches the banner configuration and turns it into a map from banner action to a ready banner
 * item. fetchBanners picks the route by login state. Logged-in users go through
 * HttpUtil.requestFromXiaomi with BannerResponseParser as the parser; others make a plain GET and
 * feed the body to the same parser. Both routes end in parseResponse, which reads data.banners,
 * converts it with Gson and builds the map in toBannerMap. Every failure, from a network exception
 * to a missing JSON field, comes back as null rather than as an exception.
 */
package com.xiaomi.oga.banner;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.banner2.BannerAction;
import com.xiaomi.oga.banner2.BannerFactory;
import com.xiaomi.oga.banner2.BaseBannerItem;
import com.xiaomi.oga.banner.model.BannerActionParser;
import com.xiaomi.oga.banner.model.BannerItem;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.HttpClients;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerItemFetcher {
    private static final String TAG = "BannerItemFetcher";
    /**
     * Returns null when the request fails, parsing fails or no usable banner is found, so callers
     * must treat null as "no banners".
     */
    Map<BannerAction, BaseBannerItem> fetchBanners() {
        Context context = AppContextHolder.getAppContext();
        if (AppPrefs.isLoggedIn(context)) {
            return fetchBannersFromServer(context);
        } else {
            return fetchBannersAnonymously();
        }
    }


    private Map<BannerAction, BaseBannerItem> fetchBannersFromServer(Context context) {
        RequestParams params = RequestParams.forFetchBanner(context);
        // Any exception from the request or from the parser is logged and turned into null, so it
        // never reaches the caller.
        try {
            return HttpUtil.requestFromXiaomi(params, new BannerResponseParser());
        } catch (Exception e) {
            Logger.e(TAG, "Exception", e);
            return null;
        }
    }

    private static Map<BannerAction, BaseBannerItem> fetchBannersAnonymously() {
        String url = RequestParams.server("https://banner-service.example/public/v1");
        url = FileUtils.joinPath(url, "banner/full");
        Response response = HttpClients.get(url, null);
        // A failed response is closed here and then skipped by the next check. A null response
        // skips both checks and ends in the final return null.
        if (response != null && !response.isSuccessful()) {
            response.close();
        }
        if (response != null && response.isSuccessful()) {
            String output ;
            try {
                output = response.body().string();
                Logger.d(TAG, "get banner anonymous response body %s", output);
                // The body is read once as a string because an OkHttp body can be consumed only
                // once. The same parser as the logged-in route is then applied to it.
                return new BannerResponseParser().parseResponse(new JSONObject(output));
            } catch (JSONException | IOException e) {
                Logger.e(TAG, "failed to parse response", e);
            }
        }
        return null;
    }

    private static class BannerResponseParser implements JsonParser<Map<BannerAction, BaseBannerItem>> {
        @Override
        public Map<BannerAction, BaseBannerItem> parse(JSONObject raw) {
            return parseResponse(raw);
        }


        /**
         * Expects a shape like {"data":{"banners":[...]}}. A null object, a missing data object or
         * a missing banners array each yields null rather than an empty map.
         */
        public Map<BannerAction, BaseBannerItem> parseResponse(JSONObject raw) {
            Logger.d(TAG, "Parse get banner response raw %s", raw);
            if (raw == null) {
                return null;
            }

            JSONObject data = raw.optJSONObject("data");
            if (data == null) {
                Logger.d(TAG, "Data is null");
                return null;
            }

            JSONArray banners = data.optJSONArray("banners");
            if (banners == null) {
                Logger.d(TAG, "Banners are null");
                return null;
            }

            // The JSONArray is written back to text because Gson reads JSON strings, not org.json
            // objects. Gson then maps each element onto BannerItem fields.
            List<BannerItem> bannerList = new Gson().fromJson(banners.toString(),
                    new TypeToken<ArrayList<BannerItem>>() {}.getType());
            return toBannerMap(bannerList);
        }

        /**
         * An empty list gives null, not an empty map. Items whose position parses to UNKNOWN, and
         * items for which BannerFactory returns null, are dropped. When two items share an action,
         * the later one in the list replaces the earlier, because put overwrites.
         */
        private Map<BannerAction, BaseBannerItem> toBannerMap(List<BannerItem> list) {
            if (CollectionUtils.isEmpty(list)) {
                return null;
            }

            Logger.d(TAG, "Server list %s", Logger.ListFormatter.format(list));
            Map<BannerAction, BaseBannerItem> result = new HashMap<>();
            for (BannerItem item : list) {
                BannerAction action = BannerActionParser.parse(item.getPosition());
                if (action == BannerAction.UNKNOWN) {
                    continue;
                }

                BaseBannerItem banner = BannerFactory.create(action, item);
                if (banner == null) {
                    continue;
                }

                // The factory builds the type-specific item. The shared fields are copied onto it
                // here for every type: poster, target URL, time window and login flag.
                banner.setPosterUrl(item.getPoster());
                banner.setUrl(item.getTarget());
                banner.setStartTime(item.getStartTime());
                banner.setEndTime(item.getEndTime());
                banner.setNeedLogin(item.isNeedLogin());
                result.put(action, banner);
            }
            Logger.d(TAG, "Parsed map %s", Logger.mapFormatter.format(result));
            return result;
        }
    }
}

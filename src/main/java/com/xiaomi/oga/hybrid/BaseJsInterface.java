/*
 * Base bridge object whose @JavascriptInterface methods a page can call. It opens the login
 * screen, reports analytics events whose arguments arrive as a JSON string, and copies page log
 * text into the app log. Subclasses reuse the stored context.
 */
package com.xiaomi.oga.hybrid;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;

import java.util.Map;

public class BaseJsInterface {
    protected Context context;

    public BaseJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void login() {
        Intent intent = new Intent(context, OgaLoginActivity.class);
        intent.putExtra("next_activity", 0);
        CommonUtils.startActivity(context, intent);
    }

    @JavascriptInterface
    public void statisFromH5(String eventId, String eventArgs) {
        Logger.i(this, "statisFromH5 Event id %s, args %s", eventId, eventArgs);
        // params stays null when eventArgs is empty, and the event is still reported with null
        // params.
        Map<String, String> params = null;
        if (CollectionUtils.isNotEmpty(eventArgs)) {
            // eventArgs must be a flat JSON object of string values, so {"from":"home"} becomes a
            // one-entry map from→home; malformed JSON makes Gson throw out of this method.
            params = new Gson()
                    .fromJson(eventArgs, new TypeToken<Map<String, String>>() {
                    }.getType());
        }
        StatisUtil.getInstance().reportEventWithCategory(eventId, StatisUtil.StatisCategory.OPERATION, params);
    }

    @JavascriptInterface
    public void logJs(String log) {
        Logger.i(this, "js log %s", log);
    }
}

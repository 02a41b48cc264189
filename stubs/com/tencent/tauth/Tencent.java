// Stand-in for the QQ Connect SDK entry point (com.tencent.tauth.Tencent), which no registry serves.
// Like the SDK it hands the share to the QQ app through an mqqapi:// intent; with no app to take it
// the listener gets an error, otherwise the intent is started and the listener completes.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return appId == null || appId.isEmpty() || context == null ? null : new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        StringBuilder uri = new StringBuilder("mqqapi://share/to_fri?src_type=app&version=1&share_id=").append(appId)
                .append("&req_type=").append(params.getInt("req_type", 1))
                .append("&cflag=").append(params.getInt("cflag"));
        for (String key : new String[]{"title", "summary", "targetUrl", "imageUrl", "imageLocalUrl", "appName"}) {
            String value = params.getString(key);
            if (value != null) {
                uri.append('&').append(key).append('=')
                        .append(Base64.encodeToString(value.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", uri.toString()));
            return;
        }
        activity.startActivity(intent);
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("uri", uri.toString()));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}

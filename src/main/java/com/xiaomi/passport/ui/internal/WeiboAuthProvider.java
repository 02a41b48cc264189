/*
 * Weibo sign-in through SnsLoginHandler: startLogin opens SnsAuthActivity on the Weibo OAuth
 * authorize URL built from the redirect URI and app key. onActivityResult takes the "code" extra
 * from a successful result and passes it to prepareCodeCredential. Both steps use getRequestCode,
 * so a result counts only when its code matches.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.xiaomi.passport.ui.R;

import kotlin.jvm.internal.Intrinsics;

public class WeiboAuthProvider extends SnsLoginHandler {
    public WeiboAuthProvider() {
        super(SnsProviderNames.INSTANCE.getWeibo());
    }

    public int getIconRes() {
        return R.drawable.sns_weibo_logo;
    }

    @Override
    public String getAppId(@NonNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return "YOUR_WEIBO_APP_KEY";
    }

    @Override
    protected void startLogin(@NonNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intent intent = new Intent(activity, SnsAuthActivity.class);
        // The query asks for response_type=code, matching onActivityResult reading a "code" extra.
        intent.putExtra("url", "https://api.weibo.com/oauth2/authorize?response_type=code&redirect_uri=" + this.getRedirectUri() + "&client_id=" + getAppId(activity));
        activity.startActivityForResult(intent, this.getRequestCode());
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Other request codes and cancelled results are ignored.
        if (requestCode == this.getRequestCode() && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Intrinsics.throwNpe();
            }

            String code = data.getStringExtra("code");
            // A successful result without the code extra fails here instead of reaching
            // prepareCodeCredential.
            Intrinsics.checkExpressionValueIsNotNull(code, "code");
            prepareCodeCredential(activity, code);
        }
    }

    @Override
    public int getRequestCode() {
        // Fixed code used both to start the auth activity and to recognize its result.
        return 1101;
    }

    @NonNull
    public String getRedirectUri() {
        return "https://account.example/pass/sns/login/load";
    }
}

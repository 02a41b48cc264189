// Stand-in for the passport SDK's STS url page: signs in with the password, then returns the
// service's sts url ("sts_url") for the "service_id" argument.
package com.xiaomi.passport.LocalFeatures;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.passport.utils.ResultBuilder;
import com.xiaomi.passport.v2.ui.PassportLoginFragment;

public class StsUrlFragment extends PassportLoginFragment {
    @Override
    protected void onSignedIn(String userId, String passToken) {
        Activity activity = getActivity();
        String sid = getArguments() == null ? null : getArguments().getString("service_id");
        try {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("sts_url", ResultBuilder.build(userId, sid, passToken).getStsUrl()));
        } catch (Exception e) {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}

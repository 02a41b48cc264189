// Stand-in for the passport SDK's QR-code login page: the signed-in account confirms with its
// password that the scanned code ("qr_url") may sign in.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;

public class QRCodeScanResultFragment extends FormFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        message.setText(R.string.passport_qr_login);
        code.setVisibility(View.GONE);
        view.findViewById(R.id.passport_form_send).setVisibility(View.GONE);
    }

    @Override
    protected void submit() {
        String userId = PassportStandIn.resolve(text(user));
        if (userId != null && PassportStandIn.checkPassword(userId, text(password))) {
            Activity activity = getActivity();
            activity.setResult(Activity.RESULT_OK, new android.content.Intent()
                    .putExtra("qr_url", getArguments() == null ? null : getArguments().getString("qr_url"))
                    .putExtra("userId", userId));
            activity.finish();
        } else {
            message.setText(R.string.passport_bad_authentication);
        }
    }
}

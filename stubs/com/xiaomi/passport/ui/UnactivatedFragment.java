// Stand-in for the passport SDK's "account not activated" page: says so; OK closes the screen.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.xiaomi.passport.R;

public class UnactivatedFragment extends FormFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        message.setText(R.string.passport_unactivated);
        for (View field : new View[]{user, code, password, view.findViewById(R.id.passport_form_send)}) {
            field.setVisibility(View.GONE);
        }
    }

    @Override
    protected void submit() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finishWithResult(Activity.RESULT_CANCELED);
        }
    }
}

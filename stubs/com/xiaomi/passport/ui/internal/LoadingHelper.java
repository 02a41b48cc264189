// Stand-in for the passport UI's loading indicator.
package com.xiaomi.passport.ui.internal;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingHelper {
    private ProgressDialog dialog;

    public void show(Context context) {
        hide();
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

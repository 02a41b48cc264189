// Stand-in for the passport UI's error display.
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import com.xiaomi.passport.R;

import java.io.IOException;

public class ErrorHandler {
    public void handleIoError(IOException e, Context context, ConstraintLayout layout) {
        if (layout != null) {
            Snackbar.make(layout, R.string.passport_error_network, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.passport_error_network, Toast.LENGTH_LONG).show();
        }
    }

    public void handleError(Throwable error, Context context) {
        Toast.makeText(context, context.getString(R.string.passport_error_unknown) + ": " + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}

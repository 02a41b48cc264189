// Stand-in for the passport SDK's dialog builder.
package com.xiaomi.passport.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PassportDialog {
    public static class DialogBuilder {
        private final AlertDialog.Builder builder;

        public DialogBuilder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public DialogBuilder setTitle(int title) {
            builder.setTitle(title);
            return this;
        }

        public DialogBuilder setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}

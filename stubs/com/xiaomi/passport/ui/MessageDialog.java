// Stand-in for the passport SDK's message dialog (type 1: message with buttons, 2: progress).
package com.xiaomi.passport.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class MessageDialog extends DialogFragment {
    private int type;
    private String title;
    private String message;
    private int positiveText;
    private DialogInterface.OnClickListener positiveListener;

    public void setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (type == 2) {
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setMessage(message);
            progress.setIndeterminate(true);
            return progress;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        if (positiveText != 0) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        return builder.create();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public static class Builder {
        private final int type;
        private String title;
        private String message;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog();
            dialog.type = type;
            dialog.title = title;
            dialog.message = message;
            return dialog;
        }
    }
}

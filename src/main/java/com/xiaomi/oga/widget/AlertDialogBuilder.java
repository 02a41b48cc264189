/*
 * Builds and shows a one-off dialog whose body depends on how many message items were given.
 * Exactly one item fills a single message view in the short default layout. Any other count goes
 * into a RecyclerView list in the upgrade layout. Setters store values on the builder and return
 * it for chaining. Title, button texts and the hide flag are read once in show, while the two
 * button listeners are read from the builder fields when a button is clicked. Both buttons share
 * one click proxy that dismisses the dialog and then calls the matching listener.
 */
package com.xiaomi.oga.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.List;

public class AlertDialogBuilder {
    private String title;
    private String confirmText;
    private String cancelText;
    /**
     * When true, show hides the cancel button instead of wiring a click handler and text to it.
     */
    private boolean hideCancel;
    private List<String> items;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * Handed to the dialog only when non-null; otherwise the dialog keeps its default key
     * handling.
     */
    private DialogInterface.OnKeyListener keyListener;
    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public AlertDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Show a Dialog with the configured parameters.
     * If only one message item is provided, this will show a shorter default dialog.
     *
     * @param activity : activity which launch the dialog
     */
    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Picks the layout: one item gives the short default dialog, and zero, two or more items
        // use the list layout.
        boolean simple = CollectionUtils.size(this.items) == 1;
        dialog.setContentView(simple ? R.layout.alert_dialog_default : R.layout.alert_dialog_upgrade);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background means only what the layout itself draws is visible,
            // without the default dialog window background.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Either button may be missing from the chosen layout, so each use below is guarded and
        // only logged when absent.
        Button cancelButton = dialog.findViewById(R.id.tx_cancel);
        Button confirmButton = dialog.findViewById(R.id.btn_confirm);

        final TextView titleView = dialog.findViewById(R.id.title);
        // The title is set only when it is non-empty and the layout has a title view; otherwise
        // the layout's own title text stays.
        if (CollectionUtils.isNotEmpty(this.title) && titleView != null) {
            titleView.setText(this.title);
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Title TextView for title found or empty title text");
        }

        if (simple) {
            final TextView messageView = dialog.findViewById(R.id.message);
            if (CollectionUtils.isNotEmpty(this.items) && messageView != null) {
                messageView.setText(this.items.get(0));
            } else {
                Logger.d(UiUtils.class, "Show Default Dialog : No Content TextView for message found or empty message text");
            }
        } else {
            // The list layout receives every item, including the first, through the adapter built
            // in populateList.
            populateList(activity, dialog.findViewById(R.id.list), this.items);
        }

        final View.OnClickListener proxyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int id = v.getId();
                // The dialog is dismissed on every button click, even when no listener is set for
                // that button; the clicked view's id then selects which listener, if any, runs.
                dialog.dismiss();
                if (id == R.id.tx_cancel && cancelListener != null) {
                    cancelListener.onClick(v);
                } else if (id == R.id.btn_confirm && confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        };

        if (cancelButton != null) {
            // A hidden cancel button gets neither a click handler nor custom text.
            if (hideCancel) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setOnClickListener(proxyClickListener);
                if (CollectionUtils.isNotEmpty(this.cancelText)) {
                    cancelButton.setText(this.cancelText);
                }
            }
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Button Cancel found, check the layoutId");
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(proxyClickListener);
            if (CollectionUtils.isNotEmpty(this.confirmText)) {
                confirmButton.setText(this.confirmText);
            }
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Button Confirm found, check the layoutId");
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(this.keyListener);
        }
        // Touching outside does not close the dialog, so it ends through the buttons, the key
        // listener or the dialog's default back handling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sets up a vertical list whose adapter reads the passed list directly, so the row count
     * follows that list's size whenever the RecyclerView asks for it.
     */
    private void populateList(Context context, RecyclerView list, List<String> items) {
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
                // Inflated with the parent but not attached, so the row gets layout params suited
                // to the RecyclerView, which adds the row itself.
                View root = LayoutInflater.from(context)
                    .inflate(R.layout.alert_dialog_upgrade_message_item, parent, false);
                return new MessageViewHolder(root);
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
                MessageViewHolder messageHolder = (MessageViewHolder) holder;
                messageHolder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return CollectionUtils.size(items);
            }
        });
    }

    /**
     * Holds one row; bind writes the item string into the row's title view.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        MessageViewHolder(final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }

        public void bind(final String s) {
            titleView.setText(s);
        }
    }
}

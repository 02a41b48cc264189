/*
 * Full-screen dialog holding a BaseViewPager fed by an UploadFailDetailAdapter. The constructor
 * creates the adapter before the dialog, because initDialog attaches it to the pager. Callers pass
 * items through setItems and then call showAt, which opens the dialog and jumps to a page. The
 * back button and dismiss both close it.
 */
package com.xiaomi.oga.sync.upload.uploadfail.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.xiaomi.oga.R;
import com.xiaomi.oga.sync.upload.uploadfail.UploadItem;
import com.xiaomi.oga.sync.upload.uploadfail.adapter.UploadFailDetailAdapter;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseViewPager;

import java.util.List;

public class UploadFailDetailDialog {

    private BaseViewPager viewPager;
    private AlertDialog dialog;
    private UploadFailDetailAdapter adapter;

    public UploadFailDetailDialog(Context context) {
        adapter = new UploadFailDetailAdapter(context);
        initDialog(context, null);
    }

    /**
     * Builds the dialog only on its first call; later calls do nothing. parent is used only as the
     * inflate root for layout parameters and is not attached; the constructor passes null.
     */
    public void initDialog(Context context, ViewGroup parent) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.upload_fail_detail, parent, false);
            // Zero spacing lets the inflated layout reach the dialog's edges.
            dialog.setView(view, 0, 0, 0, 0);
            viewPager = (BaseViewPager) view.findViewById(R.id.pager);
            viewPager.setAdapter(adapter);
            ImageButton btnBack = (ImageButton) view.findViewById(R.id.btn_back);
            btnBack.setOnClickListener(v ->
                    dialog.dismiss()
            );
        }
    }

    public void setItems(List<UploadItem> items) {
        // The adapter is reset only when the lists differ, so reopening
        // with the same items does not rebuild the pager.
        if (!java.util.Objects.equals(adapter.getItems(), items)) {
            // A copy is stored, so later removals from the caller's list do not reach the pager
            // until setItems is called again.
            adapter.setItems(new java.util.ArrayList<>(items));
        }
    }

    /**
     * Does nothing while the dialog is already showing, so a second tap cannot move the page under
     * an open dialog. The window is resized after show() and the page is set last. If there is no
     * window, the method returns before the page is set.
     */
    public void showAt(int position) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window == null) return;
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both sizes are set to match parent and the background is made transparent, so the
            // pager layout fills the screen without the default dialog frame.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            viewPager.setCurrentItem(position);

        }
    }

    /**
     * Closing goes through UiUtils, not through the dialog directly.
     */
    public void dismiss() {
        UiUtils.dismissDialogSafely(dialog);
    }
}

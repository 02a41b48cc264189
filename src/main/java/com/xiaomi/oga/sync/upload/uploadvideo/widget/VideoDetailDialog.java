/*
 * Shows a full-screen dialog that pages through the videos with a ViewPager. It has a check box to
 * select or deselect the current video and a confirm button that starts the upload. setVideos must
 * fill the list before showDetail, because show, the page listener and the check box all index
 * selectedVideos by currentPosition. Selection state belongs to the shared presenter; the dialog
 * only mirrors it in the check box and in the confirm button's count and enabled state.
 */
package com.xiaomi.oga.sync.upload.uploadvideo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.upload.uploadvideo.UploadVideoPresenter;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.sync.upload.uploadvideo.adapter.VideoDetailAdapter;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.BaseViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoDetailDialog {
    private AlertDialog dialog;

    private Context context;
    private VideoDetailAdapter detailAdapter;
    private UploadVideoPresenter selectionManager;

    private CheckBox checkBox;
    private BaseViewPager viewPager;
    private Button confirmButton;

    /**
     * Holds every video passed to setVideos, one per pager page, not only the selected ones.
     */
    private List<VideoItem> selectedVideos = new ArrayList<>();
    /**
     * Index of the page on screen. showDetail and page changes set it; the check box listener
     * reads it.
     */
    private int currentPosition;

    public VideoDetailDialog(Context context, UploadVideoPresenter selectionManager) {
        this.context = context;
        detailAdapter = new VideoDetailAdapter();
        this.selectionManager = selectionManager;
        // Built in the constructor with no parent view, so the layout is inflated once per dialog
        // object.
        initDialog(null);
    }

    public void initDialog(ViewGroup viewGroup) {
        // Once a dialog exists, later calls do nothing.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            View root = LayoutInflater.from(context).inflate(R.layout.upload_image_choose_detail, viewGroup, false);
            dialog.setView(root, 0, 0, 0, 0);

            RelativeLayout topView = root.findViewById(R.id.region_top);
            int notchHeight = NotchAdapterUtil.getNotchHeight();
            // Top padding adds the notch height to the bar height so the top region sits below the
            // notch.
            topView.setPadding(0, notchHeight + ResourceUtils.getDimensionPixelSize(R.dimen.upload_image_choose_topHeight), 0, 0);

            ImageButton backButton = root.findViewById(R.id.btn_back);
            checkBox = root.findViewById(R.id.btn_check);
            viewPager = root.findViewById(R.id.pager);
            confirmButton = root.findViewById(R.id.btn_ok);

            confirmButton.setOnClickListener(v -> {
                selectionManager.upload();
            });
            backButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                VideoItem item = selectedVideos.get(currentPosition);
                // Returns when the box already matches the presenter. This happens when show or
                // onPageSelected set the box in code, so only taps that change the state go on.
                if (isChecked == selectionManager.isVideoSelected(item)) {
                    return;
                }
                if (isChecked) {
                    if (selectionManager.canSelectMore()) {
                        selectionManager.selectVideo(item, true);
                    } else {
                        ToastUtils.showToast(R.string.video_select_reach_max);
                        // Unchecking here calls this listener again with false, which the check
                        // above stops because the item is not selected.
                        buttonView.setChecked(false);
                    }
                } else {
                    selectionManager.deselectVideo(item, true);
                }
                updateConfirmButton(confirmButton);
            });
            viewPager.setAdapter(detailAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    // Syncs the box to the new page; the check box listener ignores this change
                    // because it matches the presenter.
                    if (selectionManager.isVideoSelected(selectedVideos.get(currentPosition))) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public void setVideos(Collection<VideoItem> items) {
        // The given items are copied here and copied again by the adapter, so the caller's
        // collection can change without affecting either.
        selectedVideos.clear();
        selectedVideos.addAll(items);
        updateConfirmButton(confirmButton);
        detailAdapter.updateVideos(selectedVideos);
        Logger.log(this, "Upload photo : set detail dataSet new size %s", selectedVideos.size());
    }

    public void showDetail(int position) {
        // position must be valid in the list set by setVideos, or show throws when it reads that
        // video.
        currentPosition = position;
        show();
    }

    private void show() {
        Logger.log(this, "Upload photo : show detail at position : %s", currentPosition);
        // Calling this while the dialog is open does nothing, including moving the pager.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the window to the full screen with a transparent background.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            if (selectionManager.isVideoSelected(selectedVideos.get(currentPosition))) {
                // The enabled state set here is replaced by updateConfirmButton below, which goes
                // by the total selected count.
                confirmButton.setEnabled(true);
                checkBox.setChecked(true);
            } else {
                confirmButton.setEnabled(false);
                checkBox.setChecked(false);
            }
            updateConfirmButton(confirmButton);
            // The pager moves to the tapped video last, after the check box already reflects that
            // video.
            viewPager.setCurrentItem(currentPosition);
        }
    }

    private void updateConfirmButton(Button btn) {
        // Example: with 3 videos selected the button shows the confirm text followed by (3 / 9)
        // and is enabled, and with 0 it is disabled. The 9 is fixed text and is not read from the
        // presenter.
        int selectedSize = selectionManager == null ? 0 : selectionManager.getSelectedCount();
        btn.setText(ResourceUtils.getString(R.string.confirm) + "(" + selectedSize + " / 9)");
        if (selectedSize > 0) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }
}

/*
 * Shows a grid of album photos loaded through a presenter and lets the user select and delete some
 * of them. onCreate binds the views and asks the presenter to load from the launching intent, and
 * the result comes back as showData or showLoadError. The adapter built in showData holds the VIEW
 * or SELECT mode. applyMode keeps the title bar and bottom bar in step with that mode, so each
 * mode change calls both. Deletions go out through the presenter and return through showDeleted,
 * which closes the screen once the grid is empty.
 */
package com.xiaomi.oga.main.newphoto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.collection.PhotoDeleteEvent;
import com.xiaomi.oga.main.newphoto.adapter.NewPhotoAdapter;
import com.xiaomi.oga.main.newphoto.adapter.SelectionListener;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPhotoActivity extends TitlebarActivity implements NewPhotoView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tx_cancel)
    TextView btnActionbarRight;
    @BindView(R.id.photo_grid)
    StickyGridHeadersGridView gridView;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.select_all)
    TextView btnSelectAll;

    private NewPhotoPresenter presenter;
    /**
     * Labels are resolved once, when the activity object is built, and are reused by the selection
     * listener and the select-all toggle.
     */
    private String selectAllText = ResourceUtils.getString(R.string.select_all);
    private String deselectAllText = ResourceUtils.getString(R.string.deselect_all);
    private String confirmText = ResourceUtils.getString(R.string.confirm);
    /**
     * Null until showData runs; onActionBarRightButtonClick and onBackPressed check for that
     * because loading may still be pending.
     */
    private NewPhotoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, and every view access below depends on this running first.
        ButterKnife.bind(this);
        // The delete/cancel button stays hidden until showData has built an adapter whose mode it
        // can switch.
        btnActionbarRight.setVisibility(View.GONE);
        btnActionbarRight.setText(ResourceUtils.getString(R.string.delete));
        title.setText(ResourceUtils.getString(R.string.empty));
        gridView.setAreHeadersSticky(false);
        presenter = new NewPhotoPresenter(this);
        // Results return through showData or showLoadError, and the presenter drops them once
        // release has run.
        presenter.loadData(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the presenter's view and cancels a pending load, so callbacks that arrive after
        // destruction are ignored.
        presenter.release();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves SELECT mode, and it closes the screen only in VIEW mode or before any
        // data has arrived.
        if (adapter != null && adapter.getMode() != NewPhotoAdapter.ViewMode.VIEW) {
            adapter.setMode(NewPhotoAdapter.ViewMode.VIEW);
            applyMode(NewPhotoAdapter.ViewMode.VIEW);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        finish();
    }

    @OnClick(R.id.select_all)
    void onSelectAllClick() {
        if (adapter.isAllSelected()) {
            adapter.clearSelection();
            btnSelectAll.setText(selectAllText);
        } else {
            adapter.selectAll();
            btnSelectAll.setText(deselectAllText);
        }

    }

    @OnClick(R.id.btn_ok)
    void onBtnOkClick() {
        Logger.log("Oga:NewPhoto", "Btn Confirm clicked");
        List<AlbumPhotoRecord> records = adapter.getSelectedRecords();
        Logger.log("Oga:NewPhoto", "Delete File size %s", CollectionUtils.size(records));
        // Returns to VIEW mode right away, before the deletion result arrives; applyMode also
        // disables the OK button.
        adapter.setMode(NewPhotoAdapter.ViewMode.VIEW);
        applyMode(NewPhotoAdapter.ViewMode.VIEW);
        presenter.deletePhotos(records);
    }

    @OnClick(R.id.tx_cancel)
    void onActionBarRightButtonClick() {
        Logger.log("Oga:NewPhoto", "onTopRight Button click");
        if (adapter == null) {
            return;
        }
        if (adapter.getMode() == NewPhotoAdapter.ViewMode.VIEW) {
            adapter.setMode(NewPhotoAdapter.ViewMode.SELECT);
            applyMode(NewPhotoAdapter.ViewMode.SELECT);
        } else {
            adapter.setMode(NewPhotoAdapter.ViewMode.VIEW);
            applyMode(NewPhotoAdapter.ViewMode.VIEW);
        }
    }

    /**
     * SELECT shows the bottom bar and select-all, hides back and relabels this button as cancel;
     * VIEW reverses that and disables OK, which only the selection listener enables again.
     */
    private void applyMode(NewPhotoAdapter.ViewMode mode) {
        if (mode == NewPhotoAdapter.ViewMode.SELECT) {
            btnActionbarRight.setText(ResourceUtils.getString(R.string.cancel));
            bottomBar.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
            btnSelectAll.setVisibility(View.VISIBLE);
        } else {
            btnActionbarRight.setText(ResourceUtils.getString(R.string.delete));
            bottomBar.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            btnSelectAll.setVisibility(View.GONE);
            btnOk.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_photo;
    }

    @Override
    public void showData(PhotoListResult result) {
        // A new adapter is made for each load, and the listener below is the only code here that
        // enables OK and sets its label.
        adapter = new NewPhotoAdapter(this);
        adapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                if (adapter.isAllSelected()) {
                    btnSelectAll.setText(deselectAllText);
                } else {
                    btnSelectAll.setText(selectAllText);
                }
                // Example: three selected gives the OK label confirmText followed by "(3)"; zero
                // disables the button and restores the plain label.
                btnOk.setEnabled(selectedCount > 0);
                if (selectedCount > 0) {
                    String hint = confirmText + StringUtils.format("(%s)", selectedCount);
                    btnOk.setText(hint);
                } else {
                    btnOk.setText(confirmText);
                }
            }
        });
        adapter.setData(result);
        gridView.setAdapter(adapter);
        btnActionbarRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError(String message) {
        Logger.log("Oga:NewPhoto", "No data get : %s", message);
        // An empty hint closes the screen without a toast, and the screen closes in either case.
        if (CollectionUtils.isNotEmpty(message)){
            ToastUtils.showToast(message);
        }
        finish();
    }

    @Override
    public void showDeleted(List<AlbumPhotoRecord> fileRecords) {
        // Receives the same list that was sent for deletion, and the screen closes when nothing is
        // left.
        adapter.removeRecords(fileRecords);
        Logger.log("Oga:NewPhoto", "Delete File result size %s", CollectionUtils.size(fileRecords));
        if (adapter.getCount() == 0) {
            finish();
        }
    }

    @Override
    public void showDeleteError() {
        Logger.log("Oga:NewPhoto", "Delete Failed");
        ToastUtils.showToast(R.string.detail_delete_fail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDeleted(PhotoDeleteEvent event) {
        adapter.removeRecords(java.util.Collections.singletonList(event.getRecord()));
        if (adapter.getCount() == 0) {
            finish();
        }
    }
}

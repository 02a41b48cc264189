/*
 * Shows the failed uploads as a grid and lets the user resubmit them. onCreate binds the views,
 * builds the action bar and the adapter, then asks an UploadFailPresenter to load the items. The
 * presenter answers through the UploadFailView callbacks, which either fill the adapter or show a
 * toast and close the screen. The upload button hands the adapter's current items back to the
 * presenter, which groups and uploads them, and then the screen closes.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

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
import com.xiaomi.oga.sync.upload.uploadfail.adapter.UploadFailAdapter;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarActivity;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

import java.util.List;

public class UploadFailActivity extends TitlebarActivity implements UploadFailView {
    private final String tag = "UploadFailActivity";
    private UploadFailPresenter presenter;
    private UploadFailAdapter adapter;
    @BindView(R.id.actionbar)
    OgaBaseTitlebar actionBarView;
    @BindView(R.id.grid)
    StickyGridHeadersGridView gridView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initActionBar and initGridView, which read actionBarView and
        // gridView.
        ButterKnife.bind(this);

        initActionBar();
        initGridView();
        // The presenter calls back synchronously into onDataReady or onLoadFailed, so the adapter
        // and bottomBar must already be set up by the steps above.
        presenter = new UploadFailPresenter(this);
        presenter.loadUploadItems();
    }

    @OnClick(R.id.btn_ok)
    void onBtnUploadClick() {
        // Guards against a click that arrives before initGridView has created the adapter.
        if (null == adapter) {
            return;
        }
        List<UploadItem> items = adapter.getItems();
        if (CollectionUtils.isEmpty(items)) {
            Logger.log(tag, "Empty data, inconsistent happen?");
            return;
        }
        presenter.groupAndUpload(items);
    }

    private void initActionBar() {
        ActionBar actionBar = new ActionBar();
        // Looks up the title and back button only inside the titlebar view, not in the whole
        // screen.
        ButterKnife.bind(actionBar, actionBarView);
        actionBar.setTitle(ResourceUtils.getString(R.string.upload_list));
    }

    private void initGridView() {
        adapter = new UploadFailAdapter(this);
        gridView.setAdapter(adapter);
        // Leaving the screen once the count reaches zero keeps an empty grid from showing, for
        // example after the user deletes the last remaining item.
        adapter.setCountListener(count -> {
            if (count == 0) {
                Logger.log(tag, "User has deleted all the items, finish directly");
                finish();
            }
        });
    }

    @Override
    public void onDataReady(List<UploadItem> uploadList) {
        AssertUtils.assertTrue(CommonUtils.isMainThread(), "UploadFailActivity onDataReady");
        // The bottom bar is made visible only here, so it appears only when the load returned
        // items.
        bottomBar.setVisibility(View.VISIBLE);
        adapter.setItems(uploadList);
    }

    @Override
    public void onLoadFailed() {
        Logger.log(tag, "Failed to get upload data");
        ToastUtils.showToast(R.string.error_getting_upload_list);
        finish();
    }

    @Override
    public void onUploadsSubmitted() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (null != adapter) {
            // Lets the adapter dismiss its detail before the activity is torn down. The adapter is
            // null if onCreate never reached initGridView.
            adapter.dismissDetail();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_fail;
    }

    class ActionBar {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.btn_back)
        ImageButton btnBack;

        @OnClick(R.id.btn_back)
        void onBtnBackClick() {
            UploadFailActivity.this.finish();
        }

        void setTitle(String titleStr) {
            title.setText(titleStr);
        }
    }
}

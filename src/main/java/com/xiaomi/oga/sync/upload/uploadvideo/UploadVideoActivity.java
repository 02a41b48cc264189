/*
 * Lets the user choose videos from device folders and upload them. A two-page pager shows the
 * folder list on page 0 and the current folder's video grid on page 1, and opens on page 1.
 * UploadVideoPresenter does the loading and selection, and calls back through UploadVideoView.
 * Those callbacks update the two adapters and the confirm button label, "(n / 6)". Confirming
 * uploads directly on Wi-Fi, asks first on other networks, and shows a toast when offline.
 * onDestroy shuts the presenter down.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.photopicker.groupedpicker.adapter.ViewListPagerAdapter;
import com.xiaomi.oga.sync.upload.uploadvideo.adapter.FolderListAdapter;
import com.xiaomi.oga.sync.upload.uploadvideo.adapter.VideoListAdapter;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.NetworkWarningUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.CustomViewPager;
import com.xiaomi.oga.widget.TitlebarActivity;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoActivity extends TitlebarActivity implements UploadVideoView {

    @BindView(R.id.btn_back)
    TextView btnAlbumList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_cancel)
    ImageButton btnCancel;
    @BindView(R.id.warning_text)
    TextView warningText;
    @BindView(R.id.network_warning)
    TextView networkWarningText;
    @BindView(R.id.pager)
    CustomViewPager mainPager;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Index of the visible pager page. Adapters use it to decide whether new data should redraw at
     * once.
     */
    private int currentTab;
    /**
     * Stays null until the first folder list arrives or the user picks a folder.
     */
    private VideoFolder currentFolder;

    private FolderListAdapter folderAdapter;
    private VideoListAdapter videoAdapter;

    private UploadVideoPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        title.setText(ResourceUtils.getString(R.string.all_video));

        // The presenter must exist before setupPager, because createVideoGrid hands it to
        // VideoListAdapter.
        presenter = new UploadVideoPresenter(this);

        setupPager();
        NetworkWarningUtil.showNetworkWarning(networkWarningText);
        // The wait dialog is dismissed in onVideosLoaded, onVideoListEnd or onNoMoreVideos.
        // onFoldersLoaded does not dismiss it.
        UiUtils.showWaitDialog(this);
        presenter.loadVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.shutdown();
    }

    /**
     * Switches to the folder page and hides the button that led there. A folder click shows it
     * again.
     */
    @OnClick(R.id.btn_back)
    void onBtnListClick() {
        currentTab = 0;
        mainPager.setCurrentItem(currentTab);

        // Folders can arrive while page 1 is showing; the list is redrawn on return as well.
        folderAdapter.notifyDataSetChanged();

        btnAlbumList.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick() {
        finish();
    }

    @OnClick(R.id.btn_ok)
    void onBtnOkClick() {
        // Wi-Fi uploads at once. Other connections upload only through the confirm callback of a
        // two-button dialog. With no network, only a toast is shown.
        if (NetworkUtil.isWifi(this)) {
            presenter.upload();
        } else if (NetworkUtil.isNetworkAvailable(this)){
            UiUtils.showTwoButtonDialog(this,
                    ResourceUtils.getString(R.string.upload_network_final_warning),
                    view -> presenter.upload(), null);
        } else {
            ToastUtils.showToast(R.string.network_error);
        }
    }

    // Page 0 lists the folders, page 1 shows the videos of the current folder.
    private void setupPager() {
        ListView folderList = createFolderList();
        StickyGridHeadersGridView videoGrid = createVideoGrid();

        List<View> views = new ArrayList<>();
        views.add(folderList);
        views.add(videoGrid);

        ViewListPagerAdapter adapter = new ViewListPagerAdapter();
        adapter.setViews(views);
        mainPager.setAdapter(adapter);

        // The pager opens on the video grid, not the folder list.
        currentTab = 1;
        mainPager.setCurrentItem(currentTab);
    }

    private ListView createFolderList() {
        ListView folderList = new ListView(this);
        folderList.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        folderList.setDivider(null);
        folderList.setDividerHeight(0);
        folderAdapter = new FolderListAdapter();
        folderList.setAdapter(folderAdapter);
        // Folders are compared by reference, not with equals. Only a different folder clears the
        // grid, tells the presenter and changes the title. Every click shows the back button and
        // moves to page 1.
        folderList.setOnItemClickListener((adapterView, view, i, l) -> {
            VideoFolder folder = (VideoFolder) folderAdapter.getItem(i);
            currentTab = 1;
            btnAlbumList.setVisibility(View.VISIBLE);
            if (folder != currentFolder) {
                Logger.info("UploadVideoActivity", "Video Data : Different folder, change folder, old folder %s, new folder %s",
                        currentFolder == null ? "null" : currentFolder.getName(), folder.getName());
                currentFolder = folder;
                videoAdapter.clear();
                presenter.selectFolder(folder);
                title.setText(folder.getName());
            }
            mainPager.setCurrentItem(1);
        });
        return folderList;
    }

    private StickyGridHeadersGridView createVideoGrid() {
        StickyGridHeadersGridView videoGrid = new StickyGridHeadersGridView(this);
        videoGrid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        // Four columns with 3 px gaps in both directions.
        videoGrid.setNumColumns(4);
        videoGrid.setHorizontalSpacing(3);
        videoGrid.setVerticalSpacing(3);
        videoAdapter = new VideoListAdapter(this, presenter);
        videoGrid.setAdapter(videoAdapter);
        return videoGrid;
    }

    @Override
    public void onFoldersLoaded(List<VideoFolder> folders) {
        // An empty or null folder list is ignored. Otherwise the first folder becomes current if
        // none is set, without calling presenter.selectFolder. The flag says whether the folder
        // page is visible.
        if (CollectionUtils.isEmpty(folders)) {
            return;
        }

        if (currentFolder == null) {
            currentFolder = folders.get(0);
        }
        folderAdapter.updateFolders(folders, currentTab == 0);
    }

    @Override
    public void onVideosLoaded(List<VideoItem> videos) {
        // The wait dialog is dismissed even when the batch is empty.
        UiUtils.dismissProgressDialog();
        Logger.info("UploadVideoActivity", "Video Data : Data arrive, size %s", CollectionUtils.size(videos));
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }

        // Videos are appended rather than replaced. The flag says whether the video grid is
        // visible.
        videoAdapter.appendVideos(videos, currentTab == 1);

        updateConfirmButton(presenter.getSelectedCount());
    }

    /**
     * Ends the page the same way as onNoMoreVideos.
     */
    @Override
    public void onVideoListEnd() {
        UiUtils.dismissProgressDialog();
        ToastUtils.showToast(R.string.no_more_videos);
        finish();
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showToast(R.string.upload_fail);
    }

    @Override
    public void onNoMoreVideos() {
        UiUtils.dismissProgressDialog();
        ToastUtils.showToast(R.string.no_more_videos);
        finish();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void updateSelection(int selectedCount, boolean notifyDataSetChange) {
        updateConfirmButton(selectedCount);
        if (notifyDataSetChange) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Count 2 gives the confirm text followed by "(2 / 6)" with the button enabled. Count 0
     * disables it.
     */
    private void updateConfirmButton(int count) {
        String text = ResourceUtils.getString(R.string.confirm) + "(" + count + " / 6)";
        btnOk.setText(text);
        if (count > 0) {
            btnOk.setEnabled(true);
        } else {
            btnOk.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_video;
    }
}

/*
 * Photo chooser built as a two-page pager: page 0 lists image folders, and page 1 shows the chosen
 * folder's photos in a four-column grid. Once read-storage permission is held, an AsyncTask pages
 * through RecentImages in the background. Each non-empty batch is filed into folderMap by bucket
 * name and also into the all-photos folder, and then both adapters refresh. UploadSelection holds
 * the checked photos; grid taps, folder changes and SelectionChangedEvent messages refresh the
 * confirm button from it. Choosing a different folder empties the selection.
 */
package com.xiaomi.oga.photopicker.groupedpicker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.photopicker.groupedpicker.adapter.FolderAdapter;
import com.xiaomi.oga.photopicker.groupedpicker.adapter.PhotoGridAdapter;
import com.xiaomi.oga.photopicker.groupedpicker.adapter.ViewListPagerAdapter;
import com.xiaomi.oga.repo.RecentImages;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageFolder;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.TitlebarActivity;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickPhotoActivity extends TitlebarActivity {
    @BindView(R.id.btn_back)
    TextView mBtnBack;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;
    @BindView(R.id.pager)
    BaseViewPager mPager;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.network_warning)
    TextView mNetworkWarningText;


    /**
     * Page 0 of the pager, created in code rather than bound from the layout.
     */
    private ListView listView;
    /**
     * Page 1 of the pager.
     */
    private StickyGridHeadersGridView gridView;

    private FolderAdapter folderAdapter;
    /**
     * Folder whose images the grid shows; it starts as the all-photos folder created in onCreate.
     */
    private ImageFolder currentFolder;

    private PhotoGridAdapter gridAdapter;
    /**
     * Passed to PhotoGridAdapter, which records taps in it; confirm uploads it.
     */
    private UploadSelection selectionManager;
    /**
     * Maps bucket name to folder, with the all-photos folder under allPhotosName; images with the
     * same bucket name share one entry.
     */
    private Map<String, ImageFolder> folderMap;


    /**
     * Assigned to this activity in setupPages and null before that call.
     */
    private Context context;

    private String allPhotosName;
    /**
     * Held so onDestroy can cancel a load still running.
     */
    private AsyncTask<Void, List, Void> loadTask;
    /**
     * Album id from the intent, or -1 when absent; the load task replaces -1 with the current
     * album's id if one exists.
     */
    private long babyAlbumId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // selectionManager, folderMap and currentFolder must exist before setupPages, which hands
        // the selection to the grid adapter and reads the folder name for the title.
        selectionManager = new UploadSelection();
        folderMap = new HashMap<>();
        currentFolder = new ImageFolder();
        allPhotosName = ResourceUtils.getString(R.string.all_photos);
        currentFolder.setBucketName(allPhotosName);
        folderMap.put(allPhotosName, currentFolder);
        babyAlbumId = getIntent().getLongExtra("baby_album_id", -1);

        // setupPages must run first because it sets context and creates the adapters the load task
        // uses. showAppNameTitle then replaces the folder title it set with the app name.
        setupPages();
        showAppNameTitle();
        updateNetworkWarning();
        checkStoragePermission();
    }

    private void showAppNameTitle() {
        mTitle.setText(ResourceUtils.getString(R.string.app_name));
    }

    /**
     * Connected on mobile data gives isMobile true, so the warning shows the upload text. Offline
     * shows the connect-network text. Wi-Fi hides the warning.
     */
    private void updateNetworkWarning() {
        boolean isConnected = NetworkUtil.isNetworkConnected(this);
        boolean isMobile = false;
        if (isConnected){
            isMobile = NetworkUtil.isWifi(this) ? false : true;
        }
        boolean needShow = !isConnected || isMobile;
        UiUtils.setViewVisible(mNetworkWarningText,needShow);
        if (needShow){
            mNetworkWarningText.setText(isMobile ? R.string.upload_network_warning : R.string.please_connect_network);
        }
    }

    private void checkStoragePermission() {
        if (PermissionUtils.hasReadStoragePermission(this)) {
            loadPhotos();
        } else {
            // Request code 11 is not checked in onRequestPermissionsResult, which acts only on the
            // first grant result.
            PermissionUtils.requestPermission(11, this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.d(this, "Enter onRequestPermission");
        // An empty result array counts as a denial and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.i(this, "after get read permission");
            loadPhotos();
        } else {
            finish();
        }

    }

    /**
     * Moves to the grid page straight away. The load task calls UiUtils.dismissProgressDialog
     * after each published batch and again when it finishes.
     */
    private void loadPhotos() {
        UiUtils.showWaitDialog(context);
        startLoadTask();
        switchPage(1);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the paging loop at its next isCancelled check, and AsyncTask then skips
        // onPostExecute.
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * context must be set before the list and grid are constructed with it. setupPager runs last
     * because it needs both views.
     */
    private void setupPages() {
        mTitle.setText(currentFolder.getBucketName());
        context = this;
        // One MATCH_PARENT params object is shared by both pages.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setupFolderList(layoutParams);
        setupGridView(layoutParams);
        setupPager();
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        Logger.d(this, "Button back clicked!");
        // Returns to the folder list, which hides the bottom bar and back button.
        switchPage(0);
    }

    @OnClick(R.id.tx_cancel)
    void onBtnCancel() {
        finish();
    }

    @OnClick(R.id.btn_ok)
    void onBtnOk() {
        selectionManager.upload(this);
    }

    private void setupFolderList(ViewGroup.LayoutParams layoutParams) {
        listView = new ListView(context);
        listView.setLayoutParams(layoutParams);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        folderAdapter = new FolderAdapter(this);
        listView.setAdapter(folderAdapter);
        // Tapping the folder already shown keeps the selection. Another folder replaces the grid
        // items, empties the selection, resets the button and sets the title. Both cases open the
        // grid page.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ImageFolder folder = (ImageFolder) folderAdapter.getItem(position);
            // Compared by reference; folderMap keeps one ImageFolder per bucket name, so this
            // works as an identity check.
            if (folder != currentFolder) {
                currentFolder = folder;
                gridAdapter.setItems(currentFolder.getImages());
                selectionManager.clear();
                updateConfirmButton(mBtnOk);
                mTitle.setText(currentFolder.getBucketName());
            }
            switchPage(1);
        });
    }

    private void setupGridView(ViewGroup.LayoutParams layoutParams) {
        gridView = new StickyGridHeadersGridView(context);
        gridView.setLayoutParams(layoutParams);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridAdapter = new PhotoGridAdapter(this, selectionManager);
        gridAdapter.setOnItemClickListener((v) -> updateConfirmButton(mBtnOk));
        gridView.setAdapter(gridAdapter);

        // Section headers scroll with the photos instead of pinning to the top.
        gridView.setAreHeadersSticky(false);
    }

    private void setupPager() {
        List<View> views = new ArrayList<>();
        views.add(listView);
        views.add(gridView);
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter();
        pagerAdapter.setViews(views);
        mPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps the other page alive, so neither view is rebuilt when switching.
        mPager.setOffscreenPageLimit(1);
    }

    private void startLoadTask() {
        loadTask = new AsyncTask<Void, List, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shows what the current folder holds before the first batch arrives.
                gridAdapter.setItems(currentFolder.getImages());
            }

            @Override
            protected void onProgressUpdate(List... values) {
                super.onProgressUpdate(values);
                Logger.d("PickPhotoActivity", "onProgressUpdate values size %s", CollectionUtils.size(values));
                // Null or empty batches are ignored, although doInBackground publishes only
                // non-empty ones.
                if (CollectionUtils.isEmpty(values) || CollectionUtils.isEmpty(values[0])) {
                    return;
                }
                List<ImageItem> images = values[0];
                // Each image is appended to its bucket's folder. The first image seen for a bucket
                // also supplies that folder's id, data path and cover.
                for (ImageItem image : images) {
                    if (folderMap.containsKey(image.getBucketName())) {
                        folderMap.get(image.getBucketName()).getImages().add(image);
                    } else {
                        ImageFolder imageFolder = new ImageFolder();
                        imageFolder.setBucketName(image.getBucketName());
                        imageFolder.setBucketId(image.getBucketId());
                        imageFolder.setData(image.getPath());
                        imageFolder.getImages().add(image);
                        imageFolder.setCoverPath(image.getPath());
                        folderMap.put(imageFolder.getBucketName(), imageFolder);
                    }

                }
                // Every batch is also appended to the all-photos folder, whose cover is set once.
                // Example: batches of 3 and then 2 images leave it with 5 images and the first
                // batch's first image as cover.
                ImageFolder imageFolder = folderMap.get(allPhotosName);
                imageFolder.getImages().addAll(images);
                if (CollectionUtils.isEmpty(imageFolder.getCoverPath())) {
                    imageFolder.setCoverPath(images.get(0).getPath());
                }
                // Reloads whichever folder is current, which can be a bucket the user opened while
                // loading was still running.
                gridAdapter.setItems(currentFolder.getImages());
                // Folder order follows HashMap iteration order, which is unspecified.
                folderAdapter.setFolders(folderMap.values());
                updateConfirmButton(mBtnOk);
                Logger.d("PickPhotoActivity", "onProgressUpdate, dismiss progress now");
                // Dismissed after each batch, so the user can browse while later batches load.
                UiUtils.dismissProgressDialog();
            }

            @Override
            protected Void doInBackground(Void... params) {
                List<ImageItem> images;
                int offset = 0;
                // The album id is resolved here, off the main thread, before the first query; it
                // stays -1 when there is no current album.
                if(babyAlbumId == -1){
                    BabyAlbumRecord currentAlbum = BabyAlbumTable.getCurrentAlbum();
                    if(null != currentAlbum){
                        babyAlbumId = currentAlbum.getAlbumId();
                    }
                }
                // Page through the recent images until the repository returns null
                while ((images = RecentImages.loadRecentImages(context, offset, true, babyAlbumId))
                        != null) {
                    // Checked after each query returns, so a cancelled task finishes the query in
                    // flight and drops its result.
                    if (isCancelled()) {
                        return null;
                    }
                    // The offset advances by the query limit even for empty batches. With a limit
                    // of 100, the calls use offsets 0, 100, 200 and so on until null comes back.
                    offset = offset + RecentImages.getQueryLimit();
                    if (CollectionUtils.isNotEmpty(images)) {
                        this.publishProgress(images);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // This final refresh also covers a load that published nothing, where
                // onProgressUpdate never ran.
                folderAdapter.setFolders(folderMap.values());
                gridAdapter.setItems(currentFolder.getImages());
                updateConfirmButton(mBtnOk);
                Logger.d("PickPhotoActivity", "onPostExecute, dismiss progress now");
                UiUtils.dismissProgressDialog();
            }
        };
        loadTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    /**
     * Index 1 is the grid page and shows the bottom bar and back button; any other index hides
     * them.
     */
    private void switchPage(int index) {
        if (index == 1) {
            mBottomBar.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.GONE);
        }
        mPager.setCurrentItem(index);
    }

    /**
     * Example: 3 selected gives the confirm text plus " 3" and an enabled button. 0 selected gives
     * the bare text and a disabled button.
     */
    private void updateConfirmButton(Button btn) {
        int count = selectionManager.size();
        String text =  ResourceUtils.getString(R.string.add_photo_confirm);
        if (count > 0) {
            text += " " + count ;
        }
        btn.setText(text);
        if (count > 0) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
        btn.setBackground(ResourceUtils.getDrawable(R.drawable.pick_photo_confirm_btn));
    }

    /**
     * Runs on the main thread through EventBus. It reloads the grid from the current folder so
     * selection marks redraw, then updates the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChange(final SelectionChangedEvent event) {
        Logger.d(this, "Upload photo : eventbus msg received, grid change size=%s", gridAdapter.getCount());
        gridAdapter.setItems(currentFolder.getImages());
        updateConfirmButton(mBtnOk);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_upload;
    }
}

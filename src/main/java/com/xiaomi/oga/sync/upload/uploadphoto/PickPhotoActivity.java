/*
 * Lets the user pick photos from the device, grouped by folder, in a two-page pager whose page 0
 * lists folders and page 1 shows a three-column grid of the current folder's images. onCreate
 * seeds folderMap with an all-photos folder, binds the views, then loads photos once storage
 * permission is held or granted. Loading runs in an AsyncTask that pages through ImageItemRepo on
 * a pool thread; on the main thread it files each batch into folderMap by bucket name and also
 * appends the batch to the all-photos folder. Selections live in a PhotoSelectionManager shared
 * with the grid adapter, and the confirm button's label and enabled state are recomputed from it
 * after loads, folder switches, grid selections and SelectChangeEvent messages.
 */
package com.xiaomi.oga.sync.upload.uploadphoto;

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

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.SelectChangeEvent;
import com.xiaomi.oga.repo.model.BabyAlbumRepo;
import com.xiaomi.oga.repo.model.ImageItemRepo;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.model.protocal.ImageFolder;
import com.xiaomi.oga.repo.model.protocal.ImageItem;
import com.xiaomi.oga.sync.upload.stickyheaders.StickyGridHeadersGridView;
import com.xiaomi.oga.sync.upload.uploadphoto.adapter.ImageFolderAdapter;
import com.xiaomi.oga.sync.upload.uploadphoto.adapter.ImageGridAdapter;
import com.xiaomi.oga.sync.upload.uploadphoto.adapter.PhotoPagerAdapter;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.LogUtils;
import com.xiaomi.oga.utils.NetworkUtils;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.ThreadPoolUtils;
import com.xiaomi.oga.widget.BaseActivity;
import com.xiaomi.oga.widget.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickPhotoActivity extends BaseActivity {
    private StickyGridHeadersGridView gridView;
    private ListView listView;
    private BaseViewPager pager;
    private ImageGridAdapter gridAdapter;
    private ImageFolderAdapter folderAdapter;

    private TextView titleView;
    private TextView networkWarning;
    private Button okButton;
    private TextView backButton;
    private TextView importNowView;
    private ViewGroup importFromLocalPad;
    private RelativeLayout bottomBar;

    private PhotoSelectionManager selector;
    private Context context;

    /**
     * Keyed by bucket name; the all-photos entry is stored under its localized label, and items
     * from buckets sharing a name land in one folder.
     */
    private Map<String, ImageFolder> folderMap;
    /**
     * Folder whose images the grid shows; it starts as the all-photos folder.
     */
    private ImageFolder currentFolder;

    private String allPhotosName;
    private AsyncTask<Void, List<ImageItem>, Void> loadTask;

    /**
     * Taken from the intent, or -1 when the extra is absent; the background task then swaps -1 for
     * the current baby album's id if one exists.
     */
    private long babyAlbumId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);
        selector = new PhotoSelectionManager();
        folderMap = new HashMap<>();
        // The all-photos folder goes into the map before any load starts, because onProgressUpdate
        // looks it up by allPhotosName and would fail if it were missing.
        currentFolder = new ImageFolder();
        allPhotosName = ResourceUtils.getString(R.string.all_photos);
        currentFolder.setBucketName(allPhotosName);
        folderMap.put(allPhotosName, currentFolder);
        babyAlbumId = getIntent().getLongExtra("baby_album_id", -1);
        // bindViews has to run before the next calls: they use networkWarning, pager, bottomBar,
        // and the context field that bindViews assigns and loadPhotos passes to the progress
        // dialog.
        bindViews();
        updateNetworkWarning();
        checkPermission();
        initPlaceholder();
    }

    /**
     * Called only from onCreate, so the warning reflects connectivity at creation time.
     */
    private void updateNetworkWarning() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            networkWarning.setVisibility(View.VISIBLE);
        } else {
            networkWarning.setVisibility(View.GONE);
        }
    }

    private void checkPermission() {
        if (PermissionUtils.hasStoragePermission(this)) {
            loadPhotos();
        } else {
            // The request code is not checked in onRequestPermissionsResult; any result is judged
            // by its first grant entry.
            PermissionUtils.requestPermission(11, this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void initPlaceholder() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        LogUtils.debug(this, "Enter onRequestPermission");
        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // closes the screen.
        if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtils.info(this, "after get read permission");
            loadPhotos();
        } else {
            finish();
        }
    }

    private void loadPhotos() {
        // The dialog is dismissed on the first non-empty batch, in onPostExecute, or in onDestroy
        // when the task is still referenced.
        DialogUtils.showProgress(context);
        startLoadTask();
        // Opens the grid page at once so photos appear as batches arrive.
        showPage(1);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // With cancel(true), doInBackground stops at its next isCancelled check and
            // onPostExecute is not called, so the dialog is dismissed here instead.
            loadTask.cancel(true);
            DialogUtils.dismissProgress();
        }
    }

    private void bindViews() {
        backButton = (TextView) findViewById(R.id.btn_back);
        okButton = (Button) findViewById(R.id.btn_ok);
        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(currentFolder.getBucketName());
        networkWarning = (TextView) findViewById(R.id.network_warning);
        importNowView = (TextView) findViewById(R.id.import_now);
        importFromLocalPad = (ViewGroup) findViewById(R.id.import_from_local_pad);

        // One listener serves all three buttons, dispatching on view id: back returns to the
        // folder list, cancel closes the screen, ok hands the selection to the selector.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.btn_back) {
                    LogUtils.debug(this, "Button back clicked!");
                    showPage(0);
                } else if (viewId == R.id.btn_cancel) {
                    finish();
                } else if (viewId == R.id.btn_ok) {
                    selector.confirm(PickPhotoActivity.this);
                }
            }
        };

        backButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
        okButton.setOnClickListener(onClickListener);

        // Must be set before setupListView and setupGridView, which build their views with this
        // context.
        context = this;

        // A single match-parent AbsListView.LayoutParams instance is reused for both pager pages.
        ViewGroup.LayoutParams params =
            new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        setupListView(params);

        setupGridView(params);

        setupPager();
    }

    private void setupListView(ViewGroup.LayoutParams params) {
        listView = new ListView(context);
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        folderAdapter = new ImageFolderAdapter(this);
        listView.setAdapter(folderAdapter);
        // Picking a different folder swaps the grid's images and clears the selection, so
        // selections never carry across folders; either way the grid page is shown.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ImageFolder folder = (ImageFolder)folderAdapter.getItem(position);
            // Compared by reference, so tapping the folder already shown keeps the current
            // selection.
            if (folder != currentFolder) {
                currentFolder = folder;
                gridAdapter.setImages(currentFolder.getImages());
                selector.clear();
                updateConfirmButton(okButton);
                titleView.setText(currentFolder.getBucketName());
            }
            showPage(1);
        });
    }

    private void setupGridView(ViewGroup.LayoutParams params) {
        gridView = new StickyGridHeadersGridView(context);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(3);
        // Spacing values are in pixels, as the GridView setters take them.
        gridView.setHorizontalSpacing(15);
        gridView.setVerticalSpacing(15);
        gridAdapter = new ImageGridAdapter(this, selector);
        // Every selection toggle in the grid refreshes the count on the confirm button.
        gridAdapter.setOnItemSelectListener(view -> updateConfirmButton(okButton));
        gridView.setAdapter(gridAdapter);
        gridView.setAreHeadersSticky(false);
    }

    private void setupPager() {
        pager = (BaseViewPager) findViewById(R.id.pager);
        List<View> viewList = new ArrayList<>();
        // Insertion order fixes the page indices used by showPage: 0 is the folder list, 1 the
        // grid.
        viewList.add(listView);
        viewList.add(gridView);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        adapter.setViews(viewList);
        pager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both pages alive while switching.
        pager.setOffscreenPageLimit(1);
    }

    private void startLoadTask() {
        loadTask = new AsyncTask<Void, List<ImageItem>, Void>() {
            @Override protected void onProgressUpdate(List<ImageItem>... values) {
                super.onProgressUpdate(values);
                LogUtils.debug("PickPhotoActivity", "onProgressUpdate values size %s",
                    CollectionUtils.size(values));
                // Guards against a call with no batch or an empty batch; doInBackground publishes
                // only non-empty lists.
                if (CollectionUtils.isEmpty(values)) {
                    return;
                }
                if (CollectionUtils.isEmpty(values[0])) {
                    return;
                }
                List<ImageItem> imageItems = values[0];
                // Each item joins its bucket's folder; the first item seen for a new bucket
                // supplies that folder's id, data path and cover path.
                for (ImageItem item : imageItems) {
                    if (folderMap.containsKey(item.getBucketName())) {
                        folderMap.get(item.getBucketName()).getImages().add(item);
                    } else {
                        ImageFolder imageFolder = new ImageFolder();
                        imageFolder.setBucketName(item.getBucketName());
                        imageFolder.setBucketId(item.getBucketId());
                        imageFolder.setData(item.getPath());
                        imageFolder.getImages().add(item);
                        imageFolder.setCoverPath(item.getPath());
                        folderMap.put(imageFolder.getBucketName(), imageFolder);
                    }
                }
                // The whole batch also goes to all-photos; its cover is set only while blank, so
                // it comes from the first item of the first batch.
                ImageFolder folder = folderMap.get(allPhotosName);
                folder.getImages().addAll(imageItems);
                if (CollectionUtils.isBlank(folder.getCoverPath())) {
                    folder.setCoverPath(imageItems.get(0).getPath());
                }
                // Both adapters are refreshed per batch; folder order follows HashMap iteration,
                // so the list order can shift as new buckets arrive.
                gridAdapter.setImages(currentFolder.getImages());
                folderAdapter.setFolders(folderMap.values());
                updateConfirmButton(okButton);
                LogUtils.debug("PickPhotoActivity", "onProgressUpdate, dismiss progress now");
                // Dismissed after the first batch so the user can browse while later pages keep
                // loading.
                DialogUtils.dismissProgress();
            }

            @Override protected void onPreExecute() {
                super.onPreExecute();
                gridAdapter.setImages(currentFolder.getImages());
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Advances by one page per query, e.g. with a page size of 50 the offsets run 0,
                // 50, 100, and so on.
                int queryOffset = 0;
                // Resolved here rather than in onCreate because it reads from BabyAlbumRepo.
                if (babyAlbumId == -1) {
                    BabyAlbumRecord babyAlbumRecord = BabyAlbumRepo.getCurrentAlbum();
                    if (null != babyAlbumRecord) {
                        babyAlbumId = babyAlbumRecord.getAlbumId();
                    }
                }
                // The loop ends only when queryImages returns null or the task is cancelled; an
                // empty page is skipped without publishing.
                while (true) {
                    List<ImageItem> list =
                        ImageItemRepo.queryImages(context, queryOffset, true, babyAlbumId);
                    if (list == null) {
                        return null;
                    }
                    // Checked after the query, so a page fetched after cancellation is dropped
                    // rather than published.
                    if (isCancelled()) {
                        return null;
                    }
                    queryOffset += ImageItemRepo.getPageSize();
                    if (CollectionUtils.hasItems(list)) {
                        publishProgress(list);
                    }
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Repeats the per-batch refresh so the adapters, button and dialog are settled
                // even when no batch was ever published.
                folderAdapter.setFolders(folderMap.values());
                gridAdapter.setImages(currentFolder.getImages());
                updateConfirmButton(okButton);
                LogUtils.debug("PickPhotoActivity", "onPostExecute, dismiss progress now");
                DialogUtils.dismissProgress();
            }
        };
        // Runs on the app's shared pool instead of AsyncTask's default serial executor.
        loadTask.executeOnExecutor(ThreadPoolUtils.getExecutor());
    }

    /**
     * 0 means list, 1 means grid
     * @param index page index
     */
    private void showPage(int index) {
        // The back button and bottom bar exist only for the grid page; on the folder list both are
        // hidden.
        if (index == 1) {
            bottomBar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        pager.setCurrentItem(index);
    }

    private void updateConfirmButton(Button okButton) {
        int photoNumber = selector.getSelectedCount();
        String confirmStr = ResourceUtils.getString(R.string.confirm);
        // For example, 3 selected items give the confirm label followed by "(3)"; with none
        // selected the plain label is shown and the button is disabled.
        okButton.setText(photoNumber > 0 ? confirmStr + "(" + photoNumber + ")" : confirmStr);
        if (photoNumber > 0) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Delivered on the main thread so it can touch views; it reloads the grid for the current
     * folder and refreshes the selected count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChange(SelectChangeEvent select) {
        LogUtils.debug(this, "Upload photo : eventbus msg received, grid change size=%s",gridAdapter.getCount());
        gridAdapter.setImages(currentFolder.getImages());
        updateConfirmButton(okButton);
    }
}

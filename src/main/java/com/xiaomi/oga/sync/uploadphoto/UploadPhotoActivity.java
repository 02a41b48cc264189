/*
 * Lets the user pick photos from device storage for the album whose id arrives in the intent extra
 * "baby_album_id", or -1 when that extra is absent. onCreate seeds a folder map with a synthetic
 * all-photos folder and builds a two-page pager, with the folder list at index 0 and the photo
 * grid at index 1. Photos load only once storage read permission is held or granted. A background
 * task pages through SystemPhotoModel and hands each page to the UI thread, where items are
 * grouped by bucket name and also appended to the all-photos folder. Selection lives in a shared
 * PhotoSelector; the confirm button shows its count and passes confirmation to it.
 */
package com.xiaomi.oga.sync.uploadphoto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.GridChangeEvent;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.utils.PickerUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.TaskExecutor;
import com.xiaomi.oga.repo.model.SystemPhotoModel;
import com.xiaomi.oga.repo.model.protocal.ImageFolder;
import com.xiaomi.oga.repo.model.protocal.ImageItem;
import com.xiaomi.oga.sync.uploadphoto.adapter.FolderListAdapter;
import com.xiaomi.oga.sync.uploadphoto.adapter.PhotoGridAdapter;
import com.xiaomi.oga.sync.uploadphoto.adapter.PhotoPagerAdapter;
import com.xiaomi.oga.sync.uploadphoto.stickyheaders.StickyGridHeadersGridView;
import com.xiaomi.oga.widget.BaseActivity;
import com.xiaomi.oga.widget.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadPhotoActivity extends BaseActivity {

    private BaseViewPager viewPager;
    private PhotoGridAdapter gridAdapter;
    private ListView listView;
    private FolderListAdapter folderAdapter;
    private StickyGridHeadersGridView gridView;
    private Button backButton, okButton;
    private TextView titleView;
    private RelativeLayout bottomBar;
    private Context context;
    /**
     * Folder whose images the grid shows; it starts as the all-photos folder and changes only when
     * a different entry is tapped in the folder list.
     */
    private ImageFolder currentFolder;
    private PhotoSelector photoSelector;
    /**
     * Keyed by bucket name, so buckets that share a name merge into one folder; it also holds the
     * all-photos folder under allPhotosName.
     */
    private Map<String, ImageFolder> folderMap;
    private String allPhotosName;
    /**
     * Passed to every SystemPhotoModel query.
     */
    private long albumId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);
        photoSelector = new PhotoSelector();

        // The all-photos folder must be in the map before loading starts, because updateProgress
        // looks it up by allPhotosName and appends every loaded item to it.
        folderMap = new HashMap<String, ImageFolder>();
        currentFolder = new ImageFolder();
        allPhotosName = ResourceUtils.getString(R.string.all_photos);
        currentFolder.setBucketName(allPhotosName);
        folderMap.put(allPhotosName, currentFolder);
        albumId = getIntent().getLongExtra("baby_album_id", -1);

        // initViews must run first: it sets context and creates the adapters that
        // startLoadingPhotos and the load task use.
        initViews();
        checkStoragePermission();
    }

    private void checkStoragePermission() {
        if (PermissionUtils.hasStoragePermission(this)) {
            startLoadingPhotos();
        } else {
            // Loading is deferred to onRequestPermissionsResult, which does not check request code
            // 11.
            PermissionUtils.requestPermission(11, this,
                    "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger2.debug(this, "Enter onRequestPermission");
        // An empty result array, as when the request is interrupted, counts as a denial and closes
        // the screen, just as an explicit refusal does.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger2.info(this, "after get read permission");
            startLoadingPhotos();
        }  else {
           finish();
        }
    }

    private void startLoadingPhotos() {
        // The progress indicator is dismissed when the first non-empty page arrives or when the
        // task finishes, whichever comes first.
        PickerUtil.showProgress(context);
        loadImagesAsync();
        // Shows the grid (page 1) at once; it fills with the all-photos folder as pages arrive.
        switchPage(1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadTask is null when permission was never granted. cancel(true) also interrupts the
        // worker. Progress is dismissed here because a cancelled AsyncTask does not run
        // onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
            PickerUtil.dismissProgress();
        }
        SystemPhotoModel.destroy();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        okButton = (Button) findViewById(R.id.btn_ok);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(currentFolder.getBucketName());

        // One listener serves all three buttons and branches on view id; back returns to the
        // folder list (page 0).
        View.OnClickListener onClickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.btn_back) {
                    Logger2.debug(this, "Button back clicked!");
                    switchPage(0);
                } else if (vId == R.id.btn_cancel) {
                    finish();
                } else if (vId == R.id.btn_ok) {
                    photoSelector.confirm(UploadPhotoActivity.this);
                }
            }
        };

        backButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
        okButton.setOnClickListener(onClickListener);

        // Assigned before the list and grid are built, since both are constructed with context.
        context = this;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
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
        folderAdapter = new FolderListAdapter(this);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageFolder image = (ImageFolder) folderAdapter.getItem(position);
                // Tapping the folder already shown only returns to the grid. A different folder
                // replaces the grid contents, drops the previous selection, and resets the button
                // and title.
                if (image != currentFolder) {
                    currentFolder = image;
                    gridAdapter.setImages(currentFolder.getImages());
                    photoSelector.clearSelection();
                    updateConfirmButton(okButton);
                    titleView.setText(currentFolder.getBucketName());
                }
                switchPage(1);
            }
        });
    }

    private void setupGridView(ViewGroup.LayoutParams params) {
        gridView = new StickyGridHeadersGridView(context);
        gridView.setLayoutParams(params);
        // Three columns with 15-pixel gaps; headers are set below not to stick.
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(15);
        gridView.setVerticalSpacing(15);
        gridAdapter = new PhotoGridAdapter(this, photoSelector);
        gridAdapter.setOnItemSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateConfirmButton(okButton);
            }
        });
        gridView.setAdapter(gridAdapter);
        gridView.setAreHeadersSticky(false);
    }

    private void setupPager() {
        viewPager = (BaseViewPager) findViewById(R.id.pager);
        List<View> pageViews = new ArrayList<View>();
        // List order fixes the page indices used by switchPage: 0 is the folder list and 1 is the
        // grid.
        pageViews.add(listView);
        pageViews.add(gridView);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter();
        pagerAdapter.setViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps the one non-visible page alive, so both views keep their state while
        // the user swipes.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * The progress type is a raw List; each published value is one page of ImageItem from
     * SystemPhotoModel.
     */
    private AsyncTask<Void, List, Void> loadTask;

    private void loadImagesAsync() {
        loadTask = new AsyncTask<Void, List, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return loadPhotosInBackground(params);
            }

            @Override
            protected void onPostExecute(Void result) {
                onLoadFinished(result);
            }

            @Override
            protected void onProgressUpdate(List... values) {
                updateProgress(values);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Binds the grid to the all-photos folder's list, which is still empty here,
                // before any page arrives.
                gridAdapter.setImages(currentFolder.getImages());
            }

            protected void updateProgress(List... values) {
                super.onProgressUpdate(values);
                Logger2.debug("UploadPhotoActivity", "onProgressUpdate values size %s",
                        CollectionUtils2.size(values));
                // Missing or empty pages are ignored, so they neither change the folders nor
                // dismiss the progress.
                if (!CollectionUtils2.isEmpty(values) && !CollectionUtils2.isEmpty(values[0])) {
                    List<ImageItem> allImages = (List<ImageItem>)values[0];
                    for (ImageItem item : allImages) {
                        if (folderMap.containsKey(item.getBucketName())) {
                            folderMap.get(item.getBucketName()).getImages().add(item);
                        } else {
                            // A new bucket takes its id, data path and cover from the first item
                            // seen in it.
                            ImageFolder folder = new ImageFolder();
                            folder.setBucketName(item.getBucketName());
                            folder.setBucketId(item.getBucketId());
                            folder.setData(item.getPath());
                            folder.getImages().add(item);
                            folder.setCoverPath(item.getPath());
                            folderMap.put(folder.getBucketName(), folder);
                        }
                    }
                    ImageFolder allPhotosFolder = folderMap.get(allPhotosName);
                    // Every item is also added to the all-photos folder, so each photo appears
                    // there and in its own bucket.
                    allPhotosFolder.getImages().addAll(allImages);
                    // Only the first non-empty page sets the all-photos cover, using its first
                    // item's path.
                    if (CollectionUtils2.isEmpty(allPhotosFolder.getCoverPath())) {
                        allPhotosFolder.setCoverPath(allImages.get(0).getPath());
                    }
                    // The grid is rebound on each page because currentFolder's list has grown.
                    // folderAdapter receives HashMap values, whose iteration order is not defined,
                    // so folder order need not match load order.
                    gridAdapter.setImages(currentFolder.getImages());
                    folderAdapter.setFolders(folderMap.values());
                    updateConfirmButton(okButton);
                    Logger2.debug("UploadPhotoActivity", "onProgressUpdate, dismiss progress now");
                    PickerUtil.dismissProgress();
                }
            }

            // Reads the system photos page by page until none are left or the task is cancelled
            protected Void loadPhotosInBackground(Void... params) {
                // Example: if getQueryLimit returned 50, queries run at offsets 0, 50, 100 and so
                // on until getImageItem returns null.
                int offset = 0;
                while (true) {
                    List<ImageItem> allImages = SystemPhotoModel.getImageItem(
                            context, offset, true, albumId);
                    if (allImages != null) {
                        // Cancellation is checked only after a non-null page comes back, so a
                        // cancelled task still waits for one query to finish and then drops that
                        // page.
                        if (isCancelled()) {
                            break;
                        }
                        offset += SystemPhotoModel.getQueryLimit();
                        publishProgress(allImages);
                    } else {
                        break;
                    }
                }

                return null;
            }

            protected void onLoadFinished(Void result) {
                super.onPostExecute(result);
                // This final refresh dismisses the progress even when no page was ever published.
                folderAdapter.setFolders(folderMap.values());
                gridAdapter.setImages(currentFolder.getImages());
                updateConfirmButton(okButton);
                Logger2.debug("UploadPhotoActivity", "onPostExecute, dismiss progress now");
                PickerUtil.dismissProgress();
            }
        };
        loadTask.executeOnExecutor(TaskExecutor.getExecutor());
    }

    private void switchPage(int currentItem) {
        // Only page 1 shows the bottom bar and back button; any other value hides them.
        if (currentItem == 1) {
            bottomBar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(currentItem);
    }

    private void updateConfirmButton(Button confirmButton) {
        int selectedSize = photoSelector.getSelectedCount();
        String confirm = ResourceUtils.getString(R.string.confirm);
        // With 3 selected, the text is the confirm string followed by (3). With none, it is the
        // bare string and the button is disabled.
        confirmButton.setText(selectedSize > 0 ? (confirm + "(" + selectedSize + ")") : confirm);

        if (selectedSize > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Runs on the main thread for each GridChangeEvent delivered, rebinding the grid to the
     * current folder and refreshing the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChagne(GridChangeEvent gridChangeEvent) {
        Logger2.debug(this, "Upload photo : eventbus msg received, grid change size=%s", gridAdapter.getCount());
        gridAdapter.setImages(currentFolder.getImages());
        updateConfirmButton(okButton);
    }

}

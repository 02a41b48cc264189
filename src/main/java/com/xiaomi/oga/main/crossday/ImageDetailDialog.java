/*
 * Shows a full-screen, swipeable viewer over a list of album photo and video records, with actions
 * to delete, share, save or download the original, and collect the current item. The constructor
 * inflates the layout and wires the buttons and the pager; setPhotos copies the records in, and
 * show(position) opens the window, moves the pager and refreshes the position, upload and collect
 * displays. currentIndex is shared state, updated by show and by page selection, and read by the
 * button actions, by download bookkeeping in DownloadTaskManager and by the list updates after a
 * deletion. Lookups for the group, upload time, uploader relation and guide check run as
 * HostBoundTask subclasses, each split into a doInThread step and an onResult step that writes
 * back into the dialog's views and list. Tapping a page toggles the top bar and options with slide
 * animations, while taps on video pages play or fetch the video instead.
 */
package com.xiaomi.oga.main.crossday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.detail.DeletePhotosTask;
import com.xiaomi.oga.main.me.collection.PhotoDeleteEvent;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.main.video.VideoPlayerActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.UploadMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.media.AlbumDownloadManager;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.task.DownloadOriginalImageTask;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.GuideDialogFragment;
import com.xiaomi.oga.widget.PhotoView;
import com.xiaomi.oga.widget.VideoThumbnailView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImageDetailDialog {
    BaseViewPager viewPager;
    TextView positionText;
    TextView uploadInfoText;
    AlertDialog dialog;
    /**
     * Used for inflation, dialogs, preference checks and starting activities; sharing and the
     * guide fragment only work when this is an Activity.
     */
    Context context;
    View rootView;
    /**
     * Set either by applyPhotos from its argument or by LoadGroupTask from the first record; it is
     * later sent in GroupDataChangedMsg after a deletion.
     */
    GroupRecord group;
    private PhotoPagerAdapter adapter;
    /**
     * A private copy of the records handed to setPhotos, so removals after a delete do not touch
     * the caller's list; it stays null until applyPhotos first runs.
     */
    private List<AlbumPhotoRecord> photoList;
    /**
     * Pager position of the record the actions work on; it also keys the pending download in
     * DownloadTaskManager, so one download can be registered per position.
     */
    private int currentIndex;
    private RelativeLayout topRegion;
    private RelativeLayout optionsContainer;
    /**
     * When false, the tap animations leave the options container alone, so hideOptions keeps it
     * hidden across taps.
     */
    private boolean optionsVisible;
    private TextView deleteButton;
    private TextView shareButton;
    private TextView saveButton;
    private TextView collectButton;
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showToast(R.string.download_succ);
        }
    };

    /**
     * initDialog builds the dialog and views at once, so every view field is non-null once the
     * constructor returns.
     */
    public ImageDetailDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public void setUploadInfoVisible(boolean visible) {
        uploadInfoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The null check makes this run its body only once; showOptions at the end always sets
     * optionsVisible to true, so options start visible. The dismiss listener resets download
     * tasks, system UI flags, the top bar and the options so the next show starts from a visible,
     * unzoomed chrome state.
     */
    private void initDialog() {
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.timeline_image_detail, null, false);
            // Above version code 19 the view is attached here with zero spacing; otherwise the
            // dialog is built with the full-screen style and show() sets the content view after
            // the dialog is shown.
            if (ManifestDataUtil.getVersionCode() > 19) {
                dialog = new AlertDialog.Builder(context).create();
                dialog.setView(view, 0, 0, 0, 0);
            } else {
                dialog = new AlertDialog.Builder(context, R.style.FullScreenDialog).create();
            }
            viewPager = (BaseViewPager)view.findViewById(R.id.pager);
            positionText = (TextView)view.findViewById(R.id.txt_position);
            uploadInfoText = (TextView) view.findViewById(R.id.upload_info);
            topRegion = (RelativeLayout)view.findViewById(R.id.region_top);
            optionsContainer = (RelativeLayout)view.findViewById(R.id.options_container);
            NotchAdapterUtil.applyNotchHeight(view.findViewById(R.id.action_bar_banner));
            initButtons(view);
            initViewPager();
            dialog.setOnDismissListener(dialogInterface -> {
                DownloadTaskManager.getInstance().clearTasks();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                topRegion.setVisibility(View.VISIBLE);
                showOptions();
            });
            rootView = view;
        }
        showOptions();
    }

    /**
     * The share button's visibility doubles as the stored state, so a repeated call with the same
     * value returns before the save button's layout rules are touched again. When visible, save
     * sits right of hidden_view with a start margin; when hidden, it is centred with no margin.
     * Hidden uses INVISIBLE, not GONE, so the share button still takes up layout space.
     */
    public void setOptionsBarVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (visibility == shareButton.getVisibility()) {
            return;
        }
        shareButton.setVisibility(visibility);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
        if (visible) {
            // The params are resolved against a right-to-left direction before the rule and
            // start-margin changes are applied.
            params.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.hidden_view);
            params.setMarginStart(ResourceUtils.getDimensionPixelSize(R.dimen.padding_normal_6));
        } else {
            params.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.RIGHT_OF);
            params.setMarginStart(0);
        }
        saveButton.setLayoutParams(params);
    }

    /**
     * One shared listener serves all five buttons and dispatches on view id; the four action
     * buttons get their touch area enlarged by 20 on both axes, measured against the ancestor
     * view.
     */
    private void initButtons(View ancestor) {
        ImageButton backBtn = (ImageButton)ancestor.findViewById(R.id.btn_back);
        deleteButton = (TextView)ancestor.findViewById(R.id.btn_delete);
        shareButton = (TextView)ancestor.findViewById(R.id.btn_share);
        saveButton = (TextView)ancestor.findViewById(R.id.btn_save);
        collectButton = (TextView) ancestor.findViewById(R.id.btn_collect);
        int extendDP = 20;
        UiUtils.enlargeHitRectByPadding(deleteButton, ancestor, extendDP, extendDP);
        UiUtils.enlargeHitRectByPadding(shareButton, ancestor, extendDP, extendDP);
        UiUtils.enlargeHitRectByPadding(saveButton, ancestor, extendDP, extendDP);
        UiUtils.enlargeHitRectByPadding(collectButton, ancestor, extendDP, extendDP);
        View.OnClickListener listener = v -> {
            int id = v.getId();
            if (id == R.id.btn_back) {
                dismiss();
                return;
            }

            // The view lookup uses the record's sha1 as the tag, the same tag updateProgress and
            // sharePhoto use to find a page's view.
            AlbumPhotoRecord record = getCurrentRecord();
            if (record != null) {
                // When clicking any button except back button, show hint and return if downloading
                VideoThumbnailView videoThumbnailView = (VideoThumbnailView)viewPager.findViewWithTag
                        (record.getSha1());
                if (videoThumbnailView != null && videoThumbnailView.isProgressVisible()) {
                    ToastUtils.showToast(R.string.already_being_downloaded);
                    return;
                }
            }

            switch (id) {
                case R.id.btn_delete:
                    // Deletion only runs after the user confirms in this dialog; the analytics
                    // event is reported on confirmation, not on the first tap.
                    UiUtils.showDefaultDialogWithButtons(context, -1, null, ResourceUtils.getString(R.string.delete_photo_alert),
                            ResourceUtils.getString(R.string.delete), null,
                            view -> {
                                StatisUtil.getInstance().reportEventWithCategory("DeleteClickInImageDetail", StatisUtil.StatisCategory.DEFAULT, null);
                                deletePhoto(record);
                            }, null);
                    break;
                case R.id.btn_share:
                    StatisUtil.getInstance().reportEventWithCategory("ShareClickInImageDetail", StatisUtil.StatisCategory.DEFAULT, null);
                    sharePhoto(record);
                    break;
                case R.id.btn_save:
                    // Videos go through the network-type check in playOrDownloadVideo, which may
                    // ask before downloading off wifi; photos only need some network.
                    if("video".equals(record.getMediaType())) {
                        playOrDownloadVideo(record);
                    } else if (NetworkUtil.isNetworkAvailable(context)) {
                        downloadOrigin(record);
                    } else {
                        ToastUtils.showToast(R.string.network_error);
                    }
                    break;
                case R.id.btn_collect:
                    StatisUtil.getInstance().reportEventWithCategory("CollectClickInImageDetail", StatisUtil.StatisCategory.DEFAULT, null);
                    collectPhoto(record);
                    break;
                default:
                    break;
            }
        };
        backBtn.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
        saveButton.setOnClickListener(listener);
        collectButton.setOnClickListener(listener);
    }

    /**
     * Returns null when currentIndex is outside photoList, for example before any photos are set
     * or after the last remaining entry is deleted.
     */
    AlbumPhotoRecord getCurrentRecord() {
        AlbumPhotoRecord record = null;
        if (!CollectionUtils.isInvalidIndex(currentIndex, photoList)) {
            record = photoList.get(currentIndex);
        }
        return record;
    }

    /**
     * The adapter starts with no records; applyPhotos and show fill it later through setRecords.
     */
    void initViewPager() {
        adapter = new PhotoPagerAdapter(context, null, createSlideListener());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages drops pending download registrations, so the per-position
                // duplicate check in downloadOrigin starts fresh on the new page.
                DownloadTaskManager.getInstance().clearTasks();
                currentIndex = position;
                updateUploadInfoAt(currentIndex);
                // getChildAt takes the pager's child index; the reset only runs when that child is
                // a PhotoView.
                View view = viewPager.getChildAt(position);
                if (!(view instanceof PhotoView)) {
                    return;
                }
                ((PhotoView) view).reset();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refresh the collect state of the current page
                updateCollectState(isCurrentCollected());
            }
        });
    }

    /**
     * Always starts at the first item; the pager's page-selected callback then updates
     * currentIndex.
     */
    public void setPhotos(List<AlbumPhotoRecord> records, GroupRecord group) {
        applyPhotos(records, group, 0);
    }

    /**
     * Passing a list equal to the current one returns early and keeps the pager where it is. An
     * empty or null list leaves photoList empty and leaves group as it was; a non-empty list with
     * no group starts LoadGroupTask, which reads the first record.
     */
    private void applyPhotos(List<AlbumPhotoRecord> records, GroupRecord group, final int
            initialPosition) {
        if (photoList != null && photoList.equals(records)) {
            return;
        }
        photoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(records)) {
            photoList.addAll(records);
            if (group == null) {
                new LoadGroupTask(this).execute();
            } else {
                this.group = group;
            }
        }
        // The adapter is created during construction, so this branch runs on every call that gets
        // past the equality check.
        if (adapter != null) {
            adapter.setRecords(photoList);
            viewPager.setCurrentItem(initialPosition);
        }
    }

    /**
     * currentIndex is set even when the dialog is already showing, but the pager is only moved and
     * the displays refreshed when the dialog was not yet showing.
     */
    public void show(int position) {
        currentIndex = position;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            if (ManifestDataUtil.getVersionCode() == 19) {
                dialog.setContentView(rootView);
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // Stretches the window to match the screen on both axes and makes its background
            // transparent, with a translucent status bar, so the layout draws full-screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (adapter == null) {
                adapter = new PhotoPagerAdapter(context, photoList, createSlideListener());
                viewPager.setAdapter(adapter);
            } else {
                adapter.setRecords(photoList);
            }
            viewPager.setCurrentItem(currentIndex);
            updateUploadInfoAt(currentIndex);
            // The adapter's selection flag is the source of the collected state; the collect guide
            // is only offered with the false flag when the current item is not collected.
            boolean selected = adapter.isSelected(currentIndex);
            updateCollectState(selected);
            if (!selected) {
                showCollectGuide(false);
            }
        }
    }

    /**
     * The guide fragment is created only when AppPrefs.isCollectGuideShown returns true for the
     * given flag, and is shown only when context is an Activity.
     */
    protected void showCollectGuide(boolean collected) {
        if (dialog == null) {
            return;
        }
        new CollectGuideTask(this, collected).execute();
    }

    /**
     * Each call builds its own four animations and two listeners. Visibility changes only when an
     * animation ends, so a tap during a running hide animation still sees the top bar as visible
     * and takes the hide branch again.
     */
    PhotoView.OnViewTapListener createSlideListener() {
        return new PhotoView.OnViewTapListener() {
            private TranslateAnimation slideRightIn = AnimationFactory.slideRightInAnimation();
            private TranslateAnimation slideTopIn = AnimationFactory.slideTopInAnimation();
            private TranslateAnimation slideDown = AnimationFactory.slideDownAnimation();
            private TranslateAnimation slideUp = AnimationFactory.slideUpAnimation();
            private Animation.AnimationListener hideListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The options container is only hidden here if optionsVisible still holds when
                    // the animation ends.
                    topRegion.setVisibility(View.INVISIBLE);
                    if (optionsVisible) {
                        optionsContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            private Animation.AnimationListener showListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topRegion.setVisibility(View.VISIBLE);
                    if (optionsVisible) {
                        optionsContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

            {
                slideRightIn.setAnimationListener(hideListener);
                slideDown.setAnimationListener(hideListener);
                slideTopIn.setAnimationListener(showListener);
                slideUp.setAnimationListener(showListener);
            }

            @Override
            public void onViewTap(View view, float x, float y) {
                // If the window is gone, the tap is ignored.
                Window window = dialog.getWindow();
                if (window == null) {
                    return;
                }
                View top = window.getDecorView();
                if (topRegion.getVisibility() == View.VISIBLE) {
                    // hide
                    AlbumPhotoRecord record = getCurrentRecord();
                    // On a video page a tap never hides the bars: a verified local file plays at
                    // once, otherwise a download starts only when the page shows its video icon
                    // and no progress is visible.
                    if (record != null && "video".equals(record.getMediaType())) {
                        if (!(view instanceof PhotoView)) {
                            return;
                        }
                        if (record.verifyLocal()) {
                            playVideo(record.getLocalPath());
                        } else {
                            PhotoView photoView = (PhotoView) view;
                            if (photoView.getShowVideo() && !photoView.isProgressVisible()) {
                                playOrDownloadVideo(record);
                            }
                        }
                        return;
                    }
                    // Fullscreen system UI goes together with sliding the top bar out and, when
                    // enabled, the options down; the show branch reverses both.
                    top.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    topRegion.startAnimation(slideRightIn);
                    if (optionsVisible) {
                        optionsContainer.startAnimation(slideDown);
                    }
                } else {
                    // show
                    top.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    topRegion.startAnimation(slideTopIn);
                    if (optionsVisible) {
                        optionsContainer.startAnimation(slideUp);
                    }
                }
            }
        };
    }

    /**
     * Also sets optionsVisible to false, so later taps do not bring the options back through
     * animation; only showOptions, called when initialising and on dismiss, sets it back.
     */
    public void hideOptions() {
        optionsVisible = false;
        optionsContainer.setVisibility(View.INVISIBLE);
    }

    private void showOptions() {
        optionsVisible = true;
        optionsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The back-click analytics event is reported whenever this actually dismisses a showing
     * dialog, whether from the back button or after the last photo is deleted.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            StatisUtil.getInstance().reportEventWithCategory("BackClickInImageDetail", StatisUtil.StatisCategory.DEFAULT, null);
            UiUtils.dismissDialogSafely(dialog);
        }
    }

    /**
     * The position text is one-based: index 2 in a list of 5 shows "3/5". When logged out, or when
     * index is outside the list, the upload line is cleared. A record with a create time of zero
     * needs UploadTimeTask to look up the stored record before the line can be built.
     */
    void updateUploadInfoAt(int index) {
        positionText.setText(index + 1 + "/" + photoList.size());
        if (!AppPrefs.isLoggedIn(context)) {
            // Hide upload info when not logged in
            uploadInfoText.setText("");
            return;
        }

        AlbumPhotoRecord record = CollectionUtils.isInvalidIndex(index, photoList) ?
                null : photoList.get(index);
        if (record == null) {
            Logger.debug(this ,"Set Upload Info : record is null");
            uploadInfoText.setText("");
            return;
        }
        if (record.getCreateTime() == 0L) {
            String sha1 = record.getSha1();
            long albumId = record.getAlbumId();
            // Look up the upload time asynchronously
            new UploadTimeTask(this, sha1, albumId, index, record).execute();
        } else {
            updateUploadInfo(record);
        }
    }

    /**
     * Reads the adapter's flag for the current index, or false if no adapter exists yet.
     */
    boolean isCurrentCollected() {
        if (adapter != null) {
            return adapter.isSelected(getCurrentIndex());
        }
        return false;
    }

    /**
     * Does nothing when logged out, so the button keeps its earlier look. Otherwise it sets the
     * button's selected state and label, then stores the flag back in the adapter at currentIndex
     * so later reads of isCurrentCollected agree.
     */
    void updateCollectState(boolean collected) {
        if (!AppPrefs.isLoggedIn(context)) {
            return;
        }
        collectButton.setSelected(collected);
        if (collected) {
            collectButton.setText(R.string.collect_collected);
        } else {
            collectButton.setText(R.string.collect_collect);
        }
        if (adapter != null) {
            adapter.setSelected(getCurrentIndex(), collected);
        }
    }

    /**
     * Hides the share button and re-centres save for videos. The upload line is only rebuilt when
     * both create time and uploader id are non-zero; otherwise its text is left as it was.
     */
    void updateUploadInfo(AlbumPhotoRecord record) {
        setOptionsBarVisible(!"video".equals(
                record.getMediaType()));
        if (record.getCreateTime() != 0L && record.getUploaderId() != 0L) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(record.getCreateTime());
            Calendar now = Calendar.getInstance();
            String dateDescription;
            // A create time in another calendar year gets the format that includes the year; one
            // from this year gets the month-to-minute format.
            if (date.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                dateDescription = DateUtils.newDateFormat(ResourceUtils.getString(
                        R.string.time_from_year_to_minute)).format(date.getTime());
            } else {
                dateDescription = DateUtils.newDateFormat(ResourceUtils.getString(
                        R.string.time_from_month_to_minute)).format(date.getTime());
            }
            long uploaderId = record.getUploaderId();
            // The date text is passed as UploaderNameTask's dateDescription argument, so the final
            // line reads as the date, then the uploader relation, then the "added" string.
            new UploaderNameTask(this, record, uploaderId, dateDescription).execute();
        }
    }

    /**
     * A delete removes the record from both photoList and the adapter; any other update replaces
     * the entry at currentIndex, so the caller must pass the record for the current page.
     */
    void updateRecord(AlbumPhotoRecord record, boolean isDeleted) {
        if (isDeleted) {
            photoList.remove(record);
            adapter.removeRecord(record);
        } else {
            photoList.set(currentIndex, record);
            adapter.updateRecord(record);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The single record is wrapped in a list because DeletePhotosTask works on lists. On success
     * it also removes the upload-media row matched by album id and local path, updates this
     * viewer, and expires the explore detail data of the album currently held by BabyAlbumHolder.
     */
    private void deletePhoto(final AlbumPhotoRecord record) {
        Logger.debug(this, "Delete photo : Enter");
        if (record == null) {
            Logger.error(this, "Delete photo : album photo record is null!");
            return;
        }

        final List<AlbumPhotoRecord> records = new ArrayList<>();
        records.add(record);
        Logger.debug(this, "Delete photo : PrePare to delete async");
        new DeletePhotosTask(records, (success, deleteSucceeded, album) -> {
            if (success) {
                ToastUtils.showToast(R.string.detail_delete_succ);
                UploadMediaTable.deleteRecord(record.getAlbumId(), record.getLocalPath());
                onPhotosDeleted(records, album);
                ExploreDataManager.getInstance().expireDetailAlbums(BabyAlbumHolder.getInstance().getBabyAlbum().getAlbumId());

            } else {
                ToastUtils.showToast(R.string.detail_delete_fail);
            }
        }).start();
    }

    /**
     * Only the first record in the list is removed and announced. When that leaves the list empty
     * the dialog closes; otherwise the position, upload and collect displays are refreshed for
     * currentIndex as it stands after the removal.
     */
    void onPhotosDeleted(List<AlbumPhotoRecord> records, BabyAlbumRecord album) {
        if (CollectionUtils.isNotEmpty(records)) {
            AlbumPhotoRecord deletedRecord = records.get(0);
            updateRecord(deletedRecord, true);
            EventBusProvider.getEventBus().post(new PhotoDeleteEvent(true , deletedRecord));
            EventBusProvider.getEventBus().post(new GroupDataChangedMsg(group, album, true));
        }
        if (photoList.isEmpty()) {
            dismiss();
        } else {
            updateUploadInfoAt(currentIndex);
            updateCollectState(adapter.isSelected(currentIndex));
        }
    }

    /**
     * The analytics event is reported before the login check, so it also fires for logged-out
     * users, who are sent to the login screen instead. A record without a positive remote id is
     * treated as still uploading.
     */
    private void collectPhoto(AlbumPhotoRecord record) {
            boolean currentSelected = isCurrentCollected();
        String eventId = currentSelected ? "ImageDetailUncollect" : "ImageDetailCollect";
        StatisUtil.getInstance().reportEvent(eventId, null);
        if (!AppPrefs.isLoggedIn(context)) {
            CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
            return;
        }

        if (record == null) {
            Logger.error(this, "Collect photo : album photo record is null!");
            ToastUtils.showToast(R.string.photo_loading_hint);
            return;
        }
        if (record.getRemoteId() <= 0) {
            ToastUtils.showToast(R.string.uploading_pleasewait);
            return;
        }
        boolean collected = !currentSelected;
        Logger.debug(this, "Collect photo : PrePare to %s async", collected ? "collect" : "uncollect");
        // The button is flipped before the request finishes; the result callback only shows a
        // toast and does not change the button back.
        updateCollectState(collected);
        if (collected) {
            // Collecting also runs the guide check with the true flag, separate from the
            // false-flag check made when the viewer opens.
            new CollectGuideTask(this, true).execute();
        }
        new CollectMediaTask(record.getRemoteId(), collected, isSuccess -> {
            if (isSuccess) {
                ToastUtils.showToast(collected ? R.string.collect_success : R.string.collect_uncollect_success);
            } else {
                ToastUtils.showToast(collected ? R.string.collect_fail : R.string.collect_uncollect_fail);
            }
        }).start();
    }

    /**
     * Sharing needs the page's image to be loaded: a missing view, drawable or usable bitmap each
     * ends in the loading hint toast. The bitmap is taken from what is on screen, before the
     * chooser opens.
     */
    private void sharePhoto(final AlbumPhotoRecord record) {
        if (record == null) {
            Logger.error(this, "Share photo : album photo record is null!");
            ToastUtils.showToast(R.string.photo_loading_hint);
            return;
        }
        ImageView imageView = (ImageView) viewPager.findViewWithTag(record.getSha1());
        if (imageView == null) {
            Logger.debug(this, "Share photo : Didn't get view with AlbumPhotoRecord sha1, might be " +
                    "stale photo");
            ToastUtils.showToast(R.string.photo_loading_hint);
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            ToastUtils.showToast(R.string.photo_loading_hint);
            return;
        }
        final Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
        if (bitmap == null || bitmap.isRecycled()) {
            Logger.debug(this, "Share photo : Invalid bitmap");
            ToastUtils.showToast(R.string.photo_loading_hint);
            return;
        }

        final AlertDialog shareDialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_share_choose, null, false);
        TextView shareToWechat = (TextView) contentView.findViewById(R.id.share_to_wechat);
        TextView shareToTimeline = (TextView) contentView.findViewById(R.id.share_to_wechat_timeline);
        TextView shareToQq = (TextView) contentView.findViewById(R.id.share_to_qq);
        TextView shareToQzone = (TextView) contentView.findViewById(R.id.share_to_qq_timeline);
        View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets that need an Activity can't run otherwise, so this returns early and
                // leaves the chooser open.
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    Logger.error(this, "Host not activity, return");
                    return;
                }
                int id = v.getId();
                // The first two targets take the on-screen bitmap; the other two need a file path
                // and use the local copy when it verifies, or download the original first.
                if (id == R.id.share_to_wechat) {
                    ShareManager.shareImageToWechat(bitmap);
                } else if (id == R.id.share_to_wechat_timeline) {
                    ShareManager.shareImageToTimeline(bitmap);
                } else if (id == R.id.share_to_qq) {
                    if (record != null && record.verifyLocal()) {
                        ShareManager.shareImageToQQ(activity, record.getLocalPath());
                    } else {
                        shareToQq(activity, record);
                    }
                } else if (id == R.id.share_to_qq_timeline) {
                    if (record != null && record.verifyLocal()) {
                        ShareManager.shareImageToQzone(activity, record.getLocalPath());
                    } else {
                        shareToQqTimeline(activity, record);
                    }
                }
                shareDialog.dismiss();
            }
        };
        shareToWechat.setOnClickListener(dialogListener);
        shareToTimeline.setOnClickListener(dialogListener);
        shareToQq.setOnClickListener(dialogListener);
        shareToQzone.setOnClickListener(dialogListener);
        shareDialog.setView(contentView, 0, 0, 0, 0);
        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        shareDialog.show();
    }

    /**
     * Only fills a path for a record without a verified local copy, so an existing valid path is
     * never overwritten; the adapter is told so the page picks up the change.
     */
    protected void setLocalPath(AlbumPhotoRecord record, String localPath) {
        if (record == null || record.verifyLocal()) {
            return;
        }
        record.setLocalPath(localPath);
        adapter.updateRecord(record);
    }

    /**
     * Registers the download under currentIndex without checking for an existing task at that
     * position, unlike downloadOrigin. Progress starts at 0 and is set to -1 after success or
     * failure; a cancel leaves the progress as it was.
     */
    private void shareToQq(final Activity activity, final AlbumPhotoRecord record) {
        DownloadOriginalImageTask originalImageTask = new DownloadOriginalImageTask(context
                , record, new DownloadOriginalImageTask.DownloadListener() {
            @Override
            public void onDownloadStart() {
                updateProgress(record, 0f);
            }

            @Override
            public void onDownloadSuccess(String localPath) {
                ShareManager.shareImageToQQ(activity, localPath);
                setLocalPath(record, localPath);
                updateProgress(record, -1.0F);
            }

            @Override
            public void onDownloadCancelled() {
            }

            @Override
            public void onDownloadFailed(String error) {
                ToastUtils.showToast(R.string.collage_share_photo_load_failed);
                updateProgress(record, -1.0F);

            }

            @Override
            public void onProgress(float progress) {
                updateProgress(record, progress);
            }
        });
        DownloadTaskManager.getInstance().addTask(originalImageTask, currentIndex);
        originalImageTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    /**
     * Progress reaches a page only while its view, found by the record's sha1 tag, is still in the
     * pager and is a PhotoView; otherwise the update is logged and dropped.
     */
    private void updateProgress(AlbumPhotoRecord record, float progress) {
        View view = viewPager.findViewWithTag(record.getSha1());
        if (view == null || !(view instanceof PhotoView)) {
            Logger.debug("ImageDetailView", "No current view found, return");
            return;
        }
        ((PhotoView) view).setProgress(progress);
    }

    /**
     * Photo downloads also reach this, and the media-type check keeps them from opening the
     * player.
     */
    private void playDownloadedVideo(AlbumPhotoRecord record, String localPath) {
        if ("video".equals(record.getMediaType())) {
            playVideo(localPath);
        }
    }

    /**
     * The player gets the file path under the "video_path" extra.
     */
    private void playVideo(String path) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_path", path);
        CommonUtils.startActivity(context, intent);
    }

    /**
     * Same flow as shareToQq, but the downloaded file goes to the other path-based share target.
     */
    private void shareToQqTimeline(final Activity activity, final AlbumPhotoRecord record) {
        DownloadOriginalImageTask originalImageTask = new DownloadOriginalImageTask(context
                , record, new DownloadOriginalImageTask.DownloadListener() {
            @Override
            public void onDownloadStart() {
                updateProgress(record, 0f);
            }

            @Override
            public void onDownloadSuccess(String localPath) {
                ShareManager.shareImageToQzone(activity, localPath);
                setLocalPath(record, localPath);
                updateProgress(record, -1.0F);
            }

            @Override
            public void onDownloadCancelled() {
            }

            @Override
            public void onDownloadFailed(String error) {
                ToastUtils.showToast(R.string.collage_share_photo_load_failed);
                updateProgress(record, -1.0F);

            }

            @Override
            public void onProgress(float progress) {
                updateProgress(record, progress);
            }
        });
        DownloadTaskManager.getInstance().addTask(originalImageTask, currentIndex);
        originalImageTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    /**
     * Wifi downloads start at once; other networks first show a warning dialog whose confirm
     * action starts the download; with no network only a toast is shown.
     */
    private void playOrDownloadVideo(final AlbumPhotoRecord record) {
        if (NetworkUtil.isWifi(context)) {
            downloadOrigin(record);
        } else if (NetworkUtil.isNetworkAvailable(context)) {
            UiUtils.showTwoButtonDialog(context,
                    ResourceUtils.getString(R.string.download_network_warning),
                    view -> downloadOrigin(record), null);
        } else {
            ToastUtils.showToast(R.string.network_error);
        }
    }

    /**
     * A local path pointing to an existing file ends with the success toast and that path instead
     * of a new download. A second request for the same position while one is registered is refused
     * with a toast.
     */
    private void downloadOrigin(final AlbumPhotoRecord record) {
        long albumId = record.getAlbumId();
        if (albumId == 0L || !record.isRemotePhoto()) {
            // Only remote photos that belong to an album can be downloaded
            return;
        }
        String saveTo = record.getLocalPath();
        if (CollectionUtils.isNotEmpty(saveTo) && new File(saveTo).exists()) {
            ToastUtils.showLongToast(StringUtils.format(
                    ResourceUtils.getString(R.string.download_succ), saveTo));
            return;
        }
        if (DownloadTaskManager.getInstance().hasTask(currentIndex)) {
            // Prevent redundant download requests
            Logger.debug("ImageDetailView", "Redundant download origin request");
            ToastUtils.showToast(R.string.already_being_downloaded);
            return;
        }
        // The download manager is initialised with the application context before each task is
        // created.
        AlbumDownloadManager.init(AppContextHolder.getAppContext());
        DownloadOriginalImageTask originalImageTask = new DownloadOriginalImageTask(context, record, new DownloadOriginalImageTask.DownloadListener() {
            @Override
            public void onDownloadStart() {
                updateProgress(record, 0f);
            }

            // After success the record gets its local path, the progress is set to -1, and a video
            // starts playing at once.
            @Override
            public void onDownloadSuccess(String localPath) {
                setLocalPath(record, localPath);
                ToastUtils.showLongToast(StringUtils.format(ResourceUtils.getString(R.string.download_succ), localPath));
                updateProgress(record, -1.0F);
                playDownloadedVideo(record, localPath);
            }

            @Override
            public void onDownloadCancelled() {
                ToastUtils.showToast(R.string.download_pause);
            }

            @Override
            public void onDownloadFailed(String error) {
                ToastUtils.showToast(R.string.download_fail);
                updateProgress(record, -1.0F);
            }

            @Override
            public void onProgress(float progress) {
                updateProgress(record, progress);
            }
        });
        DownloadTaskManager.getInstance().addTask(originalImageTask, currentIndex);
        originalImageTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    /**
     * The doInThread step reads the guide preference and builds the fragment; the onResult step
     * shows it. A null result, when the preference check returns false, shows nothing.
     */
    private static class CollectGuideTask extends HostBoundTask<ImageDetailDialog, GuideDialogFragment> {
        private boolean enableCollectGuide;

        CollectGuideTask(ImageDetailDialog hostInstance , boolean enable) {
            super(hostInstance);
            this.enableCollectGuide = enable;
        }

        protected GuideDialogFragment checkCollectGuide(ImageDetailDialog dialog) {
            if (!AppPrefs.isCollectGuideShown(dialog.context, enableCollectGuide)) {
                return null;
            }
            return GuideDialogFragment.newInstance(enableCollectGuide);
        }

        protected void showGuideDialog(ImageDetailDialog dialog, GuideDialogFragment fragment) {
            if (fragment == null) {
                return;
            }
            if (dialog.context instanceof Activity) {
                fragment.show(((Activity) dialog.context).getFragmentManager(), "CollectGuideAsyncTask");
            }
        }

        @Override
        protected GuideDialogFragment doInThread(ImageDetailDialog dialog) {
            return checkCollectGuide(dialog);
        }

        @Override
        protected void onResult(ImageDetailDialog dialog, GuideDialogFragment result) {
            showGuideDialog(dialog, result);
        }
    }

    /**
     * The doInThread step turns the uploader id into the member relation stored on the photo's
     * album; the onResult step joins it with the date text and the "added" string into the upload
     * line.
     */
    private static class UploaderNameTask extends HostBoundTask<ImageDetailDialog, String> {
        private final AlbumPhotoRecord photoRecord;
        private final long uploaderId;
        private final String dateDescription;

        UploaderNameTask(ImageDetailDialog hostInstance, AlbumPhotoRecord photoRecord, long uploaderId, String dateDescription){
            super(hostInstance);
            this.photoRecord = photoRecord;
            this.uploaderId = uploaderId;
            this.dateDescription = dateDescription;
        }

        protected String loadUploaderName(ImageDetailDialog dialog) {
            // A missing album or an empty relation both fall back to the "family" string.
            BabyAlbumRecord album = BabyAlbumTable.findById(photoRecord.getAlbumId());
            String defaultName = ResourceUtils.getString(R.string.family);
            if (album == null) {
                return defaultName;
            }
            String relation = album.getMemberRelation(uploaderId);
            return (CollectionUtils.isEmpty(relation)) ?
                    defaultName : relation;
        }

        protected void showUploaderName(ImageDetailDialog dialog, String uploaderRelation) {
            uploaderRelation += ResourceUtils.getString(R.string.added);
            String text = dateDescription + uploaderRelation;
            dialog.uploadInfoText.setText(text);
        }

        @Override
        protected String doInThread(ImageDetailDialog dialog) {
            return loadUploaderName(dialog);
        }

        @Override
        protected void onResult(ImageDetailDialog dialog, String result) {
            showUploaderName(dialog, result);
        }
    }

    /**
     * Looks up the stored record by sha1 and album id, so a record shown without a create time can
     * get one; position and photoRecord are kept to check that the list has not changed before
     * writing back.
     */
    private static class UploadTimeTask extends HostBoundTask<ImageDetailDialog, AlbumPhotoRecord> {
        private final AlbumPhotoRecord photoRecord;
        private final String sha1;
        private final int position;
        private final long albumId;

        UploadTimeTask(ImageDetailDialog hostInstance , String sha1, long albumId, int position,  AlbumPhotoRecord record){
            super(hostInstance);
            this.sha1 = sha1;
            this.albumId = albumId;
            this.position = position;
            this.photoRecord = record;
        }

        protected AlbumPhotoRecord queryUploadRecord(ImageDetailDialog dialog) {
            return AlbumPhotoTable.findBySha1InAlbum(sha1, albumId);
        }

        /**
         * A missing result, or one still without a create time, clears the upload line. The
         * write-back compares by reference, and updateUploadInfo runs with the result either way.
         */
        protected void applyUploadRecord(ImageDetailDialog dialog, AlbumPhotoRecord result) {
            if (result == null || result.getCreateTime() == 0L) {
                Logger.debug(this ,"Set Upload Info : upload time is null");
                dialog.uploadInfoText.setText("");
            } else {
                // Writes the record returned by the query back at the index captured when the
                // lookup started, only while that entry is still the record the lookup began from.
                if (!CollectionUtils.isInvalidIndex(position, dialog.photoList)
                        && dialog.photoList.get(position) == photoRecord) {
                    dialog.photoList.set(position, result);
                }
                dialog.updateUploadInfo(result);
            }
        }

        @Override
        protected AlbumPhotoRecord doInThread(ImageDetailDialog dialog) {
            return queryUploadRecord(dialog);
        }

        @Override
        protected void onResult(ImageDetailDialog dialog, AlbumPhotoRecord result) {
            applyUploadRecord(dialog, result);
        }
    }

    /**
     * Fills the dialog's group from the first record's day time and album id; applyPhotos only
     * starts it after adding a non-empty list, so index 0 exists at that point. The onResult step
     * does nothing, since loadGroup writes the field itself.
     */
    private static class LoadGroupTask extends HostBoundTask<ImageDetailDialog, Void> {

        protected Void loadGroup(ImageDetailDialog dialog) {
            dialog.group = GroupTable.getByLocalId(dialog.photoList.get(0).getDayTime(),
                    dialog.photoList.get(0).getAlbumId());
            return null;
        }

        protected void onGroupLoaded(ImageDetailDialog dialog, Void result) {

        }

        LoadGroupTask(ImageDetailDialog host) {
            super(host);
        }

        @Override
        protected Void doInThread(ImageDetailDialog dialog) {
            return loadGroup(dialog);
        }

        @Override
        protected void onResult(ImageDetailDialog dialog, Void result) {
            onGroupLoaded(dialog, result);
        }
    }
}

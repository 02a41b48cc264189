/*
 * Runs the baby-album timeline screen: a RecyclerView of photo groups fed by TimelinePresenter,
 * plus a side drawer, an upload menu dialog, a calendar date jump, pull-to-refresh sync and an
 * upload progress strip. The presenter is built with the fragment, starts loading in onAttach, and
 * hands its results back through showGroups and showItems into the TimelineAdapter. onAttach must
 * run before onViewCreated, because the adapters it creates are wired into the bound views there.
 * App-wide changes arrive as EventBus subscriber methods run on the main thread, and most compare
 * the event's album id with AlbumManager's current album before touching the adapter or presenter.
 * When the current album has no avatar and no cover, the first photo shown or inserted becomes
 * both: it is set in memory, pushed through OgaSyncService and saved to BabyAlbumRepo on a
 * background task.
 */
package com.xiaomi.oga.main.new_timeline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.AlbumManager;
import com.xiaomi.oga.album.AlbumVersionTracker;
import com.xiaomi.oga.banner.ImageManager;
import com.xiaomi.oga.banner.slot.ImageSlotType;
import com.xiaomi.oga.cloud.CloudPicker;
import com.xiaomi.oga.data.FileObserverService;
import com.xiaomi.oga.data.FileScanEvent;
import com.xiaomi.oga.event.AlbumInfoChangeEvent;
import com.xiaomi.oga.event.BabyAlbumSwitchEvent;
import com.xiaomi.oga.event.DataTrafficChangeEvent;
import com.xiaomi.oga.event.GroupDataChangeEvent;
import com.xiaomi.oga.event.GroupUpdatedEvent;
import com.xiaomi.oga.event.IncrementInsertPhotoEvent;
import com.xiaomi.oga.event.LoadPhotosEvent;
import com.xiaomi.oga.event.LogoutEvent;
import com.xiaomi.oga.event.NoLocalPhotosEvent;
import com.xiaomi.oga.event.ShowImageDetailEvent;
import com.xiaomi.oga.event.StartLocalFullScanEvent;
import com.xiaomi.oga.event.SyncAlbumFinishEvent;
import com.xiaomi.oga.event.SyncMediaEvent;
import com.xiaomi.oga.event.UploadProgressEvent;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.imageload.ImageLoader;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.babyinfo.AddBabyInfoActivity;
import com.xiaomi.oga.main.crossday.CrossDayViewer;
import com.xiaomi.oga.main.datejump.DateJumper;
import com.xiaomi.oga.main.me.SettingActivity;
import com.xiaomi.oga.main.new_timeline.adapter.TimelineAdapter;
import com.xiaomi.oga.main.new_timeline.model.TimelineGroup;
import com.xiaomi.oga.main.new_timeline.model.TimelineItem;
import com.xiaomi.oga.main.popup.PopupHelper;
import com.xiaomi.oga.main.recommend.RecommendManager;
import com.xiaomi.oga.main.sidebar.SidebarAdapter;
import com.xiaomi.oga.main.timeline.BirthdayPickedListener;
import com.xiaomi.oga.main.timeline.RefreshHeaderView;
import com.xiaomi.oga.main.welcome.WelcomeCover;
import com.xiaomi.oga.repo.model.BabyAlbumRepo;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.upload.UploadManager;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailActivity;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.sync.upload.uploadphoto.PickPhotoActivity;
import com.xiaomi.oga.sync.upload.uploadvideo.UploadVideoActivity;
import com.xiaomi.oga.tkrefreshlayout.RefreshListenerAdapter;
import com.xiaomi.oga.tkrefreshlayout.TwinklingRefreshLayout;
import com.xiaomi.oga.utils.AccountUtils;
import com.xiaomi.oga.utils.ActivityLauncher;
import com.xiaomi.oga.utils.AnalyticsTracker;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.utils.AppInitializer;
import com.xiaomi.oga.utils.BabyInfoChecker;
import com.xiaomi.oga.utils.BaseLayoutManager;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.EventBusHelper;
import com.xiaomi.oga.utils.LogUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.SimpleAsyncTask;
import com.xiaomi.oga.utils.StringFormatUtils;
import com.xiaomi.oga.utils.SystemUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.BaseFragment;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimelineFragment extends BaseFragment implements TimelineContract.TimelineView {
    private static final String TAG = "TimelineFragment";

    /**
     * These views stay null until ButterKnife.bind runs in onViewCreated, so every handler that
     * touches them depends on the fragment's view already existing.
     */
    @BindView(R.id.timeline)
    RecyclerView timeline;
    @BindView(R.id.manually_upload)
    ImageView manualUpload;
    @BindView(R.id.btn_setting)
    TextView btnSetting;
    @BindView(R.id.upload_fail)
    TextView uploadFail;
    @BindView(R.id.progress_bar)
    ProgressBar uploadProgressBar;
    @BindView(R.id.progress_text)
    TextView progressUpload;

    @BindView(R.id.drawer_container)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer)
    RelativeLayout drawerContainer;
    @BindView(R.id.content_container)
    RelativeLayout contentContainer;
    @BindView(R.id.drawer_list)
    ListView drawerList;
    @BindView(R.id.sidebar_banner)
    ImageView sidebarBanner;
    @BindView(R.id.sidebar)
    ImageButton sidebar;

    /**
     * Created in onAttach and handed to DateJumper and CrossDayViewer as the same instance, so
     * positions they compute match what the RecyclerView shows.
     */
    private TimelineAdapter timelineAdapter;

    /**
     * Built at field initialisation with this fragment as its view, so its showGroups and
     * showItems callbacks land in this class.
     */
    private TimelinePresenter timelineLoader = new TimelinePresenter(this);
    private SidebarAdapter sidebarAdapter;
    /**
     * Turns a timestamp into an adapter position; built in initDateJumper and used by
     * scrollToDate.
     */
    private DateJumper dateJumper;
    @BindView(R.id.calendar)
    ImageView calendar;
    /**
     * Built once in setupCalendarAnimations; their listeners keep isAnimating and the calendar
     * button's visibility in step with the animation.
     */
    private Animation showCalendarAnim;
    private Animation hideCalendarAnim;
    private WelcomeCover welcomeCover;
    private CrossDayViewer crossDayViewer;
    /**
     * Created on the first showUploadMenu call and reused afterwards; dialogTitle and dialogAvatar
     * point into its view and are refreshed on every show.
     */
    private AlertDialog uploadDialog;
    private TextView dialogTitle;
    private ImageView dialogAvatar;
    /**
     * Holds the picker started from the upload menu, so onSyncAlbumFinish and onActivityResult can
     * resume it after login or after the picker activity returns.
     */
    private CloudPicker cloudPicker;
    @BindView(R.id.timeline_refresh_layout)
    TwinklingRefreshLayout refreshLayout;


    /**
     * Vertical scroll distance in pixels for one onScrolled call above which a fling pauses image
     * loading; for example, dy 250 while settling pauses loading, while dy 150 keeps it on.
     */
    private final int scrollThreshold = 200;

    /**
     * True while the list is dragged or settling; onFileScanMessage skips applying full scans
     * while it is set.
     */
    private boolean isScrolling = false;
    private boolean isBusy = false;
    /**
     * True from the start to the end of either calendar animation.
     */
    private boolean isAnimating = false;

    @BindView(R.id.oga_main_title)
    TextView title;
    private int scrollCount = 0;
    /**
     * Created at field initialisation; onStartLocalFullScan recreates it if it is null, and
     * onDestroy releases it.
     */
    private PopupHelper popupHelper = new PopupHelper();

    public TimelineFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // The adapters are built here, before any view exists, so setupTimeline, initDateJumper
        // and initCrossDayViewer can use them. The presenter load starts this early as well. With
        // no local photos, a NoLocalPhotosEvent is posted, which is the event onShowWelcomeCover
        // subscribes to.
        super.onAttach(context);

        sidebarAdapter = new SidebarAdapter(context);
        timelineAdapter = new TimelineAdapter();
        timelineLoader.load();

        if (!AccountUtils.hasLocalPhotos(getContext())) {
            EventBusHelper.getInstance().post(new NoLocalPhotosEvent());
        }

        AppInitializer.init();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because every setup step below reads the bound views.
        ButterKnife.bind(this, view);

        setupDrawer();
        setupCalendarAnimations();
        setupTimeline();
        setupRefresh();
        initDateJumper();
        setupTitleTouch();
        initCrossDayViewer();

        // The first-launch flag is cleared before the cover is shown, so the welcome cover appears
        // this way only once. The handler is called directly with a null event because it never
        // reads its argument.
        if (AccountUtils.isFirstLaunch(getContext())) {
            AccountUtils.setFirstLaunch(getContext(), false);
            onShowWelcomeCover(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "TimelineFragment lifecycle : onResume");
        // Re-enables recommendation popups, which onPause turns off.
        RecommendManager.getInstance().setPopupEnabled(true);
            BabyAlbumRecord babyAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        if(popupHelper != null && babyAlbumRecord != null) {
            popupHelper.setEnabled(true);
            // The popup check runs only when the album version from AlbumVersionTracker is newer
            // than the one popupHelper last saw. For example, last 3 and current 4 runs the check
            // and marks the popup shown; equal versions do nothing.
            int lastVersion = popupHelper.getLastVersion();
            if (lastVersion < AlbumVersionTracker.getInstance().getVersion(babyAlbumRecord.getAlbumId())) {
                popupHelper.check(getContext());

                AccountUtils.setPopupShown(getContext());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(TAG, "TimelineFragment lifecycle : onPause");
        // Turns off both popup sources so neither can appear while the fragment is not in front.
        setPopupEnabled(false);
    }
    @Override
    public void showItems(List<TimelineItem> items){
        // Presenter callback that replaces the adapter's item list.
        timelineAdapter.setItems(items);
    }

    @Override
    public void showGroups(List<TimelineGroup> groups) {
        // The adapter exists only after onAttach, hence the guard.
        if (timelineAdapter != null) {
            timelineAdapter.setGroups(groups);
        }

        // Only when the album has no avatar or cover at all (both ids 0 and both paths empty) does
        // the first photo of the first group become both. A photo with a local path is applied by
        // path; otherwise its remote id is used. onIncrementInsertPhotoMsg follows the same rule.
        BabyAlbumRecord currentBabyAlbum = AlbumManager.getInstance().getCurrentAlbum();
        if (currentBabyAlbum != null && !CollectionUtils.isEmpty(groups)) {
            AlbumPhotoRecord albumPhotoRecord = groups.get(0).getPhotos().get(0);
            if (currentBabyAlbum.getAvatarId() == 0
                    && CollectionUtils.isEmpty(currentBabyAlbum.getAvatarPath())
                    && currentBabyAlbum.getCoverImageId() == 0
                    && CollectionUtils.isEmpty(currentBabyAlbum.getCoverImagePath()) ) {
                if (CollectionUtils.isNotEmpty(albumPhotoRecord.getLocalPath())) {
                    setAlbumImagePath(albumPhotoRecord.getLocalPath());
                } else {
                    setAlbumImageFromPhoto(albumPhotoRecord);
                }
            }
        }
    }

    /**
     * Switches PopupHelper and RecommendManager together; the helper is skipped if it is null.
     */
    public void setPopupEnabled(boolean enabled) {
        LogUtils.debug(TAG, "set popup enabled %s", enabled);
        if(popupHelper != null) {
            popupHelper.setEnabled(enabled);
        }
        RecommendManager.getInstance().setPopupEnabled(enabled);
    }

    @OnClick(R.id.btn_setting)
    void onSettingClick() {
        Context context = getContext();
        ActivityLauncher.start(context, new Intent(context, SettingActivity.class));
    }

    @OnClick(R.id.sidebar)
    void onSidebarClick() {
        AnalyticsTracker.getInstance().trackEvent("SidebarClick", null);
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * There are three outcomes: logged out shows a dialog that offers login; logged in without
     * baby info opens AddBabyInfoActivity; otherwise the upload menu opens.
     */
    @OnClick(R.id.manually_upload)
    void onUploadClick() {
        Context context = getContext();
        AnalyticsTracker.getInstance().trackEvent("ManualUploadClick", null);
        if (AccountUtils.isLoggedIn(context)) {
            if (!BabyInfoChecker.hasBabyInfo()) {
                ActivityLauncher.start(context, new Intent(context, AddBabyInfoActivity.class));
            } else {
                showUploadMenu();
            }
        } else {
            // The confirm action records the login source before opening the login screen.
            DialogUtils.showDialog(context,
                    -1,
                    null,
                    ResourceUtils.getString(R.string.main_upload_login_hint),
                    ResourceUtils.getString(R.string.login_now),
                    null,
                    v -> {
                        AccountUtils.setLoginSource(context, 3);
                        ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
                    },
                    null);
        }
    }

    @OnClick(R.id.upload_fail)
    void onUploadFailClick() {
        Context context = getContext();
        ActivityLauncher.start(context, new Intent(context, UploadFailActivity.class));
    }

    /**
     * A birthday of 0 means it is unset, so the birthday picker opens instead of a date jump. With
     * no current album the click does nothing beyond tracking.
     */
    @OnClick(R.id.calendar)
    void onCalendarClick(View v){
        LogUtils.debug(this, "Show calendar view : Calendar button clicked!");
        AnalyticsTracker.getInstance().trackClick(v.getId());
        Context context = getContext();
        BabyAlbumRecord currentBaby = AlbumManager.getInstance().getCurrentAlbum();
        if(currentBaby != null){
            long timestamp = currentBaby.getBirthday();
            if(timestamp != 0){
                LogUtils.debug(this, "Show calendar view : Birthday set");
                scrollToDate(timestamp);
            }
            else {
                LogUtils.debug(this, "Show calendar view : Birthday not set, set birthday first!");
                showBirthdayPicker(context);
            }
        }
    }

    /**
     * Drawer elevation is 0, and each slide moves the content by drawer width times offset, so the
     * content slides along with the drawer instead of being covered. For example, width 600 and
     * offset 0.5 shifts the content 300 px. The sidebar list is refreshed each time the drawer
     * finishes opening.
     */
    private void setupDrawer() {
        drawerLayout.setDrawerElevation(0);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            float drawerWidth = drawerContainer.getWidth();

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Reads the drawer's width on every slide event, after layout has given it a size.
                contentContainer.setTranslationX(drawerContainer.getWidth() * slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                sidebarAdapter.refresh();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Loads the sidebar banner image into its slot; the close listener lets sidebar entries
        // close the drawer.
        ImageManager.getInstance().load(ImageSlotType.SIDEBAR, sidebarBanner);
        sidebarAdapter.setOnCloseListener(v -> drawerLayout.closeDrawer(Gravity.START));
        drawerList.setAdapter(sidebarAdapter);
    }

    /**
     * The viewer shares the timeline adapter and is given this fragment through setFragment.
     */
    private void initCrossDayViewer() {
        crossDayViewer = new CrossDayViewer(getContext(), timelineAdapter);
        crossDayViewer.setFragment(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTitleTouch() {
        // onDown returns true so the detector keeps receiving the rest of the gesture. A double
        // tap on the title scrolls the timeline to the top. onDoubleTapEvent is called for the
        // down, move and up of the second tap, so acting only on ACTION_UP scrolls once per double
        // tap.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && timeline != null) {
                    timeline.scrollToPosition(0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are consumed and do nothing.
                return true;
            }
        });

        // The listener returns the detector's result, so the title consumes the touches it
        // recognises.
        title.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        // An empty title falls back to the default baby label.
        if (CollectionUtils.isEmpty(title.getText())) {
            title.setText(ResourceUtils.getString(R.string.baby));
        }
    }

    /**
     * The show animation makes the calendar visible as it starts so it can animate in; the hide
     * animation sets it GONE only at the end, so it animates out first.
     */
    private void setupCalendarAnimations(){
        showCalendarAnim = AnimationFactory.createShowAnimation();
        hideCalendarAnim = AnimationFactory.createHideAnimation();
        showCalendarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                calendar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideCalendarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                calendar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The scroll listener switches image loading on the adapter off during fast flings and back on
     * afterwards.
     */
    private void setupTimeline() {
        timeline.setAdapter(timelineAdapter);
        timeline.setLayoutManager(new BaseLayoutManager(getContext()));
        timeline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set to SETTLING only by onScrolled when it pauses loading. This marks that loading
            // has to be resumed and the visible items rebound once the fling ends.
            private int lastState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // When a paused fling stops or is caught by a drag, loading is turned back
                        // on and notifyDataSetChanged rebinds the visible items, so images skipped
                        // during the fling load now.
                        if (lastState == RecyclerView.SCROLL_STATE_SETTLING) {
                            timelineAdapter.setImageLoadingEnabled(true);
                            timelineAdapter.notifyDataSetChanged();
                        }
                        lastState = RecyclerView.SCROLL_STATE_IDLE;
                        isScrolling = false;
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        if (lastState == RecyclerView.SCROLL_STATE_SETTLING) {
                            timelineAdapter.setImageLoadingEnabled(true);
                            timelineAdapter.notifyDataSetChanged();
                        }
                        lastState = RecyclerView.SCROLL_STATE_DRAGGING;
                        isScrolling = true;
                        break;
                    }
                    // This case leaves lastState alone, since only onScrolled records a fast
                    // fling; a slow fling therefore never forces a full rebind when it ends.
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        isScrolling = true;
                        break;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // pause image loading while flinging fast
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && Math.abs(dy) > scrollThreshold) {
                    timelineAdapter.setImageLoadingEnabled(false);
                    lastState = RecyclerView.SCROLL_STATE_SETTLING;
                } else {
                    timelineAdapter.setImageLoadingEnabled(true);
                }
            }
        });
    }

    /**
     * Load-more is disabled. A pull-to-refresh starts a sync only when logged in and closes the
     * header after a fixed 2 s, whether or not the sync has finished. onLoadMore only ends the
     * load-more state after 1 s.
     */
    private void setupRefresh() {
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(58);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                syncIfLoggedIn();
                layout.postDelayed(layout::finishRefreshing, 2000L);
            }

            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                new Handler().postDelayed(layout::finishLoadmore, 1000L);
            }

            @Override
            public void b() {
                super.b();
            }


        });
        refreshLayout.setHeaderView(new RefreshHeaderView(getContext()));
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Uses the application context, so starting the sync does not rely on the fragment's own
     * context.
     */
    private void syncIfLoggedIn() {
        Context context = AppContextHolder.getAppContext();
        if (AccountUtils.isLoggedIn(context)) {
            OgaSyncService.startSync(context);
        } else {
            LogUtils.warn(this, "user not login, do not sync media");
        }
    }

    /**
     * Returns after a log line when there is no current album. The dialog and its listeners are
     * built only on the first call; later calls only refresh the title and avatar and show it
     * again.
     */
    private void showUploadMenu() {
        BabyAlbumRecord baby = AlbumManager.getInstance().getCurrentAlbum();
        if (baby == null) {
            LogUtils.debug(TAG, "Current album is null, quit creating upload menu");
        } else {
            if(uploadDialog == null){
                Context context = getContext();
                View uploadMenu = LayoutInflater.from(context).inflate(R.layout.dialog_main_upload_select, (ViewGroup) getView(), false);
                // Above KitKat a plain dialog takes the menu view with zero spacing; on KitKat and
                // below the FullScreenDialog style is used and the menu is set as content.
                if(SystemUtils.getSdkVersion() > Build.VERSION_CODES.KITKAT){
                    uploadDialog = new AlertDialog.Builder(context).create();
                    uploadDialog.setView(uploadMenu,0,0,0,0);
                }else {
                    uploadDialog = new AlertDialog.Builder(context, R.style.FullScreenDialog).create();
                    uploadDialog.setContentView(uploadMenu);
                }
                dialogTitle = (TextView) uploadMenu.findViewById(R.id.title);
                dialogAvatar = (ImageView) uploadMenu.findViewById(R.id.profile);
                TextView addPhoto = (TextView) uploadMenu.findViewById(R.id.photo);
                TextView addVideo = (TextView) uploadMenu.findViewById(R.id.video);
                TextView addGrowth = (TextView) uploadMenu.findViewById(R.id.growth);
                TextView addFromCloud = (TextView) uploadMenu.findViewById(R.id.cloud);



                // A tap on the menu's root area, outside the body, dismisses the dialog.
                uploadMenu.setOnClickListener(v -> {
                    if (uploadDialog != null){
                        uploadDialog.dismiss();
                    }
                });

                // swallow clicks on the menu body so they don't dismiss the dialog
                uploadMenu.findViewById(R.id.content_container).setOnClickListener(v -> {

                });

                // One listener serves all four entries and dispatches on the view id. After any
                // choice it registers an upload-fail observer and dismisses the dialog.
                View.OnClickListener clickListener = v -> {
                    switch (v.getId()) {
                        case R.id.photo: {
                            AnalyticsTracker.getInstance().trackEvent("AddPhotoInManualUpload", null);
                            ActivityLauncher.start(context, new Intent(context, PickPhotoActivity.class));
                            break;
                        }

                        case R.id.video: {
                            AnalyticsTracker.getInstance().trackEvent("AddVideoInManualUpload", null);
                            ActivityLauncher.start(context, new Intent(context, UploadVideoActivity.class));
                            break;
                        }

                        case R.id.growth: {
                            AnalyticsTracker.getInstance().trackEvent("AddGrowthInManualUpload", null);
                            openGrowthRecord();
                            break;
                        }

                        case R.id.cloud: {
                            AnalyticsTracker.getInstance().trackEvent("AddFromCloudInManualUpload", null);
                            cloudPicker = new CloudPicker();
                            cloudPicker.start(getActivity(), false);
                            break;
                        }
                    }

                    // The observer shows the fail badge with the current count, for example 2
                    // gives upload_fail_size formatted with 2, and hides the badge at 0. onDestroy
                    // unregisters observers by context.
                    UploadFailManager.getInstance().registerObserver(context, new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            int size = UploadFailManager.getInstance().getFailCount();
                            LogUtils.debug(TAG, "On Change msg received, size %s", size);

                            if (size > 0) {
                                uploadFail.setVisibility(View.VISIBLE);
                                String text = ResourceUtils.getString(R.string.upload_fail_size);
                                text = StringFormatUtils.format(text, size);
                                uploadFail.setText(text);
                            } else {
                                uploadFail.setVisibility(View.GONE);
                            }
                        }
                    });
                    uploadDialog.dismiss();
                };

                addPhoto.setOnClickListener(clickListener);
                addVideo.setOnClickListener(clickListener);
                addGrowth.setOnClickListener(clickListener);
                addFromCloud.setOnClickListener(clickListener);


                // The view is set again with zero spacing for both branches. The window is made
                // transparent and full-screen, so the layout's own background and its root click
                // area cover the screen.
                uploadDialog.setView(uploadMenu,0,0,0,0);
                final Window window = uploadDialog.getWindow();
                if(window != null){
                    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                }
            }

            // Uses the baby's name, or the default baby label when it is empty, formatted into the
            // upload_menu_title string.
            String title = baby.getName();
            title = CollectionUtils.isNotEmpty(title) ? title : ResourceUtils.getString(R.string.baby);
            title = StringFormatUtils.format(ResourceUtils.getString(R.string.upload_menu_title), title);
            dialogTitle.setText(title);
            // Loads the avatar from its path when one exists; otherwise the default baby avatar is
            // shown.
            if(CollectionUtils.isNotEmpty(baby.getAvatarPath())) {
                ImageLoader.getInstance().load(baby.getAvatarPath(), dialogAvatar);
            } else {
               dialogAvatar.setImageResource(R.drawable.default_avatar_baby);
            }


            DialogUtils.show(uploadDialog);
        }
    }

    /**
     * Logged out opens the login screen. Logged in with no album shows a toast. Otherwise it
     * builds a web page address carrying the user id, album id, owner id and the birthday
     * formatted by DateUtils, and opens it in HybridActivity under the "key_url" extra.
     */
    private void openGrowthRecord() {
        Context context = AppContextHolder.getAppContext();
        AnalyticsTracker.getInstance().trackEvent("GrowthRecordClick", null);
        if (AccountUtils.isLoggedIn(context)) {
            BabyAlbumRecord album = AlbumManager.getInstance().getCurrentAlbum();
            if (album == null) {
                LogUtils.debug(TAG, "Current album is null");
                ToastUtils.show(R.string.create_album_first);
            } else {
                long albumId = album.getAlbumId();
                long ownerId = album.getOwnerId();
                long birthday = album.getBirthday();
                String url = "https://api.example/" +
                        "public/v1/activity/static/HeightWeight/index#/add?" +
                        "userId=" +
                        AccountUtils.getUserId(context) +
                        "&albumId=" +
                        albumId +
                        "&albumOwnerId=" +
                        ownerId +
                        "&birthday=" +
                        DateUtils.format(birthday);
                LogUtils.debug(TAG, "growth url %s", url);

                Intent intent = new Intent(context, HybridActivity.class);
                intent.putExtra("key_url", url);
                ActivityLauncher.start(context, intent);
            }
        } else {
            ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
        }
    }


    /**
     * The jump listener scrolls the timeline to the adapter position that DateJumper computes.
     */
    private void initDateJumper(){
        dateJumper = new DateJumper(getContext(), timelineAdapter);
        dateJumper.setOnJumpListener((pos) -> timeline.scrollToPosition(pos));
    }

    /**
     * The picker starts at the album's stored birthday. Its dismiss callback records that the
     * birthday was prompted, and a picked date goes to a BirthdayPickedListener bound to this
     * album.
     */
    private void showBirthdayPicker(Context context){
        BabyAlbumRecord baby = AlbumManager.getInstance().getCurrentAlbum();
        if(baby == null) {
            LogUtils.debug(TAG, "current album is null");
            ToastUtils.show(R.string.create_album_first);
        } else {
            DialogUtils.showDatePicker(context, (dialog) -> AccountUtils.setBirthdayPrompted(getContext(), true), baby.getBirthday(),
                    new BirthdayPickedListener(baby));
        }
    }

    /**
     * Public entry point for date jumps; onCalendarClick calls it only with a non-zero birthday.
     */
    public void scrollToDate(long timestamp){
        dateJumper.jumpTo(timeline, timestamp);
    }

    /**
     * With no album the list is cleared, reloaded and given the default title. Otherwise the items
     * are rebound and the title shows the album name, or the default label if the name is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumInfoChange(AlbumInfoChangeEvent event) {
        BabyAlbumRecord baby = AlbumManager.getInstance().getCurrentAlbum();

        if (baby == null) {
            timelineAdapter.clear();
            timelineLoader.reload();
            title.setText(ResourceUtils.getString(R.string.baby));
        } else {
            timelineAdapter.notifyDataSetChanged();

            String name = baby.getName();
            if (CollectionUtils.isEmpty(name)) {
                name = ResourceUtils.getString(R.string.baby);
            }
            title.setText(name);
        }
    }

    /**
     * Clears and reloads for the new account and sets the new-login flag, which onSyncAlbumFinish
     * reads after the next album sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent ignore) {
        timelineAdapter.clear();
        timelineLoader.reload();

        AccountUtils.setNewLogin(getContext(), true);
    }

    /**
     * The flag is reset as soon as it is read, so only the first album sync after a login acts. A
     * pending cloud picker resumes with login marked finished; otherwise missing baby info opens
     * AddBabyInfoActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncAlbumFinish(SyncAlbumFinishEvent event) {
        Context context = getContext();

        if (AccountUtils.isNewLogin(context)) {
            AccountUtils.setNewLogin(context, false);
            if (cloudPicker != null && cloudPicker.isPending()) {
                LogUtils.info(this, "invoke pending ");
                cloudPicker.setLoginFinished(true);
                cloudPicker.resume(getActivity());
            } else if (!BabyInfoChecker.hasBabyInfo()) {
                ActivityLauncher.start(context, new Intent(context, AddBabyInfoActivity.class));
            }
        }
    }

    /**
     * After the switch an UploadProgressEvent for the new album is posted, so
     * onNewPhotoUploadProgressUpdate refreshes the progress strip for that album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyAlbumSwitch(BabyAlbumSwitchEvent event) {
        timelineAdapter.clear();
        timelineLoader.reload();
        BabyAlbumRecord babyAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        if(null != babyAlbumRecord) {
            EventBusHelper.getInstance().post(new UploadProgressEvent(babyAlbumRecord.getAlbumId(),-1,0));
        }
    }

    /**
     * Loads the event's items into the viewer and opens it at the given group and item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayImageDetail(ShowImageDetailEvent event) {
        LogUtils.debug(this, "Cross-day View : show image msg received %s", event);
        if(crossDayViewer != null) {
            crossDayViewer.setItems(event.getItems());
            crossDayViewer.show(event.getGroupPosition(), event.getItemPosition());
        }
    }

    /**
     * Photos for other albums are ignored. Before the presenter inserts the photo, it may become
     * the album's avatar and cover under the same rule as showGroups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncrementInsertPhotoMsg(IncrementInsertPhotoEvent event) {
        LogUtils.debug(TAG, "increment insert message received %s", event);

        BabyAlbumRecord currentAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        if (currentAlbumRecord != null && currentAlbumRecord.getAlbumId() == event.getAlbumId()) {
            AlbumPhotoRecord albumPhotoRecord = event.getPhoto();
            if(currentAlbumRecord.getAvatarId() == 0
                    && CollectionUtils.isEmpty(currentAlbumRecord.getAvatarPath())
                    && currentAlbumRecord.getCoverImageId() == 0
                    && CollectionUtils.isEmpty(currentAlbumRecord.getCoverImagePath())
                    ) {
                if (CollectionUtils.isNotEmpty(albumPhotoRecord.getLocalPath())) {
                    setAlbumImagePath(albumPhotoRecord.getLocalPath());
                } else {
                    setAlbumImageFromPhoto(albumPhotoRecord);
                }
            }
            timelineLoader.insertPhoto(event.getPhoto());
        }
    }

    /**
     * A group in the event replaces the adapter's copy; a null group means the group with that id
     * is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDataChange(GroupDataChangeEvent event){
        LogUtils.debug(TAG, "Group data update message received %s", event);
        BabyAlbumRecord babyAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        if(null != babyAlbumRecord && babyAlbumRecord.getAlbumId() == event.getAlbumId()){
            if(null != event.getGroup()){
                timelineAdapter.updateGroup(event.getGroup());
            }else {
                timelineAdapter.removeGroup(event.getGroupId());
            }
        }
    }

    /**
     * Synced media reaches the presenter only when it belongs to the current album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncMediaMessage(SyncMediaEvent event) {
        LogUtils.debug(TAG,"sync media message received %s", event);
        BabyAlbumRecord babyAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        if(null != babyAlbumRecord && babyAlbumRecord.getAlbumId() == event.getAlbumId()){
            timelineLoader.onMediaSynced(event.getMedia(),event.getAlbumId());
        }
    }

    /**
     * Unlike the other handlers, there is no album check here; the presenter reloads the group by
     * its local id and album id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStaleGroupDataChange(GroupUpdatedEvent event) {
        LogUtils.debug(TAG,"Group data change message received %s", event);
        timelineLoader.reloadGroup(event.getGroup().getLocalId(), event.getAlbum().getAlbumId());
    }

    /**
     * The cover is created once on the fragment's root view and reused. Its login button shows
     * only while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWelcomeCover(NoLocalPhotosEvent event) {
        if (welcomeCover == null) {
            welcomeCover = new WelcomeCover(getActivity(), (ViewGroup) getView());
        }

        welcomeCover.setLoginVisible(!AccountUtils.isLoggedIn(getContext()));
        welcomeCover.show();
    }

    /**
     * Every data-traffic change starts a sync; this handler does not check login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataTrafficChange(DataTrafficChangeEvent event) {
        OgaSyncService.startSync(getContext());
    }

    /**
     * The first scan hands all results to the adapter with no changed position, no change list and
     * start 0. Later scans are ignored while the adapter is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileScanMessage(FileScanEvent event) {
        if(event.isInitial()) {

            timelineAdapter.onFileScanned(event.getResults(), -1, null, 0);

            return;
        }

        if (timelineAdapter.getItemCount() == 0) {
            return;
        }

        // startPos stays 0 unless the layout manager is a LinearLayoutManager that can report its
        // first visible item.
        RecyclerView.LayoutManager layoutManager = timeline.getLayoutManager();
        int startPos = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            startPos = linearLayoutManager.findFirstVisibleItemPosition();
        }

        // Only FULL scans are applied, and only while the list is not scrolling, so the data does
        // not change under an active scroll.
        if((event.scanType == FileObserverService.ScanType.FULL)
                && !this.isScrolling) {
            //full scan for timeline fragment
            timelineAdapter.onFileScanned(event.getResults(), event.getChangedPosition(), event.getChanges(), startPos);
        }
    }

    /**
     * A LoadPhotosEvent opens the same upload menu as the upload button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateUploadMenu(LoadPhotosEvent event){
        showUploadMenu();
    }

    /**
     * Recreates the helper if it is missing, runs a popup check, then rebinds all items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLocalFullScan(StartLocalFullScanEvent event) {
        if(this.popupHelper == null) {
            this.popupHelper = new PopupHelper();
        }
        this.popupHelper.check(getContext());

        timelineAdapter.notifyDataSetChanged();
    }

    /**
     * Events for other albums are only logged. A currentId of -1 collapses the strip; any other
     * value expands it if needed and updates the text and bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPhotoUploadProgressUpdate(UploadProgressEvent event){
        BabyAlbumRecord currentAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        if (currentAlbumRecord != null && currentAlbumRecord.getAlbumId() == event.albumId) {
            if(event.currentId == -1){
                if(progressUpload.getVisibility() == View.VISIBLE){
                    // Collapse shrinks the text's height from its measured height over 375 ms. For
                    // example, 60 px gives 30 at t 0.5 and 0 at t 1, which is raised to 1.
                    final int height = progressUpload.getMeasuredHeight();
                    Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            int value = (int) (height * (1 - interpolatedTime));
                            if(value == 0){
                                value = 1;
                            }
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(progressUpload.getMeasuredWidth(),
                                            value);
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            progressUpload.setLayoutParams(lp);
                        }
                    };
                    animation.setDuration(375);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The text becomes INVISIBLE rather than GONE because the expand
                            // branch starts only from INVISIBLE. A targetId other than -1 then
                            // scrolls the list to that item's position.
                            progressUpload.setVisibility(View.INVISIBLE);
                            uploadProgressBar.setVisibility(View.GONE);
                            if (event.targetId != -1) {
                                timeline.scrollToPosition(timelineAdapter.getPositionById(event.targetId));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    progressUpload.startAnimation(animation);
                }
            }else {
                if(progressUpload.getVisibility() == View.INVISIBLE){
                    progressUpload.setVisibility(View.VISIBLE);
                    uploadProgressBar.setVisibility(View.VISIBLE);
                    uploadProgressBar.setMax(100);
                    // The target height is the text size plus 15 px. For example, size 42 gives 57
                    // px, and 28 px halfway through the animation.
                    final int textHeight = (int) progressUpload.getTextSize() + 15;
                    Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            int value = (int) (textHeight * interpolatedTime);
                            if(value == 0){
                                value = 1;
                            }
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(progressUpload.getMeasuredWidth(),
                                    value);
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            progressUpload.setLayoutParams(lp);
                        }
                    };
                    animation.setDuration(375);
                    progressUpload.startAnimation(animation);
                }
                List<?> members =  currentAlbumRecord.getMembers();
                // More than one album member selects the "with family" message.
                boolean multiUser = CollectionUtils.isNotEmpty((Collection<?>) members) && members.size() > 1;
                String format = ResourceUtils.getString(R.string.upload_message_with_family);
                if(!multiUser){
                    format = ResourceUtils.getString(R.string.upload_message_without_family);
                }

                // progress is a fraction that becomes a rounded percent, for example 0.456 gives
                // "46%".
                String percent = StringFormatUtils.format("%.0f",event.progress * 100);
                format = StringFormatUtils.format(format,percent + "%");

                progressUpload.setText(format);
                // The bar truncates instead of rounding, so 0.456 sets 45 out of the max of 100.
                uploadProgressBar.setProgress((int) (event.progress * 100));
            }

        }else {
            LogUtils.debug(this,"Wrong albumId : current %s, msg %s",currentAlbumRecord == null? -1:currentAlbumRecord.getAlbumId(),event.albumId);
        }
    }

    /**
     * Precondition: there is a current album, which both callers check. Sets the path as avatar
     * and cover in memory, refreshes adapter position 0, sends both updates to OgaSyncService,
     * then saves the record on a background task.
     */
    @SuppressLint("StaticFieldLeak")
    private void setAlbumImagePath(final String localPath){
        final BabyAlbumRecord currentBaby = AlbumManager.getInstance().getCurrentAlbum();
        currentBaby.setAvatarPath(localPath);
        currentBaby.setCoverImagePath(localPath);
        timelineAdapter.notifyItemChanged(0);
        Context context = getContext();
        OgaSyncService.updateAvatar(context, currentBaby, localPath);
        OgaSyncService.updateCover(context, currentBaby, localPath);
        new SimpleAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                BabyAlbumRepo.save(currentBaby);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        }.execute();
    }

    /**
     * Same steps as setAlbumImagePath, but uses the photo's remote id for the avatar and cover.
     */
    @SuppressLint("StaticFieldLeak")
    private void setAlbumImageFromPhoto(final AlbumPhotoRecord albumPhotoRecord){
        final BabyAlbumRecord currentBaby = AlbumManager.getInstance().getCurrentAlbum();
        long photoId = albumPhotoRecord.getRemoteId();
        currentBaby.setAvatarId(photoId);
        currentBaby.setCoverImageId(photoId);
        timelineAdapter.notifyItemChanged(0);
        Context context = getContext();
        OgaSyncService.updateAvatar(context, currentBaby, photoId);
        OgaSyncService.updateCover(context, currentBaby, photoId);
        new SimpleAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                BabyAlbumRepo.save(currentBaby);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        }.execute();
    }

    /**
     * Clears the list and calls load, not reload. It also empties the upload and upload-fail
     * managers and hides the fail badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        if (timelineAdapter != null) {
            timelineAdapter.clear();
            timelineLoader.load();
        }
        UploadManager.getInstance().clear();
        UploadFailManager.getInstance().clear();
        uploadFail.setVisibility(View.GONE);
    }

    /**
     * For request 3 with RESULT_OK, the popup check runs once: only when no popup has been
     * recorded as shown and an album exists, and the shown flag is set first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity = getActivity();
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            BabyAlbumRecord baby = AlbumManager.getInstance().getCurrentAlbum();
            if (!AccountUtils.isPopupShown(activity) && baby != null) {
                AccountUtils.setPopupShown(activity);
                popupHelper.check(activity);
            }
        }

        // Resumes a waiting picker only while the activity is valid, preferring this fragment's
        // picker over the welcome cover's.
        if (DialogUtils.isActivityValid(activity)) {
            CloudPicker picker = null;
            if (null != cloudPicker) {
                picker = cloudPicker;
            } else if (null != welcomeCover && null != welcomeCover.getCloudPicker()) {
                picker = welcomeCover.getCloudPicker();
            }

            if (null != picker) {
                picker.resume(activity);
            }
        }

        // Rebinds all items after any result.
        if(null != timelineAdapter) {
            timelineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases the popup helper and unregisters the upload-fail observers that the upload menu
     * registered for this context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != popupHelper){
            popupHelper.release();
        }
        UploadFailManager.getInstance().unregisterObserver(getContext());
    }



}

/*
 * Hosts the baby-album timeline screen. Its parts are a RecyclerView fed by TimelinePresenter
 * through the onItems and onGroups callbacks, a side drawer, a date-jump calendar popup,
 * pull-to-refresh and an upload menu dialog. Most updates arrive as EventBus messages handled on
 * the main thread. Many of them check the current album from BabyAlbumHolder, then clear and
 * reload the adapter, edit single groups, or pass upload and scan progress on to
 * ProgressController and the adapter. Scrolling sets the title bar's opacity from the cover row's
 * offset and pauses image loading during fast flings. The adapter and the first data load start in
 * onAttach, before ButterKnife binds the views in onViewCreated, so the init helpers must run only
 * after that bind.
 */
package com.xiaomi.oga.main.timeline;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.banner.BannerManager;
import com.xiaomi.oga.banner2.BannerAction;
import com.xiaomi.oga.cloudimport.CloudImportStarter;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.hybrid.HybridUrls;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.calendar.CalendarPopup;
import com.xiaomi.oga.main.crossday.CrossDayView;
import com.xiaomi.oga.main.me.SettingActivity;
import com.xiaomi.oga.main.recommend.RecommendStartManager;
import com.xiaomi.oga.main.sidebar.SidebarAdapter;
import com.xiaomi.oga.main.timeline.adapter.TimelineAdapter;
import com.xiaomi.oga.main.timeline.event.CoverEvent;
import com.xiaomi.oga.main.timeline.event.FlaggedEvent;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.main.timeline.event.PhotoClickEvent;
import com.xiaomi.oga.main.timeline.event.ItemEvent;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.main.timeline.event.ProgressEvent;
import com.xiaomi.oga.main.timeline.event.ReloadEvent;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.StubItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.main.timeline.viewholder.CoverViewHolder;
import com.xiaomi.oga.scan.FeatureScanner;
import com.xiaomi.oga.scan.message.FileScanMessage;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.photopicker.groupedpicker.PickPhotoActivity;
import com.xiaomi.oga.photopicker.newgroupedpicker.CommonPickPhotoActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.sync.upload.task.BabyAlbumTask;
import com.xiaomi.oga.sync.upload.task.IdSetTask;
import com.xiaomi.oga.sync.upload.task.ImageUploadTask;
import com.xiaomi.oga.sync.upload.task.PhotoUploadTask;
import com.xiaomi.oga.sync.upload.task.UploadProgressMessage;
import com.xiaomi.oga.sync.upload.task.VideoUploadTask;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailActivity;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.sync.upload.uploadvideo.UploadVideoActivity;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ItemsAndGroupsCallback of its own TimelinePresenter, so loaded items and groups come
 * back into onItems and onGroups.
 */
public class TimelineFragment extends TitlebarFragment implements TimelineCallbacks.ItemsAndGroupsCallback {
    private static final String TAG = "TimelineFragment";

    /**
     * Title text whose alpha, together with the action bar background's alpha, follows the cover
     * row's scroll position through setTitleAlpha.
     */
    @SuppressLint("ClickableViewAccessibility")
    @BindView(R.id.title) TextView title;

    @BindView(R.id.drawer_container) DrawerLayout drawerLayout;
    @BindView(R.id.content_container) RelativeLayout contentContainer;
    @BindView(R.id.drawer_list) ListView drawerList;
    @BindView(R.id.drawer) RelativeLayout drawerContainer;
    /**
     * Together with progressLayout, progressPercentText and uploadFail, this view is handed to
     * progressController in bindProgress rather than updated here.
     */
    @BindView(R.id.progress_animation_image) ImageView progressAnim;
    @BindView(R.id.manually_upload) ImageView manualUpload;
    @BindView(R.id.btn_setting) TextView btnSetting;
    @BindView(R.id.calendar) ImageView calendar;
    @BindView(R.id.progress_layout) View progressLayout;
    @BindView(R.id.progress_bar)
    ProgressBar uploadProgressBar;
    @BindView(R.id.progress_percent_text) TextView progressPercentText;

    @BindView(R.id.sidebar) ImageButton sidebar;
    @BindView(R.id.sidebar_banner) ImageView sidebarBanner;
    @BindView(R.id.actionbar) OgaBaseTitlebar actionBarContent;
    @BindView(R.id.upload_fail) TextView uploadFail;
    @BindView(R.id.timeline_refresh_layout) SwipeRefreshLayout refreshLayout;

    /**
     * Looked up once when the upload dialog is first built, then refreshed with the album's name
     * and avatar on every showUploadMenu call.
     */
    private TextView uploadMenuTitle;
    private ImageView uploadMenuAvatar;

    /**
     * Slide animations for the calendar button; their listeners keep isCalendarAnimating and the
     * button's visibility in step with them.
     */
    private Animation calendarShowAnimation;
    private Animation calendarHideAnimation;

    private SidebarAdapter sidebarAdapter;

    @BindView(R.id.timeline) RecyclerView timeline;

    private TimelineAdapter timelineAdapter;
    /**
     * Used by the scroll listener to find the first visible row and the cover view.
     */
    private LinearLayoutManager layoutManager;

    /**
     * True from a drag or settle until the list goes idle; onFileScanMessage skips full-scan
     * progress updates while it is set.
     */
    private boolean isScrolling = false;
    private boolean hasPendingFlag = false;
    private boolean isCalendarAnimating = false;
    private int pendingPosition = 0;

    /**
     * Calendar popup built over the adapter in initDateJumper; scrollToDate shows it anchored to
     * the timeline.
     */
    private CalendarPopup dateJumper;
    /**
     * Created on the first showUploadMenu call and reused afterwards, so the menu's views are
     * inflated and its listeners attached only once.
     */
    private AlertDialog uploadDialog;

    /**
     * Set when the cloud option is picked in the upload menu; onSyncAlbumFinish resumes it, and
     * getActiveImporter returns it ahead of the welcome cover's importer.
     */
    private CloudImportStarter cloudImporter;

    /**
     * Created on the first ReloadEvent handled while recommending is on, then reused for later
     * events.
     */
    private WelcomeCoverDialog welcomeCover;

    private CrossDayView crossDayView;

    /**
     * Created with the fragment, so loadData in onAttach can run before any view exists; results
     * return through onItems and onGroups.
     */
    private TimelinePresenter dataLoader = new TimelinePresenter(this);

    /**
     * Its interactive flag is switched on in onResume when an album exists and off in onPause
     * through setPopupEnabled; onDestroy stops any scan it started.
     */
    @NonNull private LocalScanController localScanController = new LocalScanController();
    private ProgressController progressController = new ProgressController();

    /**
     * Maps the cover row's scrolled-off distance to title opacity: with a cover height of 300 and
     * the cover's top at -150, the title alpha becomes 0.5.
     */
    private int coverHeight = CoverViewHolder.getCoverPadding();
    /**
     * Set to coverHeight after a calendar jump to a non-zero position, and reset to 0 by
     * scrollToTop.
     */
    private long jumpOffset = 0;

    /**
     * Pixels per onScrolled call above which a settling fling stops image loading.
     */
    private final int scrollThreshold = 200;



    /**
     * A pull starts a full sync when logged in, and a delayed post hides the spinner after 2000 ms
     * whatever the sync's progress. onNewPhotoUploadProgressUpdate also calls this listener
     * directly.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            syncMedia();

            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 2000);
        }
    };

    /**
     * Runs before any view exists. The adapters and the first data load start here, so presenter
     * callbacks can fill timelineAdapter before initTimeline attaches it. When the guide has not
     * been initialised, a ReloadEvent is posted, which onShowWelcomeCover may turn into the
     * welcome cover.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        sidebarAdapter = new SidebarAdapter(context);
        timelineAdapter = new TimelineAdapter();
        dataLoader.loadData();
        if (!AppPrefs.isGuideInited(getContext())) {
            EventBusProvider.getEventBus().post(new ReloadEvent());
        }
        // The thumbnail cache is cleared on every attach.
        FileUtils.deleteThumbnailCache();
    }

    /**
     * ButterKnife.bind must come first because each following helper reads the bound view fields;
     * bindProgress does a second bind for progressController over the same root view.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initDrawer();
        initAnimations();
        initTimeline();
        initRefresh();
        initDateJumper();
        initActionBar();
        initImageDetail();
        bindProgress(view);
    }

    /**
     * Turns recommendation on every time, but makes the local scanner interactive only when an
     * album is loaded; onPause turns both off through setPopupEnabled.
     */
    @Override public void onResume() {
        super.onResume();
        Logger.debug(TAG, "TimelineFragment lifecycle : onResume");
        RecommendStartManager.getInstance().setRecommending(true);

        BabyAlbumRecord album = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null != localScanController && null != album) {
            localScanController.setInteractive(true);
        }

    }

    @Override public void onPause() {
        super.onPause();

        Logger.debug(TAG, "TimelineFragment lifecycle : onPause");

        setPopupEnabled(false);
    }


    /**
     * Appends presenter results to the adapter. The progress dialog closes only when more than one
     * item arrives; a list with zero or one item leaves it showing.
     */
    @Override
    public void onItems(List<TimelineItem> items) {
        timelineAdapter.addItems(items);
        if (CollectionUtils.size(items) > 1) {
            UiUtils.dismissProgressDialog();
        }
    }

    /**
     * After adding groups, the first photo of the first group becomes the album cover and avatar,
     * but only when the album has neither avatar nor cover, by id or by path. A local path is
     * preferred; otherwise the photo's remote id is used.
     */
    @Override
    public void onGroups(List<GroupItem> groups) {
        if (timelineAdapter != null) {
            timelineAdapter.addGroups(groups);
        }

        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (record == null || CollectionUtils.isEmpty(groups)) {
            return;
        }
        GroupItem item = groups.get(0);
        AlbumPhotoRecord photo = item.getPhotos().get(0);
        if (record.getAvatarId() == 0 && CollectionUtils.isEmpty(record.getAvatarPath())
                && record.getCoverImageId() == 0 && CollectionUtils.isEmpty(record.getCoverImagePath())) {
            if (CollectionUtils.isNotEmpty(photo.getLocalPath())) {
                setCoverPath(photo.getLocalPath());
            } else {
                setCoverFromPhoto(photo);
            }

        }
    }

    /**
     * Shared switch for both pop-up sources, the local scanner's interactive mode and the
     * recommendation manager.
     */
    public void setPopupEnabled(boolean enabled) {
        Logger.debug(TAG, "set popup enabled %s", enabled);

        if (null != localScanController) {
            localScanController.setInteractive(enabled);
        }
        RecommendStartManager.getInstance().setRecommending(enabled);
    }

    /**
     * y is meant to run from 0 to 1. It scales the background alpha to 0..255 and sets the title
     * alpha directly, so 0.5 gives a background alpha of 127. mutate keeps the alpha change from
     * reaching other users of the same drawable.
     */
    private void setTitleAlpha(float y) {
        Drawable background = actionBarContent.getBackground();
        if (null == background) {
            return;
        }
        background.mutate().setAlpha((int) (255 * y));
        title.setAlpha(y);
    }

    @OnClick(R.id.btn_setting) void onSettingClick() {
        Context context = getContext();
        Intent intent = new Intent(context, SettingActivity.class);
        CommonUtils.startActivity(context, intent);
    }

    @OnClick(R.id.sidebar) void onSidebarClick() {
        StatisUtil.getInstance().reportEvent("SidebarClick", null);
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Checks run in order. A logged-out user gets a dialog whose confirm button opens the login
     * screen with a next_activity extra. A logged-in user without valid baby info gets a toast.
     * Only after both checks pass is the upload menu shown.
     */
    @OnClick(R.id.manually_upload) void onUploadClick() {
        Context context = getContext();
        StatisUtil.getInstance().reportEvent("ManualUploadClick", null);
        if (!AppPrefs.isLoggedIn(context)) {
            UiUtils.showDefaultDialogWithButtons(context, -1, null,
                    ResourceUtils.getString(R.string.main_upload_login_hint),
                    ResourceUtils.getString(R.string.login_now), null, new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, OgaLoginActivity.class);
                            intent.putExtra("next_activity", 3);
                            CommonUtils.startActivity(context, intent);
                        }
                    }, null);
            return;
        }

        if (!BabyAlbumHolder.getInstance().isBabyInfoValid(context)) {
            ToastUtils.showToast(R.string.create_album_first);
            return;
        }

        showUploadMenu();
    }

    @OnClick(R.id.upload_fail) void onUploadFailClick() {
        Context context = getContext();
        Intent intent = new Intent(context, UploadFailActivity.class);
        CommonUtils.startActivity(context, intent);
    }

    /**
     * With no album nothing happens. A birthday of 0 counts as unset and opens the birthday
     * picker; otherwise the calendar popup is shown for the birthday date.
     */
    @OnClick(R.id.calendar) void onCalendarClick(View view){
        Logger.debug(this, "Show calendar view : Calendar button clicked!");
        StatisUtil.getInstance().reportClick(view.getId());

        Context context = getContext();
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (record == null) {
            return;
        }
        if (record.getBirthday() == 0) {
            Logger.debug(this, "Show calendar view : Birthday not set, set birthday first!");
            showBirthdayPicker(context);
        } else {
            Logger.debug(this, "Show calendar view : Birthday set");
            scrollToDate(record.getBirthday());
        }
    }


    /**
     * Pads the drawer below the notch height and slides the main content sideways with the drawer
     * by slideOffset times the drawer width: an offset of 0.5 on a 600-pixel drawer moves the
     * content 300 pixels. The sidebar list reloads each time the drawer opens, and any sidebar
     * item click closes it.
     */
    private void initDrawer() {
        int statusHeight = NotchAdapterUtil.getNotchHeight();
        drawerContainer.setPadding(0, statusHeight, 0, 0);

        drawerLayout.setDrawerElevation(0);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            float drawerWidth;

            {
                drawerWidth = drawerContainer.getWidth();
            }

            @Override public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                contentContainer.setTranslationX(slideOffset * drawerView.getWidth());
            }

            @Override public void onDrawerOpened(@NonNull View drawerView) {
                sidebarAdapter.reload();
            }

            @Override public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override public void onDrawerStateChanged(int newState) {

            }
        });
        BannerManager.getInstance().registerView(BannerAction.SIDEBAR, sidebarBanner);

        sidebarAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        drawerList.setAdapter(sidebarAdapter);
    }

    /**
     * The cross-day viewer wraps the same adapter and keeps a reference back to this fragment;
     * onDisplayImageDetail drives it.
     */
    private void initImageDetail() {
        crossDayView = new CrossDayView(getContext(), timelineAdapter);
        crossDayView.setTimelineFragment(this);
    }

    /**
     * progressController gets its own ButterKnife bind over the same root, then a holder built
     * from this fragment's bound views. It starts hidden until upload progress or failures arrive.
     */
    private void bindProgress(View view) {
        ButterKnife.bind(progressController, view);
        ProgressController.ProgressViewHolder holder = new ProgressController.ProgressViewHolder();
        holder.container = progressLayout;
        holder.icon = progressAnim;
        holder.progressText = progressPercentText;
        holder.failText = uploadFail;
        progressController.setViewHolder(holder);
        progressController.hide();
    }

    /**
     * A double tap on the title bar scrolls to the top, acting at the ACTION_UP of the second tap.
     * onDown must return true, or the detector would not receive the rest of the gesture and would
     * never see a double tap. An empty title falls back to the default baby string.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initActionBar() {
        GestureDetector detector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override public boolean onDoubleTapEvent(MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_UP) {
                            scrollToTop();
                        }
                        return true;
                    }

                    @Override public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                        return true;
                    }
                });

        actionBarContent.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

        if (CollectionUtils.isEmpty(title.getText())) {
            title.setText(ResourceUtils.getString(R.string.baby));
        }
    }

    /**
     * Fades the title bar out first and scrolls only when the fade ends, leaving the title fully
     * transparent to match the cover row at the top. A smooth scroll is used when both a layout
     * manager and an activity exist; otherwise the list jumps straight to position 0.
     */
    private void scrollToTop() {
        if (null == timeline) {
            return;
        }

        AlphaAnimation anim = AnimationFactory.fadeOutAnimation();
        anim.setAnimationListener(new AnimationFactory.EmptyAnimationListener() {
            @Override public void onAnimationEnd(Animation animation) {
                setTitleAlpha(0);
                jumpOffset = 0;

                RecyclerView.LayoutManager manager = timeline.getLayoutManager();
                Context context = getActivity();
                if (null != manager && null != context) {
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context);
                    smoothScroller.setTargetPosition(0);
                    manager.startSmoothScroll(smoothScroller);
                } else {
                    timeline.scrollToPosition(0);
                }
            }
        });

        actionBarContent.startAnimation(anim);
    }

    /**
     * The show animation makes the calendar button visible as it starts, and the hide animation
     * removes it only when it ends, so the button stays visible through both animations.
     */
    private void initAnimations() {
        calendarShowAnimation = AnimationFactory.slideUpDecelerateAnimation();
        calendarHideAnimation = AnimationFactory.slideDownDecelerateAnimation();

        calendarShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                isCalendarAnimating = true;
                calendar.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
                isCalendarAnimating = false;
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        calendarHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                isCalendarAnimating = true;
            }

            @Override public void onAnimationEnd(Animation animation) {
                isCalendarAnimating = false;
                calendar.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The adapter created in onAttach is attached here, along with a listener that throttles image
     * loading, tracks isScrolling and fades the title bar.
     */
    private void initTimeline() {
        timeline.setAdapter(timelineAdapter);
        layoutManager = new  LinearLayoutManager(getContext());
        timeline.setLayoutManager(layoutManager);
        timeline.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // This is SETTLING only after onScrolled stopped image loading. The drag and idle
            // branches reset it, so the full rebind runs once per such period.
            private int pendingState = RecyclerView.SCROLL_STATE_IDLE;

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        // Getting here straight after a fast fling means onScrolled stopped image
                        // loading, so it is turned back on before the new drag begins.
                        if (pendingState == RecyclerView.SCROLL_STATE_SETTLING) {
                            timelineAdapter.setLoadImages(true);
                            timelineAdapter.notifyDataSetChanged();
                        }
                        pendingState = RecyclerView.SCROLL_STATE_DRAGGING;
                        isScrolling = true;
                        break;
                    }

                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (pendingState == RecyclerView.SCROLL_STATE_SETTLING) {
                            timelineAdapter.setLoadImages(true);
                            timelineAdapter.notifyDataSetChanged();
                        }
                        pendingState = RecyclerView.SCROLL_STATE_IDLE;
                        isScrolling = false;
                        break;

                    // Settling only marks the list as scrolling; whether images pause is decided
                    // for each callback in onScrolled.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        break;
                }
            }

            // While a fling is settling faster than scrollThreshold pixels per callback, rows are
            // bound without loading their images and pendingState remembers it. The next drag or
            // idle state turns loading back on with a full rebind. Below the threshold, or in any
            // state but settling, images load as rows are bound.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A settle of 250 pixels in one callback pauses loading; 150 pixels during a
                // settle, or any movement while dragging, keeps it on.
                boolean loadImages = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING ||
                        Math.abs(dy) <= scrollThreshold;
                if (loadImages) {
                    timelineAdapter.setLoadImages(true);
                } else {
                    timelineAdapter.setLoadImages(false);
                    pendingState = RecyclerView.SCROLL_STATE_SETTLING;
                }

                // Any first visible row other than the cover means the cover is off screen, so the
                // title is fully opaque.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != 0) {
                    setTitleAlpha(1);
                    return;
                }
                View cover = layoutManager.findViewByPosition(0);
                // The cover's top goes negative as it scrolls up: a top of -100 with a coverHeight
                // of 200 gives alpha 0.5, and a top of 0 leaves the title transparent.
                float y = -cover.getTop() * 1f / coverHeight;
                setTitleAlpha(y);
            }
        });
    }

    /**
     * The spinner's end position is pushed down by the notch height plus the standard offset, so
     * it stops that far below the top.
     */
    private void initRefresh() {
        int statusHeight = NotchAdapterUtil.getNotchHeight();
        refreshLayout.setProgressViewEndTarget(false,
                statusHeight + ResourceUtils.getDimensionPixelSize(R.dimen.default_swiperefresh_SpinnerOffsetEnd));
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Reads login state through the application context; logged-out users get only a warning log
     * and no sync.
     */
    private void syncMedia() {
        Context context = AppContextHolder.getAppContext();
        if (AppPrefs.isLoggedIn(context)) {
            OgaSyncService.syncAll(context);
        } else {
            Logger.warn(this, "user not login, do not sync media");
        }
    }

    /**
     * Builds the dialog once and refreshes its header on every call. A click on the dim background
     * dismisses it, while the empty listener on the content container consumes clicks so taps
     * inside the panel do not reach the background listener.
     */
    private void showUploadMenu() {
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (null == record) {
            Logger.debug(TAG, "Current album is null, quit creating upload menu");
            return;
        }

        if (null == uploadDialog) {
            final Context context = getContext();
            View menu = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_main_upload_select, (ViewGroup) getView(), false);
            // The version code, compared with 19, picks one of two ways to build the dialog and
            // attach the menu. The view is set again further down after the listeners are
            // attached, and that call applies to both branches.
            if (ManifestDataUtil.getVersionCode() > 19) {
                uploadDialog = new AlertDialog.Builder(context).create();
                uploadDialog.setView(menu,0,0,0,0);
            } else {
                uploadDialog = new AlertDialog.Builder(context, R.style.FullScreenDialog).create();
                uploadDialog.setContentView(menu);
            }
            uploadMenuTitle = (TextView) menu.findViewById(R.id.title);
            uploadMenuAvatar = (ImageView) menu.findViewById(R.id.profile);
            TextView photo = (TextView) menu.findViewById(R.id.photo);
            TextView video = (TextView) menu.findViewById(R.id.video);
            TextView growth = (TextView) menu.findViewById(R.id.growth);
            TextView cloud = (TextView) menu.findViewById(R.id.cloud);
            TextView collage = (TextView) menu.findViewById(R.id.collage);

            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
            });

            menu.findViewById(R.id.content_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Shared by all five option buttons. Each option reports its own statistics event and
            // starts its flow, then every click registers a fail-count observer and dismisses the
            // dialog. The observer shows the failure count in the progress area whenever it is
            // above zero.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.photo: {
                            StatisUtil.getInstance().reportEvent("AddPhotoInManualUpload", null);
                            CommonUtils.startActivity(context, new Intent(context, PickPhotoActivity.class));
                            break;
                        }

                        case R.id.video: {
                            StatisUtil.getInstance().reportEvent("AddVideoInManualUpload", null);
                            CommonUtils.startActivity(context, new Intent(context, UploadVideoActivity.class));
                            break;
                        }

                        case R.id.growth: {
                            StatisUtil.getInstance().reportEvent("AddGrowthInManualUpload", null);
                            openGrowthRecord();
                            break;
                        }

                        case R.id.cloud: {
                            StatisUtil.getInstance().reportEvent("AddFromCloudInManualUpload", null);
                            // A new importer replaces any earlier one; the field keeps it so
                            // onSyncAlbumFinish can resume it once baby info arrives.
                            cloudImporter = new CloudImportStarter();
                            cloudImporter.start(getActivity(), false);
                            break;
                        }

                        case R.id.collage: {
                            StatisUtil.getInstance().reportEvent("CollageInManualUpload", null);
                            CommonUtils.startActivity(context, new Intent(context, CommonPickPhotoActivity.class), true, 9);
                            break;
                        }
                    }
                    UploadFailManager.getInstance().registerObserver(context, new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            int failNum = UploadFailManager.getInstance().getCount();
                            Logger.debug(TAG, "On Change msg received, size %s", failNum);
                            if (failNum > 0) {
                                progressController.showUploadFail(failNum);
                            }
                        }
                    });

                    uploadDialog.dismiss();
                }
            };

            photo.setOnClickListener(listener);
            video.setOnClickListener(listener);
            growth.setOnClickListener(listener);
            cloud.setOnClickListener(listener);
            collage.setOnClickListener(listener);
            uploadDialog.setView(menu, 0, 0, 0, 0);

            Window window = uploadDialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置window背景
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width  = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }

        // init
        String name = record.getName();
        // An empty album name falls back to the default baby string for the dialog title.
        name = CollectionUtils.isNotEmpty(name) ? name : ResourceUtils.getString(R.string.baby);
        uploadMenuTitle.setText(StringUtils.format(ResourceUtils.getString(R.string.upload_menu_title), name));
        // An avatar path, when present, is loaded clipped to an oval; otherwise the default baby
        // avatar resource is shown.
        if (CollectionUtils.isNotEmpty(record.getAvatarPath())) {
            DisplayOptions options = new DisplayOptions.Builder().setShape(DisplayOptions.Shape.OVAL).build();
            ImageLoader.getInstance().loadUrl(getContext(), record.getAvatarPath(), uploadMenuAvatar,
                    options);
        } else {
            uploadMenuAvatar.setImageResource(R.drawable.default_avatar_baby);
        }

        UiUtils.showFullScreenDialog(uploadDialog);
    }

    /**
     * When logged in with an album, opens the growth web page with the user id, album id, owner id
     * and birthday as query parameters, the birthday converted by PhotoDates.toDateInt. When not
     * logged in, opens the login screen instead.
     */
    private void openGrowthRecord() {
        Context context = AppContextHolder.getAppContext();

        StatisUtil.getInstance().reportEvent("GrowthRecordClick", null);
        if (AppPrefs.isLoggedIn(context)) {
            BabyAlbumRecord babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
            if (babyAlbum == null) {
                Logger.debug(TAG, "Current album is null");
                ToastUtils.showToast(R.string.create_album_first);
                return;
            }
            long albumId = babyAlbum.getAlbumId();
            long albumOwnerId = babyAlbum.getOwnerId();
            long birthday = babyAlbum.getBirthday();
            String growthUrl =  HybridUrls.getHeightWeightUrl() + "add?userId=" + AppPrefs.getLogInUserId(context)
                    + "&albumId=" + albumId + "&albumOwnerId=" + albumOwnerId + "&birthday="
                    + PhotoDates.toDateInt(birthday);

            Logger.debug(TAG, "growth url %s", growthUrl);
            Intent intent = new Intent(context, HybridActivity.class);
            intent.putExtra("key_url", growthUrl);
            CommonUtils.startActivity(context, intent);
        } else {
            Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * Position 0 goes through scrollToTop for the fade and smooth scroll; any other position jumps
     * there at once and sets jumpOffset to coverHeight.
     */
    private void initDateJumper() {
        dateJumper = new CalendarPopup(getContext(), timelineAdapter);
        dateJumper.setListener(new CalendarPopup.OnPositionSelectedListener() {
            @Override public void onPositionSelected(int position) {
                if (position == 0) {
                    scrollToTop();
                } else {
                    if (null != timeline) {
                        timeline.scrollToPosition(position);
                    }
                    jumpOffset = coverHeight;
                }
            }
        });
    }

    /**
     * Shows the birthday dialog seeded with the current birthday. BirthChangeProcessor handles the
     * chosen date, and the extra click listener turns on the show-calendar preference.
     */
    private void showBirthdayPicker(Context context) {
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (record == null) {
            Logger.debug(TAG, "current album is null");
            ToastUtils.showToast(R.string.create_album_first);
            return;
        }
        UiUtils.showBirthdayDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setShowCalendar(getContext(), true);
            }
        }, record.getBirthday(), new BirthChangeProcessor(record));
    }

    /**
     * Needs initDateJumper to have run first, since dateJumper is created there.
     */
    public void scrollToDate(long date) {
        dateJumper.show(timeline, date);
    }

    /**
     * Without a current album, the timeline is emptied, reloaded and titled with the default baby
     * string. With one, all rows are rebound and the title shows the album name, using the same
     * default when the name is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumInfoChange(ImageUploadTask task) {
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (record == null) {
            timelineAdapter.clearItems();
            dataLoader.reload();
            title.setText(ResourceUtils.getString(R.string.baby));
        } else {
            timelineAdapter.notifyDataSetChanged();

            String name = record.getName();
            name = CollectionUtils.isEmpty(name) ? ResourceUtils.getString(R.string.baby) : name;
            title.setText(name);
        }
    }

    /**
     * After login the timeline reloads from scratch; the request-baby-info flag set here is
     * consumed by onSyncAlbumFinish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        timelineAdapter.clearItems();
        dataLoader.reload();
        AppPrefs.setRequestBabyInfo(getContext(), true);
        BannerManager.getInstance().resetAppState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncAlbumFinish(AlbumUploadTask task) {
        Context context = getContext();
        // This runs only while the flag set by onLoginSuccess is on. The flag is then cleared, so it
        // happens once per request.
        if (!AppPrefs.isRequestBabyInfo(context)) {
            return;
        }

        AppPrefs.setRequestBabyInfo(context, false);
        // Only an importer that is still active is resumed, after being told that baby info is
        // ready.
        if (cloudImporter != null && cloudImporter.isActive()) {
            Logger.info(this, "invoke pending ");
            cloudImporter.setBabyInfoReady(true);
            cloudImporter.resume(getActivity());
        }
    }

    /**
     * Switching albums clears and reloads the timeline, then shows a loading dialog named after
     * the new album. The posted progress message has its size marked unknown, and
     * onNewPhotoUploadProgressUpdate answers that with a refresh and a sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyAlbumSwitch(PlaceholderEvent event) {
        timelineAdapter.clearItems();
        dataLoader.reload();
        BabyAlbumRecord album = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (album == null) {
            return;
        }

        UiUtils.showProgressDialog(getContext(),
                StringUtils.format(ResourceUtils.getString(R.string.loading_hint),
                        CollectionUtils.isNotEmpty(album.getName()) ? album.getName() :
                                ResourceUtils.getString(R.string.baby)));
        UploadProgressMessage message = UploadProgressMessage.of(album.getAlbumId());
        message.markSizeUnknown();

        EventBusProvider.getEventBus().post(message);
    }

    /**
     * The event's isImage flag decides whether the options bar shows; the group id and photo index
     * pick the day and the photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayImageDetail(PhotoClickEvent event) {
        Logger.debug(this, "Cross-day View : show image msg received %s", event);
        if (crossDayView != null) {
            crossDayView.setOptionsBarVisible(event.isImage());
            crossDayView.showDay(event.getGroupId(), event.getPhotoIndex());
        }
    }

    /**
     * Ignored unless it belongs to the current album. A new photo can become the cover under the
     * same no-avatar, no-cover rule as onGroups; then the loading dialog closes and the presenter
     * is told about the photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncrementInsertPhotoMsg(PhotoUploadTask task) {
        Logger.debug(TAG, "increment insert message received %s", task);
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (record == null || record.getAlbumId() != task.getAlbumId()) {
            return;
        }

        AlbumPhotoRecord photo = task.getRecord();
        if (record.getAvatarId() == 0 && CollectionUtils.isEmpty(record.getAvatarPath())
                && record.getCoverImageId() == 0 && CollectionUtils.isEmpty(record.getCoverImagePath())) {

            if (CollectionUtils.isNotEmpty(photo.getLocalPath())) {
                setCoverPath(photo.getLocalPath());
            } else {
                setCoverFromPhoto(photo);
            }
        }

        UiUtils.dismissProgressDialog();
        dataLoader.onPhotoAdded(task.getRecord());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDataChange(ItemEvent event) {
        Logger.debug(TAG, "Group data update message received %s", event);
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        // The event's album id is compared with the current album id. A non-null item adds a
        // group; a null item removes the group keyed by the day.
        if (record == null || record.getAlbumId() != event.getAlbumId()) {
            return;
        }

        if (event.getItem() != null) {
            timelineAdapter.addGroup(event.getItem());
        } else {
            timelineAdapter.removeGroup(event.getDayTime());
        }
    }

    /**
     * Handled only for the current album. The presenter refreshes the listed days, and the host
     * activity checks its invite-family guide; the cast requires the host to be OgaMainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncMediaMessage(VideoUploadTask task) {
        Logger.debug(TAG, "sync media message received %s", task);
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (record == null || record.getAlbumId() != task.getAlbumId()) {
            return;
        }

        UiUtils.dismissProgressDialog();
        dataLoader.onBatchGroupDataChanged(task.getDayTimeList(), task.getAlbumId());
        ((OgaMainActivity)getActivity()).checkInviteFamilyGuide();
    }

    /**
     * A missing task album or current album only closes the dialog, and a task for another album
     * is ignored. When the adapter holds exactly one item after the sync, a StubItem is appended
     * as a second row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncMediaFinish(BabyAlbumTask task) {
        Logger.debug(TAG, "sync media finish");
        if (task.album == null || BabyAlbumHolder.getInstance().getBabyAlbum() ==  null) {
            UiUtils.dismissProgressDialog();
            return;
        }
        if (task.album.getAlbumId() != BabyAlbumHolder.getInstance().getBabyAlbum().getAlbumId()) {
            return;
        }

        UiUtils.dismissProgressDialog();

        if (timelineAdapter.getItemCount() == 1) {
            List<TimelineItem> list = new ArrayList<>();
            list.add(new StubItem());
            timelineAdapter.addItems(list);
        }
    }

    /**
     * receives group data change message, mark ui data invalid
     *
     * @param msg group data change notification
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStaleGroupDataChange(GroupDataChangedMsg msg) {
        Logger.debug(TAG, "Group data change message received %s", msg);
        // The presenter receives only the group's local id and the album id, not the group itself.
        dataLoader.onGroupDataChanged(msg.getGroup().getLocalId(), msg.getAlbum().getAlbumId());
    }

    /**
     * The cover is shown only while recommending is on, which this fragment turns on in onResume
     * and off in onPause. Its login button is visible only to logged-out users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWelcomeCover(ReloadEvent event) {
        if (!RecommendStartManager.getInstance().isRecommending()) {
            return;
        }

        if (welcomeCover == null){
            welcomeCover = new WelcomeCoverDialog(getActivity(), (ViewGroup)getView());
        }
        welcomeCover.setLoginNowVisible(!AppPrefs.isLoggedIn(getContext()));
        welcomeCover.show();
    }

    /**
     * Any ProgressEvent starts a full sync, without the login check that syncMedia makes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataTrafficChange(ProgressEvent event) {
        OgaSyncService.syncAll(getContext());
    }

    /**
     * A finished scan always reaches the adapter, with max -1 and no thumbnail. Partial progress
     * is shown only for a non-empty timeline, in FULL scan mode, and while not scrolling. The
     * first visible position is passed along, or 0 when the layout manager is not linear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileScanMessage(FileScanMessage fileScanMessage) {
        if (fileScanMessage.isComplete()) {
            timelineAdapter.updateProgress(fileScanMessage.getProgress(), -1, null, 0);
            return;
        }

        if (timelineAdapter.getItemCount() == 0) {
            return;
        }

        int firstVisible = 0;
        RecyclerView.LayoutManager layoutManager = timeline.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        if (fileScanMessage.state != FeatureScanner.ScanMode.FULL) {
            return;
        }
        if (isScrolling) {
            return;
        }

        timelineAdapter.updateProgress(fileScanMessage.getProgress(), fileScanMessage.getMax(),
                fileScanMessage.getThumbnail(), firstVisible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateUploadMenu(CoverEvent event) {
        showUploadMenu();
    }

    /**
     * Creates the controller again if it is null, starts a scan with this fragment's context and
     * rebinds all rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLocalFullScan(FlaggedEvent event) {
        if (null == localScanController) {
            localScanController = new LocalScanController();
        }
        localScanController.startLocalScan(getContext());
        timelineAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleted(IdSetTask task) {
        BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
        // Here getAlbumId is compared with the current album id; deletions for any other album are
        // ignored.
        if (null == record || record.getAlbumId() != task.getAlbumId()) {
            Logger.debug(TAG, "Group deleted from another album, ignore");
            return;
        }

        Set<Long> groups = task.getIds();
        timelineAdapter.removeItems(groups);
    }

    /**
     * A size-unknown message, such as the one onBabyAlbumSwitch posts, shows the spinner and calls
     * the refresh listener directly, because setRefreshing alone does not run it. The progress
     * area then shows the fail count or hides. Any other message updates the progress display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPhotoUploadProgressUpdate(UploadProgressMessage message) {
        Logger.debug(this, "onNewPhotoUploadProgressUpdate %s", message);
        if (timelineAdapter == null) {
            Logger.error(this, "no timelineAdapter when show upload progress");
            return;
        }
        if (message.isSizeUnknown()) {
            int failNum = UploadFailManager.getInstance().getCount();
            refreshLayout.setRefreshing(true); // make sure to enter refreshing state
            refreshListener.onRefresh();
            if (failNum > 0) {
                progressController.showUploadFail(failNum);
            } else {
                progressController.hide();
            }
        } else {
            progressController.onUploadProgress(message);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_timeline;
    }

    /**
     * Both callers check that the current album exists first. The path becomes both avatar and
     * cover, the cover row at position 0 is rebound, both uploads are requested, and the record is
     * saved in SimpleTask's compute step.
     */
    @SuppressLint("StaticFieldLeak") private void setCoverPath(String path) {
        final BabyAlbumRecord album = BabyAlbumHolder.getInstance().getBabyAlbum();
        album.setAvatarPath(path);
        album.setCoverImagePath(path);
        timelineAdapter.notifyItemChanged(0);
        Context context = getContext();
        OgaSyncService.uploadAlbumCover(context, album, path);
        OgaSyncService.uploadBabyAvatar(context, album, path);

        new SimpleTask<Void>() {
            @Override
            protected Void compute() {
                BabyAlbumTable.save(album);
                return null;
            }

            @Override
            protected void onResult(Void result) {
            }
        }.execute();
    }

    /**
     * Same steps as setCoverPath but keyed by the photo's remote id; used when the photo has no
     * local path.
     */
    @SuppressLint("StaticFieldLeak") private void setCoverFromPhoto(AlbumPhotoRecord photo) {
        final BabyAlbumRecord album = BabyAlbumHolder.getInstance().getBabyAlbum();
        long id = photo.getRemoteId();
        album.setAvatarId(id);
        album.setCoverImageId(id);
        timelineAdapter.notifyItemChanged(0);
        Context context = getContext();
        OgaSyncService.uploadAlbumCoverById(context, album, id);
        OgaSyncService.uploadBabyAvatarById(context, album, id);

        new SimpleTask<Void>() {
            @Override
            protected Void compute() {
                BabyAlbumTable.save(album);
                return null;
            }

            @Override
            protected void onResult(Void result) {
            }
        }.execute();
    }

    /**
     * On logout the adapter reloads, pending manual uploads and failure records are cleared, and
     * the fail label is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginTimeoutEvent logoutEvent) {
        if (timelineAdapter != null) {
            timelineAdapter.clearItems();
            dataLoader.loadData();
        }
        ManualUploadManager.getInstance().clearUploads();
        UploadFailManager.getInstance().reset();
        uploadFail.setVisibility(View.GONE);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result handling goes to a new TimelineResultHandler each time, built around this
        // fragment.
        new TimelineResultHandler(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops any local scan started through onStartLocalFullScan and drops the upload menu's
     * fail-count observer.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (null != localScanController) {
            localScanController.stopLocalScan();
        }
        UploadFailManager.getInstance().unregisterObserver(getContext());
    }

    //**********************************Interfaces***********************************

    @NonNull public LocalScanController getLocalScanController() {
        return localScanController;
    }

    /**
     * The upload menu's importer takes precedence; otherwise the welcome cover's importer is
     * returned, which may itself be null.
     */
    @Nullable public CloudImportStarter getActiveImporter() {
        if (null != cloudImporter) {
            return cloudImporter;
        }

        if (null != welcomeCover) {
            return welcomeCover.getCloudImporter();
        }

        return null;
    }

    /**
     * Created in onAttach, so it is null only before the fragment is attached.
     */
    public TimelineAdapter getTimelineAdapter() {
        return timelineAdapter;
    }
}

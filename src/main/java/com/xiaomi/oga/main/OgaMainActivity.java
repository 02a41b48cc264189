/*
 * Runs the app's main screen: a view pager with timeline, message and "me" pages, tied to a bottom
 * radio group, plus the startup work that goes with it. onCreate binds views and builds the pager,
 * then starts sync, update checks, banners and intent handling. onResume sets up push registration
 * and classification popups. Tab clicks move the pager, and the page-change listener checks the
 * matching radio button, so the two stay in step. Event-bus subscribers update the unread dot,
 * show the family-invite guide, handle logout and prompt album creation, while activity and
 * permission results are passed to the pages and to the pending update installer.
 */
package com.xiaomi.oga.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.banner.BannerManager;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.management.AddBabyInfoForCreateActivity;
import com.xiaomi.oga.main.me.CacheManager;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.main.messagelist.event.BooleanSetting;
import com.xiaomi.oga.main.messagelist.event.EnabledSetting;
import com.xiaomi.oga.main.recommend.RecommendStartManager;
import com.xiaomi.oga.main.timeline.TimelineFragment;
import com.xiaomi.oga.ota.DownloadNewVersionAsyncTask;
import com.xiaomi.oga.ota.OTAManager;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.sync.push.PushRegistrationManager;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.task.InviteFamilyGuideTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AppForegroundMonitor;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.DefaultActivity;
import com.xiaomi.oga.widget.RadioButtonWithDot;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OgaMainActivity extends DefaultActivity {
    private static final String TAG = "OgaMainActivity";

    /**
     * Taken from the Class object's identity hash, so the value can differ from one process to the
     * next; the right shift by 16 keeps only the upper bits.
     */
    public static final int requestCode = OgaMainActivity.class.hashCode() >> 16;

    private MainPagerAdapter pagerAdapter;

    @BindView(R.id.pager)
    BaseViewPager pager;
    @BindView(R.id.timeline)
    RadioButton timeline;
    @BindView(R.id.message)
    RadioButtonWithDot message;
    @BindView(R.id.me)
    RadioButton me;

    @BindView(R.id.navigate)
    RadioGroup navigation;

    /**
     * Two back presses within this window close the screen; lastBackPressTime starts at 0, so the
     * first press is always outside it.
     */
    private static final long exitIntervalMillis = TimeUnit.SECONDS.toMillis(1);
    private long lastBackPressTime = 0;

    /**
     * Classification popups appear only while the timeline page is current and the app is in the
     * foreground. getCurrentPage() returns -1 before views are bound, which also blocks them.
     */
    private ClassifyManager.PopupChecker classifyCondition = () -> {
        return getCurrentPage() == 0 && AppForegroundMonitor.getInstance().isInForeground();
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick(R.id.timeline)
    void onTimelineClick() {
        StatisUtil.getInstance().reportEvent("TimelineFragmentClick", null);
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.message)
    void onMessageClick() {
        StatisUtil.getInstance().reportEvent("MessageFragmentClick", null);
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.me)
    void onMeClick() {
        StatisUtil.getInstance().reportEvent("MeFragmentClick", null);
        pager.setCurrentItem(2);
    }

    /**
     * Set by the update check once an installer is ready; while it is null, the result callbacks
     * below skip installing.
     */
    private DownloadNewVersionAsyncTask.ApkInstaller apkInstaller;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before initViewPager, which uses pager, and before handleIntent,
        // which selects a page on it.
        ButterKnife.bind(this);
        initViewPager();

        OgaSyncService.syncAll(this);
        // The callback keeps the installer so that a later permission or activity result can
        // resume the install.
        OTAManager.startCheck(this, false, installer -> apkInstaller = installer);
        BannerManager.getInstance().showBanners(this);
        CacheManager.getInstance().refreshCacheSize();
        // Must run after initViewPager, because setCurrentPage reads the adapter's first fragment.
        handleIntent(getIntent());
        BannerManager.getInstance().startFetch();

        if (LoginSession.getInstance().hasSystemAccount()) {
            // Classification refresh and recommendation run one second later, and only when a
            // system account exists.
            ThreadPoolManager.getTaskExecutor().postDelayed(() -> {
                ClassifyManager.getInstance().refreshIfCurrentAlbum();
                ClassifyManager.getInstance().recommendForCurrentAlbum(true);
            }, TimeUnit.SECONDS.toMillis(1));
        }
        ExploreDataManager.getInstance().loadExploreList(this);
    }

    /**
     * Returns -1 until pager is bound, so callers such as classifyCondition can run before binding
     * without a null dereference.
     */
    public int getCurrentPage() {
        if (pager == null) {
            return -1;
        }
        return pager.getCurrentItem();
    }

    @BindView(R.id.stub_invite_family_guide)
    ViewStub inviteFamilyGuideStub;
    private View inviteFamilyGuideView;
    private InviteFamilyGuideTask inviteFamilyGuideTask;
    private boolean inviteFamilyGuideShown = false;
    /**
     * Runs the guide check only for a system account on the timeline page when the stored flag
     * says the guide was never shown; a task still running is cancelled first, so only the newest
     * one stays live.
     */
    public void checkInviteFamilyGuide() {
        if (LoginSession.getInstance().hasSystemAccount() && pager.getCurrentItem() == 0 &&
                !AppPrefs.getBooleanFromPrefs(AppContextHolder.getAppContext(), "oga_no_delete", "pf_key_timeline_show_invite_family_guide")) {
            if (inviteFamilyGuideTask != null) {
                inviteFamilyGuideTask.cancel(true);
            }
            inviteFamilyGuideTask = new InviteFamilyGuideTask();
            inviteFamilyGuideTask.execute();
        }
    }

    public void showInviteFamilyGuide() {
        Context context = AppContextHolder.getAppContext();
        // inviteFamilyGuideShown guards the inflate because a ViewStub can be inflated only once;
        // the page is checked again since it may have changed after checkInviteFamilyGuide.
        if (pager.getCurrentItem() == 0 && !inviteFamilyGuideShown) {
            inviteFamilyGuideShown = true;
            inviteFamilyGuideView = inviteFamilyGuideStub.inflate();
            inviteFamilyGuideView.setClickable(true);
            // Storing the flag makes checkInviteFamilyGuide skip the guide from then on.
            AppPrefs.putBooleanToPrefs(context, "oga_no_delete", "pf_key_timeline_show_invite_family_guide", true);
            inviteFamilyGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the clickable guide hides it instead of reaching the views
                    // underneath.
                    inviteFamilyGuideView.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running screen goes through the same handler, so its page
        // selection and recommend flag still apply.
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Messages refresh only when logged in, but markMainActivityStarted runs in either case.
        if (AppPrefs.isLoggedIn(this)) {
            MessageManager.getInstance().refresh();
        }
        LoginSession.getInstance().markMainActivityStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppPrefs.isLoggedIn(this)) {
            if (!AppPrefs.isMiPushLogin(this)) {
                Logger.debug(this, "Mi Push : register on OgaMainActivity");
                // With no stored registration id, the push SDK client is asked to register;
                // otherwise registration goes through PushRegistrationManager.
                if (CollectionUtils.isEmpty(AppPrefs.getMiPushRegId(this))) {
                    Logger.debug(this, "Mi Push : Register Mi Push with SDK");
                    com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                } else {
                    PushRegistrationManager.registerPush();
                }
            }

            // The checker is set again on every resume, so ClassifyManager asks this screen's page
            // and foreground state before showing a popup.
            ClassifyManager.getInstance().setPopupChecker(classifyCondition);
            ClassifyManager.getInstance().requestRecommendMessage();
            FileObserverService.startIncrementScan(this);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: a press at 5000 ms stores 5000 and shows the hint; a press at 5600 ms gives
        // 600, which is within 1000, so the screen finishes. A press at 6200 ms instead would give
        // 1200 and only reset the timer.
        if (now - lastBackPressTime <= exitIntervalMillis) {
            finish();
        } else {
            lastBackPressTime = now;
            ToastUtils.showToast(R.string.main_quit_hint);
        }
    }

    private void handleIntent(Intent intent) {
        // A missing fragment_position gives -1, which setCurrentPage turns into the timeline page.
        setCurrentPage(intent.getIntExtra("fragment_position", -1));
        boolean isStartRecommend = intent.getBooleanExtra("key_start_recommend", false);
        if (isStartRecommend) {
            RecommendStartManager.getInstance().openRecommendActivity(true);
        }
    }

    /**
     * Values other than 0 to 2 fall back to page 0. Afterwards, the timeline fragment's popups are
     * enabled only when page is exactly 0, and a first fragment that is not a TimelineFragment is
     * left untouched.
     */
    private void setCurrentPage(int page) {
        switch (page) {
            case 0:
                pager.setCurrentItem(0);
                break;
            case 1:
                pager.setCurrentItem(1);
                break;
            case 2:
                pager.setCurrentItem(2);
                break;
            default:
                pager.setCurrentItem(0);
        }
        Fragment fragment = pagerAdapter.getFragment(0);
        if (!(fragment instanceof TimelineFragment)) {
            return;
        }
        if (page == 0) {
            ((TimelineFragment)fragment).setPopupEnabled(true);
        } else {
            ((TimelineFragment)fragment).setPopupEnabled(false);
        }
    }

    private void initViewPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // A limit of 3 keeps each tab page in memory instead of recreating it as the user swipes.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Swiping changes the page without a tab click, so the matching radio button is
                // checked here to keep the bar in step.
                switch (position) {
                    case 0:
                        timeline.setChecked(true);
                        break;
                    case 1:
                        message.setChecked(true);
                        break;
                    case 2:
                        me.setChecked(true);
                        break;
                    default:
                        break;
                }

                Logger.debug(TAG, "set popup enabled with position %s", position);
                // Applies the same rule as setCurrentPage: timeline popups are on only while
                // position 0 is selected.
                Fragment fragment = pagerAdapter.getFragment(0);
                if (fragment != null && fragment instanceof TimelineFragment) {
                    if (position == 0) {
                        ((TimelineFragment)fragment).setPopupEnabled(true);
                    } else {
                        ((TimelineFragment)fragment).setPopupEnabled(false);
                    }
                } else {
                    Logger.debug(TAG, "set popup enabled, fragment %s", fragment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMessageStateChange(EnabledSetting enabledSetting) {
        // The dot shows MessageManager's current unread state, not anything carried by the event.
        boolean hasUnread = MessageManager.getInstance().hasAnyUnread();
        Logger.debug(TAG, "message received");
        message.setUnreadMessages(hasUnread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckIsShowInviteFamilyGuide(BooleanSetting booleanSetting) {
        // Only a true value shows the guide; false events do nothing.
        if (booleanSetting.getValue()) {
            showInviteFamilyGuide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Logger.debug(TAG, "request code %s,  result code %s, data %s", requestCode, resultCode, data);
        // Cancelled results are not passed on to the pages.
        if (resultCode != Activity.RESULT_CANCELED) {
            pagerAdapter.dispatchActivityResult(requestCode, resultCode, data);
        }

        // A result for request code 13 resumes the pending install when an installer exists.
        if (requestCode == 13 && apkInstaller != null) {
            apkInstaller.installOrEnterSettings();
        }
        // Cancelling the first-album screen opened by onSyncAlbumFinish also closes the main
        // screen.
        if (requestCode == AddBabyInfoForCreateActivity.requestCodeBase && resultCode == Activity.RESULT_CANCELED) {
            OgaMainActivity.this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A permission result for request code 12 resumes the pending install when an installer
        // exists.
        if (requestCode == 12 && apkInstaller != null) {
            apkInstaller.installOrEnterSettings();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginTimeoutEvent loginTimeoutEvent) {
        message.setUnreadMessages(false);
        // The dot is cleared and this screen finished before the login screen opens, with
        // next_activity set to 0.
        OgaMainActivity.this.finish();
        Intent intent = new Intent(this, OgaLoginActivity.class);
        intent.putExtra("next_activity", 0);
        CommonUtils.startActivity(this, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncAlbumFinish(AlbumUploadTask task) {
        // If an album upload finishes and there is still no baby album, the user is sent to create
        // one; requestCodeBase lets onActivityResult close this screen if they cancel.
        if (BabyAlbumHolder.getInstance().getBabyAlbum() == null) {
            Intent intent = new Intent(this, AddBabyInfoForCreateActivity.class);
            intent.putExtra("key_first_baby", true);
            CommonUtils.startActivity(this, intent, false, AddBabyInfoForCreateActivity.requestCodeBase);
        }
    }
}

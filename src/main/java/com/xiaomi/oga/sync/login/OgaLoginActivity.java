/*
 * Routes a user who is not logged in to a login screen through a chain of handler messages.
 * onCreate posts the first message to LoginHandler, which checks the GET_ACCOUNTS or
 * READ_PHONE_STATE permission, and each grant re-enters the handler. With a system account,
 * OgaLoginAccountActivity receives account params as JSON; otherwise the list from SimLoadTask
 * yields phone params, and an empty list or a denied phone permission leads to
 * LoginWithUsernameActivity. Each path forwards the "next_activity" extra, which
 * launchNextActivity reads later to pick the post-login screen and to start album sync.
 */
package com.xiaomi.oga.sync.login;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.xiaomi.app.context.profile.b_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.gallery.GalleryAuthActivity;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.SettingActivity;
import com.xiaomi.oga.main.me.ShareToFamilyActivity;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.photopicker.groupedpicker.PickPhotoActivity;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.events.LoginFailedEvent;
import com.xiaomi.oga.sync.login.events.LoginFinishedEvent;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.tasks.SetExperimentTask;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;
import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.d.c_2;
import com.xiaomi.passport.f.a.a_2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OgaLoginActivity extends DefaultActivity {
    /**
     * Derived from the upper half of the class's hash code, by an arithmetic shift of 16 bits.
     */
    public final static int activityId = OgaLoginActivity.class.hashCode() >> 16;

    private String coverUrl;
    private String babyNickname;

    private boolean simFetchStarted = false;

    private a_2 simProvider;

    /**
     * Created during construction on the main thread, so its messages are handled there; it is the
     * only driver of the permission and login steps.
     */
    Handler handler = new LoginHandler(this);

    /**
     * These callbacks only log; the SIM list itself is taken from the future that simProvider.a
     * returns, not from these methods.
     */
    a_2.a_3 simCallback = new a_2.a_3() {
        @Override
        public void a(b_2 firstSim, b_2 secondSim) {
            Logger.debug("Oga:Login", "phone callback on dual sim");
        }

        @Override
        public void a(b_2 sim) {
            Logger.debug("Oga:Login", "phone callback on single sim");
        }

        @Override
        public void a() {
            Logger.debug("Oga:Login", "phone callback on none sim");
        }
    };

    /**
     * Called after login finishes; starts SetExperimentTask if needed, then syncs, and opens a
     * screen chosen by the caller's "next_activity" extra.
     */
    public static void launchNextActivity(Activity nextActivity) {
        startSyncLogin();
        // With no activity there is nothing to navigate from, so only sync runs, on the app
        // context, and no LoginFinishedEvent is posted.
        if (null == nextActivity) {
            Context context = AppContextHolder.getAppContext();
            long albumId = AppPrefs.getCurrentAlbum(context);
            // An album id of 0 means no current album, so everything is synced; any other id goes
            // to inviteAlbum instead.
            if (0 == albumId) {
                OgaSyncService.syncAll(context);
            } else {
                OgaSyncService.inviteAlbum(context, albumId);
            }
            return;
        }
        Class gotoActivity = OgaMainActivity.class;
        int id = nextActivity.getIntent().getIntExtra("next_activity", 0);
        switch (id) {
        case 0:
            gotoActivity = OgaMainActivity.class;
            break;
        // Code 1 returns at once: no sync, no new screen, the caller is not finished and no event
        // is posted.
        case 1:
            return;
        case 2:
            gotoActivity = ShareToFamilyActivity.class;
            break;
        case 3:
            gotoActivity = PickPhotoActivity.class;
            break;
        case 4:
            gotoActivity = FamilyListActivity.class;
            break;
        case 5:
            gotoActivity = GalleryAuthActivity.class;
            break;
        case 6:
            gotoActivity = SettingActivity.class;
            break;
        // Unknown codes fall back to the main screen; for example 9 gives OgaMainActivity, just
        // like 0.
        default:
            gotoActivity = OgaMainActivity.class;
            break;
        }

        long albumId = AppPrefs.getCurrentAlbum(nextActivity);
        if (0 == albumId) {
            OgaSyncService.syncAll(nextActivity);
        } else {
            OgaSyncService.inviteAlbum(nextActivity, albumId);
        }
        Intent intent = new Intent(nextActivity, gotoActivity);
        // For example, with next_activity 3 and album 42, PickPhotoActivity opens with
        // baby_album_id 42 after inviteAlbum(42).
        intent.putExtra("baby_album_id", albumId);
        nextActivity.startActivity(intent);
        nextActivity.finish();
        EventBusProvider.getEventBus().post(new LoginFinishedEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        simProvider = new a_2(this);

        Intent intent = getIntent();
        coverUrl = intent.getStringExtra("key_login_cover_url");
        babyNickname = intent.getStringExtra("key_login_baby_nickname");

        String loginType = intent.getStringExtra("key_login_type");
        Logger.debug(this, "Init in OgaLoginActivity : cover url %s, nickname %s", coverUrl,
                babyNickname);
        // An already logged-in user only closes this screen; nothing else starts here.
        if (AppPrefs.isLoggedIn(this)) {
            finish();
            Logger.debug("Oga:Login", "starting sync service in onCreate");

        } else if (!CollectionUtils.isEmpty(loginType)
                && !loginType.equals("key_login_account")) {
            Logger.debug("Oga:Login", "starting to get phone sim onCreate");
            // The message is handled only after onCreate returns, so the progress dialog below is
            // dismissed before any permission prompt or next screen.
            handler.sendEmptyMessage(3);
        } else {
            Logger.debug("Oga:Login", "starting to get account onCreate");
            handler.sendEmptyMessage(1);
        }
        UiUtils.dismissProgressDialog();
    }

    public void checkPhoneStatePermission() {
        Logger.debug("Oga:Login", "before check read phone state permission");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Oga:Login", "requesting read phone state permission");
            // Request code 12 must match the case in onRequestPermissionsResult that continues
            // this path.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_PHONE_STATE}, 12);
        } else {
            Logger.debug("Oga:Login", "has got phone state permissions");
            // Message 4 leads to requestPhoneSimInfo, the same step a granted request reaches from
            // onRequestPermissionsResult.
            handler.sendEmptyMessage(4);
        }
    }

    public void checkGetAccountsPermission() {
        Logger.debug("Oga:Login", "before check get account permission");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Oga:Login", "requesting get account permission");
            // Request code 11 pairs with the account case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS
            }, 11);
        } else {
            Logger.debug("Oga:Login", "has got get account permission");
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_framelayout_transbg;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each denial moves one step down the fallback chain: account, then phone state, then
        // username login. An empty result array counts as a denial.
        switch (requestCode) {
        case 11: {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("Oga:Login", "get get account permission");
                handler.sendEmptyMessage(2);
            } else {
                Logger.debug("Oga:Login", "not get account permission, try to get phone sim " +
                        "permission");
                checkPhoneStatePermission();
            }
            break;
        }
        case 12:
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("Oga:Login", "get get read phone state permission");
                handler.sendEmptyMessage(4);
            } else {
                Logger.debug("Oga:Login", "not get read phone state permission, try other");
                startUsernameLogin();
            }
            break;
        }
    }

    private void loginWithSystemAccount() {
        Logger.debug("Oga:Login", "doing get system account");
        // Runs before AccountUtils.getAccount, so the account lookup below happens after this
        // call.
        e_2.a(AppContextHolder.getAppContext()).c();
        Account user = AccountUtils.getAccount(this);
        if (null == user) {
            Logger.debug("Oga:Login", "no account found, check phone sim");
            checkPhoneStatePermission();
        } else {
            Logger.debug("Oga:Login", "start login with user %s", user);
            Intent intent = new Intent(this, OgaLoginAccountActivity.class);
            // Account logins pass a count of 1 and the account name, with no second identity.
            LoginIdentityParams idParam = new LoginIdentityParams(LoginIdentityParams.LoginType
                    .ACCOUNT_TYPE, 1, user.name, null);
            intent.putExtra("key_start_login_account_param", new Gson().toJson(idParam));
            intent.putExtra("next_activity", getIntent().getIntExtra("next_activity", 0));
            Logger.debug("Oga:Login", "starting OgaLoginAccountActivity");
            // This activity finishes right after starting the next one, so the forward-result flag
            // passes that screen's result back to this activity's caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            // Cover url and nickname are forwarded together, but only when a cover url is present.
            if (CollectionUtils.isNotEmpty(coverUrl)) {
                intent.putExtra("key_login_cover_url", coverUrl);
                intent.putExtra("key_login_baby_nickname", babyNickname);
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * Receives the list from SimLoadTask.onResult on the UI side of the task and builds
     * phone-number login params from at most its first two entries.
     */
    private void handleSimInfo(List<b_2> activatorInfos) {
        try {
            if (CollectionUtils.isEmpty(activatorInfos)) {
                Logger.debug("Oga:Login", "get phone size 0");
                startUsernameLogin();

            } else {
                Logger.debug("Oga:Login", "get phone size %s", activatorInfos.size());
                // For example, 3 entries give cnt 2, so only the first two are copied and passed
                // on.
                int cnt = Math.min(2, activatorInfos.size());

                b_2[] sims = new b_2[cnt];
                for (int i = 0; i < cnt; i++) {
                    sims[i] = activatorInfos.get(i);
                }

                Intent intent = new Intent(this, OgaLoginAccountActivity.class);
                intent.putExtra("key_start_login_phone_info", sims);
                intent.putExtra("next_activity", getIntent().getIntExtra("next_activity", 0));
                // One entry gives a count of 1 with one formatted number; two entries give a count
                // of 2 with both numbers from R.string.login_phone.
                if (cnt == 1) {
                    LoginIdentityParams idParam = new LoginIdentityParams(
                            LoginIdentityParams.LoginType.PHONE_NUMBER_TYPE, 1,
                            getString(R.string.login_phone, sims[0].a),
                            null);
                    intent.putExtra("key_start_login_account_param", new Gson().toJson(idParam));
                } else {
                    LoginIdentityParams idParam = new LoginIdentityParams(
                            LoginIdentityParams.LoginType.PHONE_NUMBER_TYPE, 2,
                            getString(R.string.login_phone, sims[0].a),
                            getString(R.string.login_phone, sims[1].a));
                    intent.putExtra("key_start_login_account_param", new Gson().toJson(idParam));
                }

                if (CollectionUtils.isNotEmpty(coverUrl)) {
                    intent.putExtra("key_login_cover_url", coverUrl);
                    intent.putExtra("key_login_baby_nickname", babyNickname);
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            Logger.error(this, "failed to process activator info %s",
                    Logger.LogFormatter.format(activatorInfos), e);
        }
    }

    private void requestPhoneSimInfo() {
        // Message 4 can arrive more than once, from the permission check and from the permission
        // result; the flag lets the fetch start only once per activity instance and is never
        // reset.
        if (simFetchStarted) {
            return;
        }
        simFetchStarted = true;
        Logger.debug("Oga:Login", "doing get phone sim");

        c_2<List<b_2>> future = simProvider.a(simCallback, true);

        // The future is waited on in SimLoadTask, off the main thread.
        new SimLoadTask(this, future).execute();
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity; the activity goes
     * through the ActivityTask constructor and is handed back in doInThread and onResult.
     */
    private static class SimLoadTask extends
            ActivityTask<OgaLoginActivity, List<b_2>> {
        private c_2<List<b_2>> simFuture;

        SimLoadTask(OgaLoginActivity activity, c_2<List<b_2>> future) {
            super(activity);
            this.simFuture = future;
        }

        @Override
        protected List<b_2> doInThread(OgaLoginActivity activity) {
            try {
                // Blocks until the future completes, which is why the wait runs in doInThread.
                // On interrupt or execution failure, null is passed to handleSimInfo.
                return simFuture.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onResult(OgaLoginActivity activity,
                                     List<b_2> activatorInfo) {

            activity.handleSimInfo(activatorInfo);
        }
    }

    /**
     * The last fallback: it forwards only "next_activity", without cover url or nickname, and
     * closes this screen.
     */
    private void startUsernameLogin() {
        Intent intent = new Intent(this, LoginWithUsernameActivity.class);
        intent.putExtra("next_activity", getIntent().getIntExtra("next_activity", 0));
        startActivity(intent);
        finish();
    }

    /**
     * Both login outcomes end this screen; it is only the entry point that dispatches to other
     * login activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailedMessage(LoginFailedEvent loginFailedEvent) {
        Logger.error("Oga:Login", "message action login failed");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessMessage(LoginSuccessEvent loginSuccessEvent) {
        Logger.debug("Oga:Login", "login success");
        finish();
    }

    private static void startSyncLogin() {
        Context context = AppContextHolder.getAppContext();
        // The experiment task runs only for users marked in AppPrefs as part of the experiment;
        // the null second argument is passed as is.
        if (!AppPrefs.isUserExperiment(context)) {
            return;
        }
        SetExperimentTask setExperimentTask = new SetExperimentTask(context, null);
        setExperimentTask.execute();
    }

    private static class LoginHandler extends Handler {

        /**
         * A weak reference lets a finished activity be collected even while messages are still
         * queued.
         */
        private WeakReference<OgaLoginActivity> activityRef;

        LoginHandler(OgaLoginActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OgaLoginActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone or no longer alive are dropped.
            if (!UiUtils.isActivityAlive(activity)) {
                return;
            }
            if (msg.what == 1) { // 获取权限
                activity.checkGetAccountsPermission();
            } else if (msg.what == 2) { // 使用account登录
                activity.loginWithSystemAccount();
            } else if (msg.what == 3) {
                activity.checkPhoneStatePermission();
            } else if (msg.what == 4) { // 请求获取手机信息
                activity.requestPhoneSimInfo();
            }
        }
    }
}

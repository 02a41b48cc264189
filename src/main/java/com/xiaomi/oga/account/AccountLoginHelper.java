/*
 * Both public entry points tear down the app's background work and then run a follow-up on the
 * main thread: logoutAndStart posts a LoginTimeoutEvent, and loginAndStart opens the login screen
 * in a fresh task. The shared startServices stops the file observer and sync services, unregisters
 * push, hands the follow-up to OgaDatabaseHelper.runInBackground, and resets the classifier. A
 * wait dialog is shown only for an Activity context, and the follow-up always dismisses it.
 */
package com.xiaomi.oga.account;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.sync.push.PushRegistrationManager;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.passport.accountmanager.e_2;

public class AccountLoginHelper {
    public static void logoutAndStart(final Context context) {
        // The wait dialog needs an Activity window; with an application context it is skipped, and
        // the later dismiss call still runs.
        if (context instanceof Activity) {
            UiUtils.showWaitDialog(context);
        }

        startServices(context, new Runnable() {
            @Override
            public void run() {
                UiUtils.dismissProgressDialog();

                EventBusProvider.getEventBus().post(new LoginTimeoutEvent());
            }
        });
    }

    /**
     * 登录不上执行的动作
     */
    public static void loginAndStart(final Context context) {
        if (context instanceof Activity) {
            UiUtils.showWaitDialog(context);
        }

        startServices(context, new Runnable() {
            @Override
            public void run() {
                UiUtils.dismissProgressDialog();

                // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the
                // existing back stack so the login screen becomes the task's only one.
                Intent intent = new Intent(context, OgaLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }

    private static void startServices(final Context context, final Runnable runnable) {
        FileObserverService.stop(context);
        OgaSyncService.stop(context);

        // The result is discarded; the call is kept for the account-manager call it makes when an
        // account exists.
        isAccountReady();

        PushRegistrationManager.unregisterPush(new BooleanResultCallback() {
            @Override
            public void onResult(boolean success) {
                // Prefs are captured whether or not unregistration succeeded.
                AppPrefs.capture();
            }
        });

        // A null follow-up is passed down as null; otherwise it is reposted to the main handler
        // because it dismisses a dialog and starts activities.
        OgaDatabaseHelper.runInBackground(runnable == null ? null : new Runnable() {
            @Override
            public void run() {
                MainThreadHandler.getMainHandler().post(runnable);

            }
        });

        // This runs on the caller's thread right after the follow-up is queued, so it does not
        // wait for it.
        ClassifyManager.getInstance().reset();
    }

    // Returns false only when the account manager reports true but no Xiaomi account is present
    public static boolean isAccountReady() {
        Context context = AppContextHolder.getAppContext();
        e_2 accountManager = e_2.a(context);
        // When b() is false, the method reports ready without looking up the account.
        if (accountManager.b()) {
            Account account = AccountUtils.getAccount(context);
            if (account == null) {
                return false;
            }
            accountManager.a(account, null, null);
            return true;
        }
        return true;
    }
}

/*
 * Obtains passport credentials for the device account and sends the user to a relogin screen when
 * they cannot be obtained. build and login both look up the account, fetch a result for a service
 * id from e_2, and branch on the result's d code: ERROR_NONE yields credentials,
 * ERROR_USER_INTERACTION_NEEDED starts a relogin, and any other code is only logged. A missing
 * account goes through relogin, which does nothing until onMainActivityStarted has run and acts
 * only for users whose prefs record a login. The shared ReloginHandler and the LoginSession
 * logging-in flag stop a second relogin screen from opening while one is pending; the flag is
 * cleared when a login success or failure event arrives on the event bus.
 */
package com.xiaomi.oga.sync.login;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.app.context.profile.g;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.events.LoginFailedEvent;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.widget.BaseActivity;
import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.c.h;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * OgaXiaomiPassportInfoHelper.
 */
public class OgaPassportInfo extends g {
    /**
     * Set through LoginSession.markMainActivityStarted and not reset anywhere here. Until it is
     * set, relogin only logs, so no login screen is launched before the main activity.
     */
    private static boolean mainActivityStarted;
    /**
     * One handler instance is shared by every caller. It registers itself on the event bus when it
     * launches a screen and unregisters on the next login outcome event.
     */
    private static final ReloginHandler reloginHandler = new ReloginHandler();

    public static void onMainActivityStarted() {
        mainActivityStarted = true;
    }

    public OgaPassportInfo(
            String account, String userId, String sid, String service,
            String security) {
        super(account, userId, sid, service, security);
    }

    public static OgaPassportInfo build(Context context, String sid) {
        // A null or empty sid falls back to "passportapi", and that value is also stored in the
        // returned object.
        if (TextUtils.isEmpty(sid)) {
            sid = "passportapi";
        }
        Context appCtx = context.getApplicationContext();
        Account account = AccountUtils.getAccount(appCtx);
        // With no account there is nothing to fetch a result for, so relogin may open a login
        // screen and the caller gets null.
        if (account == null) {
            Logger.error("OgaXMPassportInfo", "no xiaomi account");
            relogin();
            return null;
        }
        // build is not meant to run on the main thread. The assertion flags such calls, and the
        // branch after it logs them.
        AssertUtils.assertTrue(!CommonUtils.isMainThread(), "Called in main thread");
        if (CommonUtils.isMainThread()) {
            Logger.verbose("OgaXMPassportInfo", "build in main thread");
        }
        e_2 passport = e_2.a(appCtx);
        h authToken = passport.a(appCtx, sid).a();
        if (authToken == null) {
            Logger.error("OgaXMPassportInfo", "service token result is null");
            return null;
        } else if (authToken.d != h.b_2.ERROR_NONE) {
            if (authToken.d == h.b_2.ERROR_USER_INTERACTION_NEEDED) {
                Logger.error("OgaXMPassportInfo", "service token result error, user interaction needed");
                reloginHandler.startRelogin();
                return null;
            } else {
                Logger.error("OgaXMPassportInfo", "service token result error code = %s",
                        authToken.d);
                return null;
            }
        }
        String userId = authToken.j;
        // When the result carries no user id, the value from a d_2 built on the app context is
        // used instead.
        if (TextUtils.isEmpty(authToken.j)) {
            com.xiaomi.passport.e.d_2 idGetter = new com.xiaomi.passport.e.d_2(appCtx);
            userId = idGetter.a();
        }
        return new OgaPassportInfo(account.name, userId, sid, authToken.b,
                authToken.c);
    }

    /**
     * Passes c(), d() and e() to the h.a_2 builder and hands the built value to e_2. It then
     * fetches a fresh result for service c() and, on ERROR_NONE, passes the result's b and c
     * fields to a and b. Unlike build, the result is returned even when its d code is an error, so
     * callers must check d. Null means there was no account or no result.
     */
    public h login(Context context) {
        Context appCtx = context.getApplicationContext();
        Account account = AccountUtils.getAccount(appCtx);
        if (account == null) {
            Logger.error("OgaXMPassportInfoHelper", "no xiaomi account");
            relogin();
            return null;
        }
        Logger.verbose(this, "got account, will login by %s", account);
        e_2 passport = e_2.a(appCtx);
        passport.a(
                context,
                new h.a_2(c())
                        .a(d())
                        .b(e())
                        .a()).a();
        h result = passport.a(appCtx, c()).a();
        if (result == null) {
            com.xiaomi.b.e.e_2.j("XMPassportInfo", "service token result is null");
            return null;
        } else if (result.d != h.b_2.ERROR_NONE) {
            if (result.d == h.b_2.ERROR_USER_INTERACTION_NEEDED) {
                com.xiaomi.b.e.e_2.j("XMPassportInfo", "service token result error, user interaction needed");
                reloginHandler.startRelogin();
            } else {
                com.xiaomi.b.e.e_2.j("XMPassportInfo", "service token result error code = " + result.d);
            }
        } else {
            a(result.b);
            b(result.c);
        }
        return result;
    }

    /**
     * Opens a relogin screen only after the main activity has started and only when prefs record
     * an earlier login; in every other case it just logs a warning.
     */
    private static void relogin() {
        if (!mainActivityStarted) {
            Logger.warn("OgaXMPassportInfo",
                    "login later, for main activity is not started yet and will be on top later");
            return;
        }
        Context appCtx = AppContextHolder.getAppContext();
        final boolean hasEverLogined = AppPrefs.isLoggedIn(appCtx);
        if (hasEverLogined) {
            reloginHandler.startRelogin();
        } else {
            Logger.warn("OgaXMPassportInfo", "not ever login.");
        }
    }


    /**
     * Both event handlers run on the main thread, unregister this handler and clear the logging-in
     * flag, so a later failure can open a relogin screen again.
     */
    public static class ReloginHandler {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginSuccessMessage(LoginSuccessEvent eventMessage) {
            EventBusProvider.getEventBus().unregister(this);
            LoginSession.getInstance().setLoggingIn(false);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginFailedMessage(LoginFailedEvent eventMessage) {
            EventBusProvider.getEventBus().unregister(this);
            LoginSession.getInstance().setLoggingIn(false);
        }

        /**
         * Synchronized so that two callers cannot both see the flag cleared and open two screens.
         * It registers for the outcome events before launching anything. It picks
         * LoginWithUsernameActivity when no activity is on top or the top one is
         * OgaLoginAccountActivity, and OgaLoginPasswdChangedActivity otherwise, then sets the
         * flag.
         */
        synchronized void startRelogin() {
            Context context = AppContextHolder.getAppContext();
            boolean isLoggingIn = LoginSession.getInstance().isLoggingIn();
            Logger.verbose(this, "start relogin, logging %s", isLoggingIn);
            if (isLoggingIn) {
                Logger.debug("OgaXMPassportInfo", "not to start relogin activity because user is logging in");
            } else {
                BaseActivity actv = BaseActivity.getCurrent();
                EventBusProvider.getEventBus().register(this);
                Logger.verbose(OgaPassportInfo.class, "current top activity %s", actv);
                if (actv == null || actv.getClass() == OgaLoginAccountActivity.class) {
                    Logger.debug("OgaXMPassportInfo", "start from login activity, now start login with username activity");
                    CommonUtils.startActivity(context, new Intent(context, LoginWithUsernameActivity.class));
                } else {
                    CommonUtils.startActivity(context, new Intent(context, OgaLoginPasswdChangedActivity.class));
                }
                LoginSession.getInstance().setLoggingIn(true);
            }
        }
    }
}

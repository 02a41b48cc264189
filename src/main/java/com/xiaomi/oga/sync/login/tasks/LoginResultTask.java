/*
 * Runs the last step of a login as a HostBoundTask bound to the host activity. doInThread calls
 * performLogin, which builds an OgaPassportInfo for "micloud_oga" by one of two e_2 paths;
 * onResult hands that value to onLoginResult. When local data is used, the credentials are passed
 * to c_2 before the build and a nickname is looked up afterwards. A null passport posts
 * LoginFailedEvent. Otherwise the user id is saved, CloudApi gets a LocalRequestEnv built from the
 * passport, LoginSuccessEvent is posted and OgaLoginActivity opens the next screen.
 */
package com.xiaomi.oga.sync.login.tasks;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.cloud.request.CloudApi;
import android.app.Activity;
import android.content.Context;

import com.xiaomi.app.context.profile.p;
import com.xiaomi.app.context.g;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.sync.login.events.LoginFailedEvent;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.e.c_2;

public class LoginResultTask extends com.xiaomi.oga.task.HostBoundTask {

    private final boolean useLocalData;
    /**
     * Used only on the local-data path of performLogin, where it goes to c_2 before the passport
     * is built.
     */
    private final com.xiaomi.b.a.a.a_2 credentials;

    public LoginResultTask(boolean useLocalData, com.xiaomi.b.a.a.a_2 credentials,
                           Activity hostActivity) {
        super(hostActivity);
        this.useLocalData = useLocalData;
        this.credentials = credentials;
        Logger.debug(this, "callLoginResultProcessAsyncTask");
    }

    @Override
    protected Object doInThread(Object hostObject) {
        return performLogin((Activity) hostObject);
    }

    @Override
    protected void onResult(Object hostObject, Object res) {
        // The cast matches performLogin, which returns either an OgaPassportInfo or null.
        onLoginResult((Activity) hostObject, (OgaPassportInfo) res);
    }

    protected OgaPassportInfo performLogin(Activity activity) {
        Context context = AppContextHolder.getAppContext();
        Logger.debug(this, "use local %B", useLocalData);
        OgaPassportInfo passportInfo;
        // With local data, c_2 receives the credentials before OgaPassportInfo.build runs. If the
        // build returns null, the method returns null at once and skips the nickname lookup.
        if (useLocalData) {
            e_2.a(context).d();
            c_2.a(context, credentials);
            passportInfo = OgaPassportInfo.build(context, "micloud_oga");
            if (passportInfo == null) {
                Logger.error(this, "failed to build passport");
                return null;
            }

            // The nickname lookup is best effort. Any exception is printed, the nickname pref is
            // left as it was, and the passport is still returned, so the login goes on.
            try {
                p info = g.a(passportInfo);
                Logger.info(this, "info %s, nickname %s", info.a(), info.b());
                AppPrefs.setLogInUserNickname(AppContextHolder.getAppContext(), info.b());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without local data, no credentials are handed on, and the build result is returned
            // as is, including null.
            e_2.a(context).c();
            passportInfo = OgaPassportInfo.build(AppContextHolder.getAppContext(), "micloud_oga");
        }

        return passportInfo;

    }

    /**
     * A null passport ends the flow with LoginFailedEvent only. No prefs change, CloudApi is left
     * alone and no activity is launched.
     */
    protected void onLoginResult(Activity activity, OgaPassportInfo passportInfo) {
        if (passportInfo == null) {
            Logger.error(this, "login failed");
            EventBusProvider.getEventBus().post(new LoginFailedEvent());

        } else {
            LocalRequestEnv env = new LocalRequestEnv(passportInfo);
            String userId = passportInfo.getUserId();
            // The user id is saved and CloudApi is initialised and given an environment tied to
            // this passport. All of this happens before LoginSuccessEvent is posted and the next
            // activity is launched.
            AppPrefs.setLogInUserId(AppContextHolder.getAppContext(), userId);
            CloudApi.init(AppContextHolder.getAppContext());
            CloudApi.setEnv(env);

            Logger.info(this, "login success");
            EventBusProvider.getEventBus().post(new LoginSuccessEvent());
            OgaLoginActivity.launchNextActivity(activity);

        }
    }
}

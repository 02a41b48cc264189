/*
 * getAccount reads the current account through the passport account manager. PassportSession
 * builds and holds credentials for the fixed service id "micloud_oga". buildLocalToken fetches
 * simple account info, ssInfo and passport info, then installs a LocalRequestEnv on CloudApi for
 * later cloud requests. refreshToken first asks the environment CloudApi currently holds to
 * refresh its passport, then rebuilds the same way.
 */
package com.xiaomi.oga.account;

import com.xiaomi.net.core.AuthException;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.cloud.request.CloudApi;
import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.app.context.profile.g;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.passport.a.b_2;
import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.c.h;

/**
 * Set of methods for managing accounts.
 */
public class AccountUtils {
    public static Account getAccount(final Context context) {
        return e_2.a(context).e();
    }

    public static class PassportSession {
        private h xmSimpleAccountInfo;
        private OgaPassportInfo passportInfo;
        private b_2 ssInfo;

        public h getXmSimpleAccountInfo() {
            return xmSimpleAccountInfo;
        }

        public void buildLocalToken(Context context) {
            buildToken(context, "micloud_oga");
        }

        private void buildToken(final Context context, String serviceToken) {
            Logger.info(this, "build token locally, fast");
            AssertUtils.assertNotNull(TextUtils.isEmpty(serviceToken));

            Context appContext = context.getApplicationContext();
            // Without an account the build stops here, leaving the earlier fields and the CloudApi
            // environment as they were.
            if (AccountUtils.getAccount(appContext) == null) {
                Logger.error("Oga:AccountUtils", "no xiaomi account");
                return;
            }

            // The if below only logs a warning, so the build still continues if it is reached on
            // the main thread.
            AssertUtils.assertTrue(!CommonUtils.isMainThread(), "Called in main thread");
            if (CommonUtils.isMainThread()) {
                Logger.warn("OgaXMPassportInfo.build in main thread");
            }
            this.xmSimpleAccountInfo = e_2.a(appContext).a(appContext, serviceToken).a();

            this.ssInfo = b_2.a(context, serviceToken);
            this.passportInfo = OgaPassportInfo.build(context, serviceToken);
            // The environment wraps the same passportInfo object that getTokenStore returns.
            CloudApi.setEnv(new LocalRequestEnv(passportInfo));
        }

        public void refreshToken(final Context context) {
            doRefreshToken(context, "micloud_oga");
        }

        private void doRefreshToken(final Context context, String serviceToken) {
            try {
                Logger.info(this, "refresh token, time-costing");
                CloudApi.getEnv().refreshPassport();
                buildToken(context, serviceToken);
            } catch (AuthException e) {
                Logger.error(this, "failed to invalidate token");
            }
        }

        /**
         * Returns null until a build has passed the account check.
         */
        public g getTokenStore() {
            return passportInfo;
        }
    }
}

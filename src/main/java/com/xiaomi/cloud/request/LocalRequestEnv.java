/*
 * Supplies CloudHttp with credentials from an OgaPassportInfo built for a service id.
 * getServiceToken returns the passport's security value, which CloudHttp uses as the signing key.
 * buildAuthParams returns the service token plus a user id. When the passport is null, all three
 * public credential methods fail with AuthException. buildAuthParams and refreshPassport first try
 * to rebuild the passport, so a later call may succeed.
 */
package com.xiaomi.cloud.request;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.net.core.AuthException;
import com.xiaomi.net.util.Params;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaPassportInfo;

/**
 * 本地维护
 */
public class LocalRequestEnv implements CloudApi.RequestEnv {
    private OgaPassportInfo passport;
    private String userAgent;

    private String serviceId;

    public LocalRequestEnv() {
        this("micloud_oga");
    }

    /**
     * Builds the passport from the application context. The result may be null, which the private
     * constructor only logs.
     */
    public LocalRequestEnv(String serviceId) {
        this(OgaPassportInfo.build(AppContextHolder.getAppContext(), serviceId));
    }

    /**
     * A passport passed in here is paired with the default service id. rebuildPassport uses that
     * id if the passport turns out to be null.
     */
    public LocalRequestEnv(OgaPassportInfo info) {
        this(info, "micloud_oga");
    }

    private LocalRequestEnv(OgaPassportInfo passportInfo, String serviceId) {
        passport = passportInfo;
        this.serviceId = serviceId;
        if (null == passport) {
            Logger.error("LocalRequestEnv", "passport info is null, serviceId %s", serviceId);
        }
        userAgent = Build.MODEL + "; OGA/";
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public Params<String, String> buildAuthParams() throws AuthException {
        if (null == passport) {
            rebuildPassport();
            throw new AuthException("passportInfo is null");
        }
        Params<String, String> params = new Params<String, String>().add("serviceToken", passport.getServiceToken());

        Logger.debug(this, "servicetoken %s", TextUtils.isEmpty(passport.getServiceToken()) ? "empty" : "present");

        String cUserId = passport.getCUserId();
        // cUserId takes precedence. The plain userId is sent only when cUserId is null or empty.
        if (TextUtils.isEmpty(cUserId)) {
            params.add("userId", passport.getUserId());
        } else {
            params.add("cUserId", cUserId);
        }
        return params;
    }

    public void refreshPassport() throws AuthException {
        if (null == passport) {
            rebuildPassport();
            throw new AuthException("passportInfo is null");
        }
        passport.refresh(AppContextHolder.getAppContext());
    }

    private void rebuildPassport() {
        passport = OgaPassportInfo.build(AppContextHolder.getAppContext(), serviceId);
        Logger.info("LocalRequestEnv", "passport is %s after rebuild %s",
                null == passport ? "null" : "OK", serviceId);
    }

    @Override
    public String getServiceToken() throws AuthException {
        // Unlike buildAuthParams and refreshPassport, this method throws without attempting a
        // rebuild.
        if (null == passport) {
            throw new AuthException("passportInfo is null");
        }
        return passport.getSecurity();
    }
}

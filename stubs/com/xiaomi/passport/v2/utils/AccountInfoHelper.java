// Stand-in for the passport SDK's SIM info helper: the device's SIMs with their activator tokens.
package com.xiaomi.passport.v2.utils;

import android.app.Activity;

import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.sdk.account.data.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoHelper {
    private Activity activity;

    public AccountInfoHelper(Activity activity) {
        this.activity = activity;
    }

    public List<PhoneInfo> getPhoneInfos() {
        List<PhoneInfo> infos = new ArrayList<>();
        if (activity == null) {
            return infos;
        }
        for (String phone : PassportStandIn.simNumbers()) {
            infos.add(new PhoneInfo(phone, PassportStandIn.activatorToken(phone),
                    PassportStandIn.sign("hash|" + phone), "local", ""));
        }
        return infos;
    }

    public void release() {
        activity = null;
    }
}

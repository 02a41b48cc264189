// Stand-in for the passport SNS library's login requests. A code or token is "<sns id>.<signature>"
// as the stand-in's SNS page issues it (SnsIds); an SNS id bound to an account (setting
// oga.passport.sns = "snsId=userId,...") signs that account in, an unbound one must be bound first.
package com.xiaomi.passport.snscorelib.core.request;

import com.xiaomi.account.core.exception.ApiException;
import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.core.exception.SnsException;
import com.xiaomi.passport.snscorelib.core.params.SnsAccountParams;
import com.xiaomi.passport.snscorelib.core.params.SnsLoginParams;
import com.xiaomi.passport.standin.PassportStandIn;

public class SNSRequest {
    public static class SnsBindException extends Exception {
        private final SnsAccountParams params;

        public SnsBindException(SnsAccountParams params) {
            super("sns id not bound");
            this.params = params;
        }

        public SnsAccountParams getSnsBindParameter() {
            return params;
        }
    }

    public static AccountInfo snsLoginByCode(SnsLoginParams params) throws ApiException, SnsException, SnsBindException {
        return login(params.code, params.sid);
    }

    public static AccountInfo snsLoginByAccessToken(SnsLoginParams params)
            throws ApiException, SnsException, SnsBindException {
        return login(params.token, params.sid);
    }

    private static AccountInfo login(String credential, String sid) throws SnsException, SnsBindException {
        int cut = credential == null ? -1 : credential.lastIndexOf('.');
        if (cut <= 0 || !PassportStandIn.sign("sns|" + credential.substring(0, cut)).equals(credential.substring(cut + 1))) {
            throw new SnsException("sns credential not issued here");
        }
        String snsId = credential.substring(0, cut);
        String userId = null;
        for (String pair : System.getProperty("oga.passport.sns", "").split(",")) {
            String[] kv = pair.split("=");
            if (kv.length == 2 && kv[0].trim().equals(snsId)) {
                userId = kv[1].trim();
            }
        }
        if (!PassportStandIn.hasAccount(userId)) {
            throw new SnsBindException(new SnsAccountParams(PassportStandIn.sign("ph|" + snsId), snsId,
                    System.getProperty("oga.server", "https://account.example") + "/pass/sns/bind?openId=" + snsId));
        }
        String token = PassportStandIn.serviceToken(userId, sid);
        return new AccountInfo(userId, PassportStandIn.passToken(userId), sid, token, PassportStandIn.securityOf(token));
    }
}

// Stand-in for the account SDK's passport client: signs in through a notification (verification)
// url this service signed (see LoginRequestManager), giving the user's service token.
package com.xiaomi.account.net;

import android.net.Uri;

import com.xiaomi.passport.standin.PassportStandIn;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PassportClient {
    public static ServiceLoginResult.ServiceLoginInfo loginByUrl(String url, String sid, String deviceId,
                                                                 boolean returnStsUrl)
            throws IOException, AccessDeniedException, AuthException {
        Uri uri = Uri.parse(url);
        String userId = uri.getQueryParameter("userId");
        if (userId == null || !PassportStandIn.sign("notify|" + userId).equals(uri.getQueryParameter("sign"))) {
            throw new AccessDeniedException("url not issued here");
        }
        String token = PassportStandIn.serviceToken(userId, sid == null ? "passportapi" : sid);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serviceToken", token);
        map.put("passportsecurity_ph", PassportStandIn.sign("ph|" + token));
        map.put("passportsecurity_slh", PassportStandIn.sign("slh|" + token));
        return new ServiceLoginResult.ServiceLoginInfo(map);
    }
}

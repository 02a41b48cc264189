// Part of the backend replacement (stands in for the maker's token service): a serviceToken names
// its user and carries an HMAC under a secret (property oga.secret); the ssecurity is derived from
// the token. The account stand-in issues tokens here; the server replacement checks them.
package com.xiaomi.oga.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Tokens {
    private Tokens() {
    }

    public static String serviceToken(String userId) {
        String head = userId + "." + UUID.randomUUID().toString().replace("-", "");
        return head + "." + mac(head);
    }

    public static String security(String serviceToken) {
        return mac("ssecurity:" + serviceToken);
    }

    /** The user id a valid token names, or null. */
    public static String userOf(String serviceToken) {
        if (serviceToken == null) {
            return null;
        }
        int cut = serviceToken.lastIndexOf('.');
        if (cut <= 0 || !mac(serviceToken.substring(0, cut)).equals(serviceToken.substring(cut + 1))) {
            return null;
        }
        return serviceToken.substring(0, serviceToken.indexOf('.'));
    }

    private static String mac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String secret = System.getProperty("oga.secret", "oga-local-backend");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stands in for the cloud SDK's com.xiaomi.net.core.SignatureUtil: encrypts each parameter value
// with the cipher, adds a nonce and an HMAC-SHA256 signature (keyed by the ssecurity) over the
// method, the url path and the sorted encrypted parameters. The server replacement checks it.
package com.xiaomi.net.core;

import com.xiaomi.net.util.Cipher;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtil {
    public static Map<String, String> sign(String method, String url, Map<String, String> params,
            String ssecurity, Cipher cipher) throws ResponseException {
        TreeMap<String, String> signed = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    signed.put(e.getKey(), cipher.encrypt(e.getValue()));
                }
            }
        }
        signed.put("_nonce", UUID.randomUUID().toString());
        signed.put("signature", signature(method, url, signed, ssecurity));
        return signed;
    }

    /** Signature over every entry but "signature" itself. */
    public static String signature(String method, String url, Map<String, String> params, String ssecurity)
            throws ResponseException {
        try {
            StringBuilder sb = new StringBuilder(method.toUpperCase()).append('&').append(new URI(url).getRawPath());
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (!"signature".equals(e.getKey())) {
                    sb.append('&').append(e.getKey()).append('=').append(e.getValue());
                }
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ssecurity.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | java.net.URISyntaxException | RuntimeException e) {
            throw new ResponseException("cannot sign " + url, e);
        }
    }
}

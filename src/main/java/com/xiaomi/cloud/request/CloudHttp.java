/*
 * Performs one signed, encrypted HTTP exchange per call. get and post build a RequestSession and
 * sign the parameters with a Cipher keyed by the environment's service token. They send the
 * request through an HttpClients client together with the environment's auth parameters. The same
 * session then checks the status code and decrypts the body. sign must run before parseResponse,
 * because decryption reuses the cipher that sign creates.
 */
package com.xiaomi.cloud.request;

import com.xiaomi.net.core.AuthException;
import com.xiaomi.net.core.HttpStatusException;
import com.xiaomi.net.core.ResponseException;
import com.xiaomi.net.core.SignatureUtil;
import com.xiaomi.net.util.Cipher;
import com.xiaomi.net.util.Params;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.HttpClients;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CloudHttp {

    /**
     * Holds one request's inputs plus the signed parameters and cipher produced by sign. get and
     * post each create a new session per request.
     */
    private static class RequestSession {
        private Map<String, String> params;

        private String method;

        private String url;

        private Map<String, String> signedParams;

        private Cipher cipher;

        RequestSession(String url, Map<String, String> params, String method) {
            this.url = url;
            this.params = params;
            this.method = method;
        }

        Map<String, String> getSignedParams() {
            return signedParams;
        }

        /**
         * The Cipher object is kept so that parseResponse can decrypt the reply with the same key
         * that was used to sign the request.
         */
        RequestSession sign(String ssecurity) throws ResponseException {
            cipher = new Cipher(ssecurity);
            signedParams = SignatureUtil.sign(method, url, params, ssecurity, cipher);
            return this;
        }

        /**
         * Returns null without throwing when there is no response or no body. On every other path
         * the response is closed before the method returns or throws.
         */
        String parseResponse(Response response) throws ResponseException {
            if (null == response) {
                return null;
            }

            ResponseBody body = response.body();
            if (null == body) {
                response.close();
                return null;
            }
            Logger.debug(this, "http code for %s is %s", url, response.code());
            try {
                checkResponseCode(response);
            } catch (Throwable t) {
                response.close();
                throw t;
            }

            try {
                String content = body.string();
                String result = cipher.decrypt(content);
                Logger.verbose(this, "response of %s %s is %s", url, Logger.formatter.format(signedParams),
                        response);
                return result;
            } catch (IOException e) {
                Logger.warn(this, "failed to decrypt response for %s %s", url, Logger.formatter.format(signedParams), e);
                // This method does not declare IOException, so an IOException from reading or
                // decrypting the body is rethrown unchecked through sneakyThrow. Callers of get
                // and post, which do declare it, still receive the IOException.
                throw sneakyThrow(e);
            } finally {
                response.close();
            }
        }

        // Throws AuthException, HttpStatusException or IOException without declaring them.
        void checkResponseCode(Response response) {
            try {
                int code = response.code();
                // Example: 302 passes as success. 401 becomes an AuthException carrying the
                // WWW-Authenticate and CA-DISABLE-SECONDS headers, 403 becomes an
                // HttpStatusException, and 500 becomes an IOException.
                switch (code) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                        // OK
                        return;
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        AuthException ae = new AuthException(
                                "authentication failure for get, code: " + code);
                        ae.setWwwAuthenticate(response.header("WWW-Authenticate"));
                        ae.setCaDisableSeconds(response.header("CA-DISABLE-SECONDS"));
                        throw ae;
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        throw new HttpStatusException(code,
                                "access denied, encrypt error or user is forbidden to access the resource");
                    default:
                        Logger.info(this, "http status error: " + code);
                        throw new IOException("unexpected http res code: " + code);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static String get(CloudApi.RequestEnv env, String url, Map<String, String> params)
            throws AuthException, ResponseException, HttpStatusException, IOException {
        // Signing happens first, so a missing passport fails with AuthException before any client
        // or network work starts.
        RequestSession session = new RequestSession(url, params, "GET").sign(env.getServiceToken());
        HttpClients.SharedClient client = HttpClients.getClient(20, 20, 20);

        Params<String, String> closeableParams = env.buildAuthParams();
        Map<String, String> signedParams = session.getSignedParams();

        Response response = HttpClients.getWithHeaders(client, url, signedParams, closeableParams);
        return session.parseResponse(response);
    }

    public static String post(CloudApi.RequestEnv env, String url, Map<String, String> params)
            throws AuthException, ResponseException, HttpStatusException, IOException {
        RequestSession session = new RequestSession(url, params, "POST").sign(env.getServiceToken());
        // POST passes larger values than GET (40 against 20) for the first two client settings.
        HttpClients.SharedClient client = HttpClients.getClient(40, 40, 20);
        Params<String, String> closeableParams = env.buildAuthParams();
        Map<String, String> signedParams = session.getSignedParams();

        Response response = HttpClients.postWithHeaders(client, url, signedParams, closeableParams);

        return session.parseResponse(response);
    }
}

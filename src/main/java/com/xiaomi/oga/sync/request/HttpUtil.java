/*
 * Sends cloud requests through CloudHttp with retries and passport refresh, then turns the
 * response body into a result or into WebView cookies. Every request path calls
 * params.checkParams() and then retryHttp, which wraps one GET or POST in a RetryWrapper. IO
 * errors retry at once, auth errors refresh the passport and retry after five seconds, and other
 * HTTP or response errors stop the job. The static sTimeMarker and sLastRefreshEnv are shared by
 * all calls, so a repeat auth failure on the same env soon after a refresh fails instead of
 * refreshing again.
 */
package com.xiaomi.oga.sync.request;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.app.context.profile.g;
import com.xiaomi.net.core.AuthException;
import com.xiaomi.net.core.HttpStatusException;
import com.xiaomi.net.core.ResponseException;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.request.CloudHttp;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.passport.c.h;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    public static final String TAG = "Oga:HttpUtil";

    /**
     * Delay of 5000 ms before the retry that follows a passport refresh, handed to
     * RetriableException.
     */
    private static final long AUTH_RETRY_TIME = TimeUnit.SECONDS.toMillis(5);
    /**
     * Shared by every call and thread; holds the time of the most recent passport refresh.
     */
    private static TimeMarker sTimeMarker = new TimeMarker();
    /**
     * Env refreshed most recently, compared by identity with the failing env; the weak reference
     * does not keep that env alive.
     */
    private static WeakReference<LocalRequestEnv> sLastRefreshEnv;

    /**
     * Uses elapsedRealtime, which is monotonic and keeps counting through deep sleep, so
     * wall-clock changes do not move the window.
     */
    private static class TimeMarker {
        private long refreshTokenTime;

        private long getTime() {
            return SystemClock.elapsedRealtime();
        }

        private void markRefreshTime() {
            refreshTokenTime = getTime();
        }

        /**
         * True while the last mark is less than 5000 ms away; for example, a mark at 100000 ms
         * reads as near at 104999 ms but not at 105000 ms.
         */
        private boolean isNearTime() {
            return Math.abs(getTime() - refreshTokenTime) < TimeUnit
                    .SECONDS.toMillis(5);
        }
    }

    @Deprecated
    public static <T> T requestFromXiaomi(RequestParams params, JsonParser<T> parser)
            throws UnretriableException, InterruptedException {
        // Uses CloudApi's default env, with the response code check on.
        return requestWithEnv(CloudApi.getEnv(), params, parser);
    }

    /**
     * Parses the body; with needCheckCode set, a missing "code" or any code other than 0 raises
     * UnretriableException carrying the raw body, so {"code":3} fails and {"code":0} passes.
     */
    private static JSONObject convertToJsonObject(String result, boolean needCheckCode)
            throws UnretriableException {
        try {
            JSONObject jo = new JSONObject(result);
            if (needCheckCode) {
                int code = jo.getInt("code");
                if (code != 0) {
                    throw new UnretriableException(result);
                }
            }
            return jo;
        } catch (JSONException e) {
            throw new UnretriableException(result);
        }
    }

    @NonNull
    public static <DataType> DataTypeWrapper<DataType> requestWith(RequestParams params,
            Type type) throws UnretriableException, InterruptedException {
        // Uses CloudApi's default env and skips the code check, so callers read isSuccess() on the
        // wrapper; type must describe a DataTypeWrapper, because Gson's result is assigned to one.
        params.checkParams();
        String result = retryHttp(CloudApi.getEnv(), params);
        return parseResponseData(type, result);
    }

    @NonNull
    private static <DataType> DataTypeWrapper<DataType> parseResponseData(
            Type type, String result) {
        Gson gson = new Gson();
        DataTypeWrapper<DataType> gsonResult = gson.fromJson(result, type);
        if (gsonResult == null) { // gson returns null for an empty json string.
            // Gives a wrapper with code -1, so callers get isSuccess() false instead of null.
            gsonResult = new DataTypeWrapper<>();
            gsonResult.code = -1;
        }
        return gsonResult;
    }

    /**
     * Returns a non-empty body or throws. RetryWrapper allows three attempts; when all three end
     * in RetriableException, result stays unset and the empty check below turns that into
     * UnretriableException.
     */
    private static String retryHttp(final LocalRequestEnv requestEnv, final RequestParams params)
            throws UnretriableException, InterruptedException {

        Logger.debug(TAG, "http util url %s, params: %s", params.getUrl(),
                params.getParams());
        // Holder lets the anonymous task pass the body back, because the locals it captures must
        // be final.
        final XWrapper<String> result = new XWrapper<>();
        new RetryWrapper() {
            @Override
            protected void doRetriableTask() throws RetriableException, UnretriableException,
                    InterruptedException {
                try {
                    // Runs before every attempt, not once per job.
                    params.checkCondition();
                    switch (params.getMethod()) {
                        case GET: {
                            final String get = CloudHttp.get(requestEnv, params.getUrl(),
                                    params.getParams());
                            result.set(get);
                            break;
                        }
                        case POST:
                            final String post = CloudHttp.post(requestEnv, params.getUrl(),
                                    params.getParams());
                            result.set(post);
                            break;
                        // Any other method leaves result unset, which ends as UnretriableException
                        // after the loop.
                        default:
                            break;
                    }
                } catch (IOException e) {
                    // An IOException raised because the thread was interrupted ends the job
                    // instead of retrying it.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("interrupted when secure get");
                    }
                    // A delay of 0 starts the next attempt immediately.
                    throw new RetriableException("IOException when secure get",
                            0); // request continuously
                } catch (HttpStatusException e) {
                    throw new UnretriableException(e);
                } catch (AuthException e) {
                    // A second auth failure on the same env within five seconds of refreshing it
                    // stops the job instead of refreshing again.
                    final boolean sameRefreshToken = sLastRefreshEnv != null
                            && sLastRefreshEnv.get() == requestEnv && sTimeMarker.isNearTime();
                    if (sameRefreshToken) {
                        Logger.warn(this, "same refresh token ignored.");
                        throw new UnretriableException(e);
                    }
                    Logger.warn(TAG, "authentication failure %s, will refresh token",
                            params.getUrl(), e);
                    try {
                        // The mark is set before refreshing, so the window starts even if
                        // refreshPassport throws.
                        sTimeMarker.markRefreshTime();
                        sLastRefreshEnv = new WeakReference<>(requestEnv);
                        requestEnv.refreshPassport();
                        // Only the micloud_oga service posts the refresh on the event bus.
                        if ("micloud_oga".equals(requestEnv.getServiceId())) {
                            EventBusProvider.getEventBus().post(new RefreshTokenMsg(true));
                        }
                    } catch (AuthException e1) {
                        // A failed refresh is only logged; the retry below is still scheduled.
                        Logger.error(this, "failed to refresh token", e1);
                    }
                    throw new RetriableException("authentication error, refresh token and retry",
                            AUTH_RETRY_TIME);
                } catch (ResponseException e) {
                    throw new UnretriableException(e);
                }
            }
        }.doJob();
        // Covers both null, where no attempt set a body, and an empty body.
        if (TextUtils.isEmpty(result.get())) {
            throw new UnretriableException("result is null");
        } else {
            Logger.debug(TAG, "http util url %s, result %s", params.getUrl(),
                    result.get());
            return result.get();
        }
    }

    public static <T> T requestWithEnv(final LocalRequestEnv requestEnv,
            final RequestParams params, final JsonParser<T> parser)
            throws UnretriableException, InterruptedException {
        return requestWithEnv(requestEnv, params, parser, true);
    }

    /**
     * With a null parser the raw body comes back through an unchecked cast, so T must then be
     * String; needCheckCode applies only when a parser is given.
     */
    public static <T> T requestWithEnv(final LocalRequestEnv requestEnv,
            final RequestParams params, final JsonParser<T> parser, boolean needCheckCode)
            throws UnretriableException, InterruptedException {
        params.checkParams();
        String result = retryHttp(requestEnv, params);
        if (parser == null) {
            Logger.debug(TAG, "http util url %s, result %s", params.getUrl(),
                    result);
            return (T) result;
        } else {
            Logger.debug(TAG, "http util url %s, result %s", params.getUrl(),
                    result);
            return parser.parse(convertToJsonObject(result, needCheckCode));
        }
    }

    public static <T> T requestForFeedBack(final RequestParams params, final JsonParser<T> parser)
            throws UnretriableException, InterruptedException {
        // Uses the feedback service env with the code check off, so these responses are not
        // rejected over their code field.
        return requestWithEnv(new LocalRequestEnv("miuifeedbackapi"), params, parser, false);
    }

    /**
     * @param context     context.
     * @param url         Cookie need to be configured.
     * @param refreshYoke If refresh Yoke(ServiceToken).
     * @return if login.
     */
    public static boolean setCookie(Context context, String url,
            boolean refreshYoke) {
        // A logged-out user gets false, and cookies already in the store are left as they are.
        if (!AppPrefs.isLoggedIn(context)) {
            return false;
        }
        AccountUtils.PassportSession passportSession = new AccountUtils.PassportSession();
        // refreshYoke fetches a fresh token; otherwise the locally stored token is built.
        if (refreshYoke) {
            passportSession.refreshToken(context);
        } else {
            passportSession.buildLocalToken(context);
        }
        return setCookie(context, url, passportSession.getXmSimpleAccountInfo(),
                passportSession.getTokenStore());
    }

    /**
     * Removes every cookie in the app's WebView cookie store, not only the ones set here.
     */
    public static void clearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Replaces all WebView cookies with account cookies for url. It returns true only when
     * tokenInfo and tokenStore are present and serviceToken is non-empty; the cookies are still
     * written when serviceToken is empty.
     */
    public static boolean setCookie(Context context, String url, h tokenInfo,
            g tokenStore) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing comes first, so a null tokenInfo or tokenStore leaves the store empty.
        cookieManager.removeAllCookie();
        if (tokenInfo != null && tokenStore != null) {
            cookieManager.setCookie(url, "userId=" + tokenStore.getUserId() + "; Domain=" + "cloud" +
                    ".example; Path=/");
            String serviceToken = tokenInfo.b;
            // Logs only whether the token is present, never its value.
            Logger.debug(TAG, "hybrid serviceToken present = %s", !StringUtils.isEmpty(serviceToken));
            cookieManager.setCookie(url, "serviceToken=" + serviceToken +
                    "; Domain=" + "cloud" +
                    ".example; Path=/");
            cookieManager.setCookie(url, "micloud_oga_ph=" +
                    tokenInfo.i +
                    "; Domain=" + "cloud" +
                    ".example; Path=/");
            // slh and micloud_oga_slh carry the same value under two names.
            cookieManager.setCookie(url, "slh=" +
                    tokenInfo.h_2 +
                    "; Domain=" + "cloud.example; Path=/");
            cookieManager.setCookie(url, "micloud_oga_slh=" +
                    tokenInfo.h_2 +
                    "; Domain=" + "cloud" +
                    ".example; Path=/");
            Logger.debug(TAG, "setCookie %s", url);
            return !StringUtils.isEmpty(serviceToken);

        } else {
            Logger.error(TAG, "Service token result is null!");
            return false;
        }
    }

    /**
     * Gson target for {"code": n, "data": ...}. code stays 0 when the field is absent, so a body
     * without code counts as success.
     */
    public static class DataTypeWrapper<DataType> {
        @SerializedName("code")
        int code;
        @SerializedName("data")
        DataType data;

        public boolean isSuccess() {
            return code == 0;
        }

        public DataType getData() {
            return data;
        }
    }
}

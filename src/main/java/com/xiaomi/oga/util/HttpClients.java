/*
 * Runs blocking form POST and query GET requests through OkHttp clients that are shared per
 * timeout triple, so requests with the same timeouts reuse one connection pool and dispatcher.
 * obtainClient first checks the most recently built client, then a synchronized cache keyed by
 * TimeoutConfig, and only then builds a new client. Cookies passed to the WithHeaders methods go
 * into a static store that every client's cookie jar reads on each request. Those cookies
 * therefore apply to later requests on any client until they are replaced. Each request carries a
 * client version header, and its elapsed time is reported to analytics in 50 ms buckets.
 */
package com.xiaomi.oga.util;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.analytics.StatisUtil.StatisCategory;
import com.xiaomi.oga.task.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 共用一个okhttpclient,使用okhttpclient的连接池及线程池
 */

public class HttpClients {

    // 使用静态的子需要同步
    private static final Map<String, String> cookieStore = CollectionUtils.newMap(3);
    /**
     * Holds the last client that obtainClient built, as a fast path for repeated calls with the
     * same timeouts. It is volatile so that other threads see the published reference.
     */
    private static volatile SharedClient sharedClient;
    /**
     * Read 40 s, connect 40 s, write 20 s, in the constructor's argument order.
     */
    private static final TimeoutConfig defaultConfig = new TimeoutConfig(40, 40, 20);
    /**
     * Holds each client built so far, keyed by TimeoutConfig values that compare equal.
     */
    private static Map<TimeoutConfig, SharedClient> clientCache = Collections.synchronizedMap(CollectionUtils.<TimeoutConfig, SharedClient>newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000));

    public static SharedClient getDefaultClient() {
        return obtainClient(defaultConfig);
    }

    public static SharedClient getClient(int readTimeout, int connectTimeout, int writeTimeout) {
        return obtainClient(new TimeoutConfig(readTimeout, connectTimeout, writeTimeout));
    }

    /**
     * Example: if getClient(10, 10, 10) runs after the default client exists, it misses the fast
     * path and the cache. It then builds a new client, makes it sharedClient and caches it. A
     * later getDefaultClient misses the fast path but finds the 40/40/20 client in the cache.
     */
    private static SharedClient obtainClient(TimeoutConfig timeoutConfig) {
        SharedClient current = sharedClient;
        if (current != null && isConfigMatching(timeoutConfig, current)) {
            return current;
        }
        SharedClient cachedClient = clientCache.get(timeoutConfig);
        if (cachedClient != null) {
            return cachedClient;
        }
        SharedClient newClient = new SharedClient(timeoutConfig);
        sharedClient = newClient;
        clientCache.put(timeoutConfig, newClient);
        return newClient;
    }

    private static boolean isConfigMatching(TimeoutConfig timeoutConfig, SharedClient sharedClient) {
        return timeoutConfig.equals(sharedClient.getConfig());
    }

    public static Response post2(String url, @NonNull Map<String, String> params) {
        SharedClient client = getDefaultClient();
        return postWithClient(client, url, params);
    }

    /**
     * Returns the response even when its status is not 2xx, so the caller must check the status
     * and close the body. It returns null when building or executing the request throws, including
     * the IllegalArgumentException that Request.Builder.url raises for a malformed URL.
     */
    public static Response postWithClient(SharedClient client, String url, @NonNull Map<String, String> params) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // An empty params map yields a POST with an empty form body.
            if (CollectionUtils.isNotEmpty(params)) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder requestBuilder = new Request.Builder();
            Request request = addDefaultHeaders(requestBuilder.url(url).post(builder.build())).build();
            Call call = client.getClient().newCall(request);
            // Timing starts after the request is built, so it covers only execution. Nothing is
            // reported when execute throws, because finish is skipped.
            ConnectProfiler profiler = new ConnectProfiler();
            profiler.start();
            Response response = call.execute();
            profiler.finish(url);
            if (!response.isSuccessful()) {
                Logger.e("OkHttpClientShared", "http failed to post http %s, code %s", url, response.code());
            }
            return response;
        } catch (Exception exp) {
            Logger.e("OkHttpClientShared", "http failed to post http %s", url, exp);
            return null;
        }
    }

    /**
     * The cookies go into the global store before posting, so they also go with later requests
     * from any client.
     */
    public static Response postWithHeaders(SharedClient client, String url, @NonNull Map<String, String> params, Map<String, String> cookies) {
        updateHeaders(cookies);
        return postWithClient(client, url, params);
    }

    /**
     * Replaces the whole cookie store rather than merging into it. A null or empty map leaves the
     * previous cookies in place.
     */
    private static void updateHeaders(Map<String, String> cookies) {
        if (CollectionUtils.isNotEmpty(cookies)) {
            synchronized (cookieStore) {
                cookieStore.clear();
                cookieStore.putAll(cookies);
            }
        }
    }

    public static Response getWithHeaders(SharedClient client, String url, @Nullable Map<String, String> params, Map<String, String> cookies) {
        updateHeaders(cookies);
        return getWithClient(client, url, params);
    }

    public static Response get(String url, @Nullable Map<String, String> params) {
        SharedClient client = getDefaultClient();
        return getWithClient(client, url, params);
    }

    /**
     * Catches only IOException, unlike postWithClient. Returns null when execute throws, and still
     * reports the host's timing in that case.
     */
    public static Response getWithClient(SharedClient client, String url, @Nullable Map<String, String> params) {
        HttpUrl httpUrl = buildUrl(url, params);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = addDefaultHeaders(requestBuilder.url(httpUrl)).build();
        ConnectProfiler profiler = new ConnectProfiler();
        profiler.start();
        Call call = client.getClient().newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            Logger.e("OkHttpClientShared", "http failed to get http %s", url, e);
        }
        profiler.finish(httpUrl.host());

        if (response == null || !response.isSuccessful()) {
            Logger.e("OkHttpClientShared", "http failed to post http %s, code %s", url, (response == null ? -1 : response.code()));
        }
        return response;
    }

    @NonNull
    private static HttpUrl buildUrl(String url, @Nullable Map<String, String> params) {
        // HttpUrl.parse returns null for a URL it cannot parse, so such input throws
        // NullPointerException here rather than returning null.
        HttpUrl.Builder httpUrlBuiler = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes each key and value. Parameters appear in the
                // map's iteration order.
                httpUrlBuiler.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuiler.build();
    }

    private static Request.Builder addDefaultHeaders(Request.Builder builder) {
        builder.addHeader("Oga-Client-Version", ManifestDataUtil.getUserAgent());
        return builder;
    }

    /**
     * Times one call with the monotonic elapsed-time clock, so changes to the wall clock do not
     * distort the result. start must run before finish on the same instance.
     */
    private static class ConnectProfiler {

        private long startTime;

        void start() {
            startTime = now();
        }

        void finish(String host) {
            // Integer division groups the duration into 50 ms buckets: 0–49 ms gives 0, 149 ms
            // gives 2 and 150 ms gives 3.
            long fifty = (now() - startTime) / 50;
            StatisUtil.getInstance().reportEventWithCategory("ConnectProfiler", StatisCategory.DEV,
                    new ParamBuilder().putString("host", host).putLong("fifty", fifty).getParams());
        }

        private static long now() {
            return SystemClock.elapsedRealtime();
        }
    }


    /**
     * The key for the client cache. equals and hashCode both cover all three fields, so two
     * configs built from the same numbers find the same cached client.
     */
    private static class TimeoutConfig {
        int readTimeoutSeconds;
        int connectTimeoutSeconds;
        int writeTimeoutSeconds;

        TimeoutConfig(int readTimeoutSeconds, int connectTimeoutSeconds, int writeTimeoutSeconds) {
            this.readTimeoutSeconds = readTimeoutSeconds;
            this.connectTimeoutSeconds = connectTimeoutSeconds;
            this.writeTimeoutSeconds = writeTimeoutSeconds;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o){
                return true;
            }
            if (o == null || getClass() != o.getClass()){
                return false;
            }

            TimeoutConfig that = (TimeoutConfig) o;

            if (readTimeoutSeconds != that.readTimeoutSeconds){
                return false;
            }
            if (connectTimeoutSeconds != that.connectTimeoutSeconds) {
                return false;
            }
            return writeTimeoutSeconds == that.writeTimeoutSeconds;

        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 combination. For example, (40, 40, 20) gives
            // (40*31+40)*31+20 = 39700.
            int result = readTimeoutSeconds;
            result = 31 * result + connectTimeoutSeconds;
            result = 31 * result + writeTimeoutSeconds;
            return result;
        }
    }

    /**
     * Wraps one OkHttpClient built for one timeout triple. Its dispatcher runs on the shared CPU
     * executor, and its cookie jar reads the static cookie store.
     */
    public static class SharedClient {
        private volatile OkHttpClient client;
        private TimeoutConfig config;

        private SharedClient(TimeoutConfig timeoutConfig) {
            config = timeoutConfig;
            // The dispatcher only runs asynchronous calls on the executor; the execute calls in
            // this class run on the caller's own thread.
            client = new OkHttpClient.Builder().
                    readTimeout(timeoutConfig.readTimeoutSeconds, TimeUnit.SECONDS).
                    connectTimeout(timeoutConfig.connectTimeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutConfig.writeTimeoutSeconds, TimeUnit.SECONDS).
                            dispatcher(new Dispatcher(ThreadPoolManager.getCpuExecutor()))
                    .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Cookies from responses are only logged, not stored, so the store changes
                    // only through updateHeaders.
                    saveCookies(cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // Builds a fresh cookie list from the store for each request. It holds the
                    // store's lock so updateHeaders cannot change the store during iteration.
                    List<Cookie> cookies = new ArrayList<>();
                    synchronized (cookieStore) {
                        for (Map.Entry<String, String> cookieEntry : cookieStore.entrySet()) {
                            Cookie.Builder builder = new Cookie.Builder();
                            builder.name(cookieEntry.getKey()).value(cookieEntry.getValue());
                            // Every cookie gets the same fixed domain, whatever the request URL
                            // is.
                            builder.domain("service.example");
                            Cookie cookie = builder.build();
                            cookies.add(cookie);
                        }
                    }
                    // 上报一个log
                    saveCookies(cookies);
                    return cookies;
                }
            }).build();
        }

        /**
         * Logs each cookie's name, domain and path, but not its value.
         */
        private void saveCookies(List<Cookie> cookies) {
            if (CollectionUtils.isEmpty(cookies)) {
                return;
            }
            for (Cookie cookie : cookies) {
                Logger.log(this, "Cookie name %s, domain %s, path %s",
                        cookie.name(), cookie.domain(), cookie.path());
            }
        }

        public OkHttpClient getClient() {
            return client;
        }

        TimeoutConfig getConfig() {
            return config;
        }
    }

}

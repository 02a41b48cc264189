/*
 * SimpleTask that fetches the cloud config: compute calls fetchInBackground, which calls
 * requestConfig to build a Retrofit client and block on a GET to configs with the given eTag and
 * clientOs 0. The JSON envelope is parsed with Gson, and its data field is the result. onResult
 * then passes a null result to onFailure and any other result to onSuccess, so every error path
 * inside requestConfig ends as a failure.
 */
package com.xiaomi.oga.config;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.SimpleTask;

import com.xiaomi.oga.sync.request.RequestParams;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.net.SocketTimeoutException;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;

public class CloudConfigFetcher extends SimpleTask {
    private final String etag;
    private FetchCallback callback;

    /**
     * A null callback is allowed; the result is then dropped in notifyResult.
     */
    public CloudConfigFetcher(String etag, FetchCallback callback) {
        this.callback = callback;
        this.etag = etag;
    }

    protected CloudConfig fetchInBackground() {
        return requestConfig();
    }

    @Override
    protected void onResult(Object result) {
        notifyResult((CloudConfig) result);
    }

    @Override
    protected Object compute() {
        return fetchInBackground();
    }

    protected void notifyResult(CloudConfig result) {
        if (callback != null) {
            if (result == null) {
                callback.onFailure();
            } else {
                callback.onSuccess(result);
            }
        }
    }

    private CloudConfig requestConfig() {
        Logger.debug(this, "Get cloud config url");
        String url = RequestParams.server("https://config.example/api/public/v1");
        // Retrofit rejects a base URL without a trailing slash, so one is appended when missing.
        if (!url.endsWith("/")) {
            url += "/";
        }
        ConfigService retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigService.class);
        Observable<ResponseBody> configCall = null;
        try {
            configCall = retrofit.fetchConfigs(etag, 0);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        }

        if (null == configCall)
            return null;

        // get blocks the calling thread until the response arrives, which is why this runs inside
        // the task's compute step.
        Future<ResponseBody> response = configCall.toFuture();

        try {
            String res = response.get().string();
            Logger.debug(this, "Get cloud config raw response %s", res);
            CloudConfigResult result = new Gson().fromJson(res, CloudConfigResult.class);
            Logger.debug(this, "Get cloud config raw res %s", result);
            // data is null when the JSON has no "data" field, and notifyResult reports that as a
            // failure; a null parse result throws here and is caught below, also giving null.
            return result.data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private interface ConfigService {
        @GET("configs")
        Observable<ResponseBody> fetchConfigs(@Query("eTag") String eTag, @Query("clientOs") int clientOs)
                throws SocketTimeoutException;
    }

    private class CloudConfigResult {
        @SerializedName("data")
        CloudConfig data;

        @Override
        public String toString() {
            return "CloudConfigResult{" +
                    "data=" + data +
                    '}';
        }
    }

    public interface FetchCallback {
        void onSuccess(@NonNull CloudConfig result);

        void onFailure();
    }
}

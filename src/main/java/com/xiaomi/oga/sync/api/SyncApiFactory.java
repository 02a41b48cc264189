/*
 * Builds the Retrofit client for the log-file endpoints, with the base URL from
 * RequestParams.server and RxJava 2 call adapters.
 */
package com.xiaomi.oga.sync.api;

import com.xiaomi.oga.sync.request.RequestParams;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class SyncApiFactory {
    public static SyncLogfileApi createSyncApi() {
        String baseUrl = RequestParams.server("http://api.example/mic/oga/public/v1");
        // Retrofit requires a base URL ending in a slash, so one is appended when it is missing.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(SyncLogfileApi.class);
    }
}

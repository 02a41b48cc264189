package com.xiaomi.oga.sync.api;

import e.a.a.h;
import e.n;

public class SyncApiFactory {
    public static SyncLogfileApi createSyncApi() {
        String baseUrl = "http://api.example/mic/oga/public/v1";
        // Without a trailing "/", relative endpoint paths would replace the last base segment
        // ("v1") instead of being appended.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }

        n retrofit = new n.a_2()
                .a(baseUrl)
                .a(h.a())
                .a();

        return retrofit.a(SyncLogfileApi.class);
    }
}

package com.xiaomi.oga.sync.api;

import c.a.e_2;

import e.b.o;
import e.b.s;
import e.b.t;

import okhttp3.ResponseBody;

/**
 * create logfile, commit logfile
 */
public interface SyncLogfileApi {
    /**
     * Paths have no leading slash, so they resolve under the base URL built in SyncApiFactory,
     * which always ends with "/".
     */
    @o(a = "user/{userId}/logfile/create")
    e_2<ResponseBody> createLogfile(@s(a = "userId") String userId,
                                            @t(a = "deviceId") String deviceId,
                                            @t(a = "fileName") String fileName,
                                            @t(a = "clientOS") int clientOS,
                                            @t(a = "sha1")String sha1,
                                            @t(a = "storage")String storage);

    @o(a = "user/{userId}/logfile/commit")
    e_2<ResponseBody> commitLogfile(@s(a = "userId") String userId, @t(
            a = "fallbackId") String fallbackId, @t(a = "storage") String storage);
}

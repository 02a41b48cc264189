/*
 * Declares the two log-file endpoints as Retrofit POST calls that return Observable raw response
 * bodies, with the user id in the path and every other value as a query parameter.
 */
package com.xiaomi.oga.sync.api;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

/**
 * create logfile, commit logfile
 */
public interface SyncLogfileApi {
    /**
     * The {userId} placeholder is filled from the userId argument, and Retrofit URL-encodes path
     * and query values.
     */
    @POST("user/{userId}/logfile/create")
    Observable<ResponseBody> createLogfile(@Path("userId") String userId,
                                            @Query("deviceId") String deviceId,
                                            @Query("fileName") String fileName,
                                            @Query("clientOS") int clientOS,
                                            @Query("sha1")String sha1,
                                            @Query("storage")String storage);

    @POST("user/{userId}/logfile/commit")
    Observable<ResponseBody> commitLogfile(@Path("userId") String userId, @Query("fallbackId") String fallbackId, @Query("storage") String storage);
}

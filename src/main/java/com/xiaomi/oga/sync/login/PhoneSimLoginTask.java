/*
 * Runs in the background to route a user who has not logged in from the launching activity to
 * OgaLoginActivity, filled in with an album's cover and nickname when the server reports one. It
 * first asks the server whether the device account has an album. If not, it asks about each SIM's
 * phone number and token in turn. A match stores its album id in prefs and opens the login screen
 * with that path's login type. When no SIM matches, the screen opens without extras. Every path
 * except an interrupted SIM read finishes the activity. start keeps a weak reference to the newest
 * task and cancels the previous one, and onResult drops the activity reference.
 */
package com.xiaomi.oga.sync.login;

import com.xiaomi.cloud.exception.UnretriableException;
import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.xiaomi.app.context.profile.b_2;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.passport.accountmanager.e_2;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. Check whether account is present, if so, get the binded album.
 * 2. Can not find any account, get phone sim and check whether album exists for this phone sim.
 */
public class PhoneSimLoginTask extends SimpleTask<Boolean> {
    /**
     * Set by the constructor and cleared in onResult. Every intent is built from it, and it is
     * finished after a screen is opened.
     */
    private Activity activity;
    private String coverUrl;
    private String nickname;
    /**
     * A weak reference, so a finished task can be collected. start reads it only to cancel the
     * previous task before replacing it.
     */
    private static WeakReference<PhoneSimLoginTask> currentTask;

    private PhoneSimLoginTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the new task and cancels the one recorded before it, but does not run the new task
     * itself. Synchronized so two concurrent calls cannot both miss each other's task.
     */
    public static synchronized PhoneSimLoginTask start(Activity activity) {
        PhoneSimLoginTask newTask = new PhoneSimLoginTask(activity);
        // On the first call there is nothing to cancel. On later calls the previous task is
        // cancelled only if it has not been collected yet.
        if (currentTask == null) {
            currentTask = new WeakReference<>(newTask);
        } else {
            PhoneSimLoginTask lastTask = currentTask.get();
            if (lastTask != null) {
                lastTask.cancel(true);
            }
            currentTask = new WeakReference<>(newTask);
        }
        return newTask;
    }

    @Override
    protected Boolean compute() {
        return loginInBackground();
    }

    /**
     * Always returns null, whatever the outcome, so onResult never learns whether a screen was
     * opened. An already logged-in user skips all lookups.
     */
    protected Boolean loginInBackground() {
        if (!AppPrefs.isLoggedIn(activity)) {
            fetchSystemAccount();
        }
        return null;
    }

    @Override
    protected void onResult(Boolean result) {
        Logger.debug("Oga:GetPhoneSimTask", "Check whether quit looper can reach onResult");
        UiUtils.dismissProgressDialog();
        // Dropping the reference lets the activity be collected once the task has ended.
        activity = null;
    }

    /**
     * Waits on phoneFuture.get() for the SIM list, then queries the server for each SIM in order
     * and stops at the first one reported to have an album. The callback only logs; the SIM list
     * comes from the future.
     */
    private void fetchPhoneSim() {
        Logger.debug("Oga:GetPhoneSimTask", "doing get phone sim");
        com.xiaomi.passport.f.a.a_2 fetcher = new com.xiaomi.passport.f.a.a_2(activity);
        com.xiaomi.passport.f.a.a_2.a_3 dualSimCallBack = new com.xiaomi.passport.f.a.a_2.a_3() {
            @Override
            public void a(b_2 sim0, b_2 sim1) {
                Logger.debug("Oga:GetPhoneSimTask", "phone callback on dual sim");
            }

            @Override
            public void a(b_2 simInfo) {
                Logger.debug("Oga:GetPhoneSimTask", "phone callback on single sim");
            }

            @Override
            public void a() {
                Logger.debug("Oga:GetPhoneSimTask", "phone callback on none sim");
            }
        };
        com.xiaomi.passport.d.c_2<List<b_2>> phoneFuture =
                fetcher.a(dualSimCallBack, false);
        try {
            List<b_2> simInfo = phoneFuture.get();
            // Checked after the wait, so a task replaced by a newer start opens no screen.
            if (isCancelled()) {
                return;
            }
            Logger.debug("Oga:GetPhoneSimTask", "Activator phone");
            StringBuilder simDisplay = new StringBuilder();
            simDisplay.append("[");
            if (CollectionUtils.isNotEmpty(simInfo)) {
                for (b_2 sim : simInfo) {
                    // sim.a is only logged; sim.b and sim.c are sent as the phone and tokenStr
                    // parameters.
                    simDisplay.append(sim.a).append(", ");
                    AlbumStatus albumStatus = queryPhoneStatus(sim.b, sim.c);
                    // Stops the loop when a newer task cancelled this one or the thread was
                    // interrupted, so no later SIM is queried and no screen is opened.
                    if (isCancelled() || Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // A null status, from a failed request or a response without data, counts as
                    // no album, and the next SIM is tried.
                    if (albumStatus != null && albumStatus.isHasAlbum()) {
                        coverUrl = albumStatus.getCoverUrl();
                        nickname = albumStatus.getName();
                        AppPrefs.setCurrentAlbum(activity, albumStatus.getAlbumId());
                        break;
                    }
                }
                // Tests coverUrl rather than the match itself. A matched album whose cover url is
                // missing falls through to the plain login screen, even though its album id was
                // already saved.
                if (CollectionUtils.isNotEmpty(coverUrl)) {
                    startLogin("key_login_sim");
                    return;
                }
            }
            simDisplay.append("]");
            Logger.debug("Oga:GetPhoneSimTask", "phone sim got succ : %s", simDisplay.toString());
        } catch (InterruptedException e) {
            Logger.error("Oga:GetPhoneSimTask", "InterruptedException", e);
            // Restores the interrupt flag and returns before the fallback screen, so an
            // interrupted task leaves the activity open.
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException e) {
            Logger.error("Oga:GetPhoneSimTask", "ExecutionException", e);
        }
        // Reached when no SIM matched and when reading the SIMs threw. This intent carries no
        // cover, nickname or login type.
        CommonUtils.startActivity(
                activity,
                new Intent(activity, OgaLoginActivity.class),
                false,
                OgaLoginActivity.activityId);
        // Finishing the launching activity keeps it out of the back stack behind the login screen.
        activity.finish();
    }

    /**
     * Puts the stored cover url and nickname, plus the given type, into the intent. The type tells
     * an account match ("key_login_account") apart from a SIM match ("key_login_sim").
     */
    private void startLogin(String type) {
        Intent it = new Intent(activity, OgaLoginActivity.class);
        it.putExtra("key_login_cover_url", coverUrl);
        it.putExtra("key_login_baby_nickname", nickname);
        it.putExtra("key_login_type", type);
        Logger.debug(
                this,
                "Do login from GetPhoneSimAsyncTask : cover url %s, nickname %s, type %s",
                coverUrl,
                nickname,
                type);
        CommonUtils.startActivity(activity, it, false, OgaLoginActivity.activityId);
        activity.finish();
    }

    /**
     * Calls c() on the e_2 instance before reading the account. It then tries the account's album
     * first and falls back to the SIM lookup when there is no account, no status or no album.
     */
    private void fetchSystemAccount() {
        Logger.debug("Oga:GetPhoneSimTask", "doing get system account");
        e_2.a(AppContextHolder.getAppContext()).c();
        Account account = AccountUtils.getAccount(activity);
        if (account == null) {
            Logger.debug("Oga:GetPhoneSimTask", "no account found, turn to phone sim");
            fetchPhoneSim();
        } else {
            String accountName = account.name;
            AlbumStatus albumStatus = queryAccountStatus(accountName);
            // Unlike the SIM path, an account match starts login even when its cover url is null.
            if (albumStatus != null && albumStatus.isHasAlbum()) {
                coverUrl = albumStatus.getCoverUrl();
                nickname = albumStatus.getName();
                Logger.debug("Oga:GetPhoneSimTask", "cover url %s, nickname %s", coverUrl, nickname);
                AppPrefs.setCurrentAlbum(activity, albumStatus.getAlbumId());
                startLogin("key_login_account");
            } else {
                fetchPhoneSim();
            }
        }
    }

    /**
     * Query has album or not for account info.
     */
    private AlbumStatus queryAccountStatus(String name) {
        // Every request or parse failure is logged and turned into null, which fetchSystemAccount
        // treats the same as no album.
        Map<String, String> serverArgs =
                CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        serverArgs.put("id", name);
        AlbumStatus status = null;
        Logger.debug("Oga:GetPhoneSimTask", "Get account status with %s", name);
        try {
            status = requestAccountStatus(serverArgs, new AlbumStatusParser());
        } catch (IOException e) {
            Logger.error("Oga:GetPhoneSimTask", "IOException", e);
        } catch (InterruptedException e) {
            Logger.error("Oga:GetPhoneSimTask", "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error("Oga:GetPhoneSimTask", "UnretriableException", e);
        } catch (JSONException e) {
            Logger.error("Oga:GetPhoneSimTask", "JSONException", e);
        } catch (ExecutionException e) {
            Logger.error("Oga:GetPhoneSimTask", "ExecutionException", e);
        }
        return status;
    }

    private AlbumStatus requestAccountStatus(
            Map<String, String> serverArgs, AlbumStatusParser parser)
            throws InterruptedException, ExecutionException, JSONException, IOException,
            UnretriableException {
        // Null inputs return null, the same value callers see for a failed request.
        if (parser == null || serverArgs == null) {
            return null;
        }
        // The server root can be replaced with the oga.server system property. The trailing slash
        // is needed because Retrofit rejects base urls that do not end in '/'. For a root R the
        // base becomes R/public/v1/, so the request goes to R/public/v1/user/album/has?id=name.
        String baseUrl = System.getProperty("oga.server", "https://albumapi.example") + "/public/v1";
        baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // A new Retrofit instance is built on each call. The RxJava2 adapter lets the interface
        // return an Observable, and its toFuture result is waited on below.
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        AccountAlbumApi api = retrofit.create(AccountAlbumApi.class);
        Future<ResponseBody> future = api.fetchAlbumStatus(serverArgs.get("id")).toFuture();
        // future.get() waits for the single emitted body, and string() reads all of it as text. A
        // non-JSON body makes the JSONObject constructor throw JSONException.
        String response = future.get().string();
        Logger.debug("Oga:GetPhoneSimTask", "get account status response body %s", response);
        JSONObject obj = new JSONObject(response);
        return parser.parseAlbumStatus(obj);
    }

    /**
     * Query has album or not for phone info.
     */
    private AlbumStatus queryPhoneStatus(String phone, String tokenStr) {
        Map<String, String> serverArgs =
                CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        serverArgs.put("phone", phone);
        serverArgs.put("tokenStr", tokenStr);
        AlbumStatus status = null;
        Logger.debug("Oga:GetPhoneSimTask",
                "Get phone status with phone %s", phone);
        try {
            status = requestPhoneStatus(serverArgs, new AlbumStatusParser());
        } catch (IOException e) {
            Logger.error("Oga:GetPhoneSimTask", "IOException", e);
        } catch (InterruptedException e) {
            Logger.error("Oga:GetPhoneSimTask", "InterruptedException", e);
            // Restoring the interrupt flag lets the isInterrupted check in fetchPhoneSim stop the
            // SIM loop.
            Thread.currentThread().interrupt();
        } catch (UnretriableException e) {
            Logger.error("Oga:GetPhoneSimTask", "UnretriableException", e);
        } catch (JSONException e) {
            Logger.error("Oga:GetPhoneSimTask", "JSONException", e);
        } catch (ExecutionException e) {
            Logger.error("Oga:GetPhoneSimTask", "ExecutionException", e);
        }
        return status;
    }

    private AlbumStatus requestPhoneStatus(
            Map<String, String> serverArgs, AlbumStatusParser parser)
            throws InterruptedException, ExecutionException, JSONException, IOException,
            UnretriableException {
        if (parser == null || serverArgs == null) {
            return null;
        }
        String baseUrl = System.getProperty("oga.server", "https://albumapi.example") + "/public/v1";
        baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        PhoneAlbumApi api = retrofit.create(PhoneAlbumApi.class);
        String phone = serverArgs.get("phone");
        String token = serverArgs.get("tokenStr");
        // Phone and token go out as query parameters of a POST that has no request body.
        Future<ResponseBody> future = api.fetchPhoneAlbum(phone, token).toFuture();

        String response = future.get().string();
        Logger.debug("Oga:GetPhoneSimTask", "get phone status response body %s", response);
        JSONObject obj = new JSONObject(response);
        return parser.parseAlbumStatus(obj);
    }

    private interface PhoneAlbumApi {
        @POST("user/phone/album")
        Observable<ResponseBody> fetchPhoneAlbum(
                @Query("phone") String phone, @Query("tokenStr") String tokenStr);
    }

    private interface AccountAlbumApi {
        @GET("user/album/has")
        Observable<ResponseBody> fetchAlbumStatus(
                @Query("id") String id);
    }

    /**
     * parse and parseAlbumStatus return the same value; the request helpers call the typed method
     * directly.
     */
    private static class AlbumStatusParser implements JsonParser {
        @Override
        public Object parse(JSONObject object) {
            return parseAlbumStatus(object);
        }

        public AlbumStatus parseAlbumStatus(JSONObject object) {
            if (object == null) {
                return null;
            }
            Logger.debug("Oga:GetPhoneSimTask", "Check Phone Register : result is : %s", object);
            // Without a data object the result is null rather than a no-album status. For example,
            // {"data":{"hasAlbum":true,"name":"N","albumId":7}} yields hasAlbum true, name N,
            // albumId 7, ownerId 0, a null cover url and orientation -1.
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            // Absent keys take the opt defaults: false, an empty string, or 0.
            boolean hasAlbum = dataObj.optBoolean("hasAlbum");
            String name = dataObj.optString("name");
            long ownerId = dataObj.optLong("ownerId");
            long albumId = dataObj.optLong("albumId");
            JSONObject coverObj = dataObj.optJSONObject("cover");
            // -1 marks a missing cover's orientation, while a cover present without an orientation
            // key gets 0.
            if (coverObj == null) {
                return new AlbumStatus(hasAlbum, name, null, -1, ownerId, albumId);
            } else {
                String coverUrl = coverObj.optString("url");
                int orientation = coverObj.optInt("orientation");
                return new AlbumStatus(hasAlbum, name, coverUrl, orientation, ownerId, albumId);
            }
        }
    }

    /**
     * The result of one album lookup, with fields set only in the constructor. orientation and
     * ownerId are stored but have no getters, so only hasAlbum, name, coverUrl and albumId reach
     * callers.
     */
    private static class AlbumStatus {
        private boolean hasAlbum;                 // 是否有关联的宝宝
        private String name;                      // 宝宝的昵称
        private String coverUrl;                  // 封面信息
        private int orientation;                  // 图片方向信息
        private long ownerId;                     // 用户ID
        private long albumId;                     // 宝宝ID

        AlbumStatus(boolean hasAlbum, String name, String coverUrl, int orientation,
                    long ownerId, long albumId) {
            this.hasAlbum = hasAlbum;
            this.name = name;
            this.coverUrl = coverUrl;
            this.orientation = orientation;
            this.ownerId = ownerId;
            this.albumId = albumId;
        }

        boolean isHasAlbum() {
            return hasAlbum;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getAlbumId() {
            return albumId;
        }
    }
}

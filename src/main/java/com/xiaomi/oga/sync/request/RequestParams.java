/*
 * Builds the description of each request the client sends to its album backend: an absolute URL, a
 * map of string parameters, an HTTP method and a RequestCondition to check before sending. Each
 * public static factory fills path templates with album, media or user ids, flattens its arguments
 * into string parameters, and sometimes JSON-encodes nested data with Gson or org.json. Every
 * factory goes through the one private constructor. The constructor passes the URL through
 * server(), so the oga.server system property can redirect every request to another host. All
 * factories share one condition object, so the value returned by checkCondition is the same check
 * for every request built here.
 */
package com.xiaomi.oga.sync.request;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.app.context.profile.StringPair;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.defs.BabyFaceCluster;
import com.xiaomi.oga.sync.request.defs.RecommendDefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from the static factories below, since the constructor is private; apart
 * from an optional parameter map, callers get a finished object with no setters.
 */
@SuppressWarnings("SameParameterValue") public class RequestParams {

  private static final String TAG = "RequestParams";

  /**
   * Picks the daily or production host from AppUtils.isDailyV2() and applies the oga.server
   * override. The host string has no path after it, so an override replaces the whole result with
   * the property value.
   */
  public static String getServer() {
    return server(AppUtils.isDailyV2() ? OGA_HTTP_HOST_DAILY : OGA_HTTP_HOST_PRODUCTION);
  }

  /**
   * The address a given url is reached at: when the system property oga.server is set (e.g.
   * http://127.0.0.1:8890, the backend replacement), it takes the place of scheme and host.
   */
  public static String server(String url) {
    // Read on every call rather than cached, so setting the property while the process runs
    // affects later calls and later constructed requests.
    String server = System.getProperty("oga.server");
    // The "://" marker is what lets the method locate the host; without it the URL is returned
    // untouched.
    int host = url.indexOf("://");
    // No override, an empty override, or a URL without a scheme all leave the URL exactly as
    // given.
    if (server == null || server.isEmpty() || host < 0) {
      return url;
    }
    int path = url.indexOf('/', host + 3);
    // A URL with no path after the host, such as a bare host constant, becomes the override string
    // alone.
    return server + (path < 0 ? "" : url.substring(path));
  }

  private static final boolean ALWAYS_USE_PRODUCTION_SERVER = false;

  /**
   * Page size sent as "limit" by forPullAlbum, so one album pull asks for at most 50 albums.
   */
  private static final int OGA_DOWNLOAD_ALBUMS_UNIT_SIZE = 50;
  /**
   * Page size sent as "limit" by forPullMedias for each media page.
   */
  private static final int OGA_DOWNLOAD_MEDIAINFOS_UNIT_SIZE = 50;

  /**
   * Sent as the "level" parameter by the thumbnail, cover, avatar and display URL requests.
   * forGetAvatarThumbnail sends its own literal instead.
   */
  private static final int OGA_DOWNLOAD_URL_LEVEL = 7;

  private static final String OGA_HTTP_HOST_PRODUCTION = "http://api.service.example";
  private static final String OGA_HTTP_HOST_DAILY = "http://daily.api.service.example";

  /**
   * A compile-time constant fixed to the production host, so every URL built from it, and from
   * OGA_HTTP_URL_BASE, ignores the daily switch used in getServer; only the oga.server property
   * can move them.
   */
  public static final String OGA_HTTP_HOST = OGA_HTTP_HOST_PRODUCTION;
  public static final String OGA_HTTP_URL_BASE = OGA_HTTP_HOST + "/mic/oga/user/v1";
  /**
   * Base for endpoints reached without a signed-in user, such as anonymous push registration and
   * the public configs.
   */
  public static final String OGA_HTTP_PUBLIC_BASE = OGA_HTTP_HOST_PRODUCTION + "/mic/oga/public/v1";

  private static final String CREATE_ALBUM = "/album/create";

  private static final String PULL_ALBUM = "/album/full";

  /**
   * Path templates below are appended to OGA_HTTP_URL_BASE and filled with String.format; the
   * first %s is always an album id and a second %s, where present, is a media id.
   */
  public static final String COMMIT_CREATE_MEDIA = "/album/%s/media/commit";
  private static final String UPDATE_COVER = "/album/%s/cover/%s";
  private static final String UPDATE_MEDIA = "/album/%s/media/%s/update";
  private static final String UPDATE_BABY_AVATAR = "/album/%s/avatar/%s";
  private static final String DELETE_PHOTO_LIST = "/album/%s/media/delete";
  private static final String CHANGE_PHOTO_LIST_TIME = "/album/%s/media/time";
  private static final String UPDATE_ALBUM = "/album/%s/update";
  private static final String MEDIA_LIKE = "/album/%s/media/%s/like";
  private static final String MEDIA_UNLIKE = "/album/%s/media/%s/unlike";
  private static final String MEDIA_FULL_COLLECT = "/album/%s/media/collect/full";
  private static final String MEDIA_COLLECT = "/album/%s/media/%s/collect";
  private static final String MEDIA_UNCOLLECT = "/album/%s/media/%s/uncollect";
  private static final String DOWNLOAD_THUMBNAILS = "/album/%s/media/thumbnails";
  private static final String DOWNLOAD_DISPLAYS = "/album/%s/media/display";
  private static final String SYNC_MEDIA = "/album/%s/media/full";

  private static final String GET_INVITE_CODE = "/code/create";
  private static final String UPLOAD_BABY_RELATIONSHIP = "/album/%s/members/add";
  /**
   * The DOWNLOAD_MEDIA, COMMIT_CREATE_MEDIA, CREATE_MEDIA and log templates are public, so other
   * code can build these URLs itself.
   */
  public static final String DOWNLOAD_MEDIA = "/album/%s/media/%s";

  private static final String VERIFY_INVITE_CODE = "/code/verify/%s";

  /**
   * Already holds the base, so forGetAlbumGroupSize formats it directly instead of prefixing
   * OGA_HTTP_URL_BASE again.
   */
  private static final String GET_ALBUM_GROUP_SIZE = OGA_HTTP_URL_BASE + "/album/%s/media/groups";

  private static final String WECHAT_MINI_PROGRAM = "/share/token";
  private static final String SHARE_CREATE = "/share/create";

  /**
   * Values sent as the "type" parameter of share requests; forShareCreate treats ONE_DAY and
   * RECOMMEND specially when building the "extra" JSON.
   */
  public static final int SHARE_CREATE_TYPE_ALBUM = 0;
  public static final int SHARE_CREATE_TYPE_ONE_DAY = 1;
  public static final int SHARE_CREATE_TYPE_RECOMMEND = 3;
  public static final int SHARE_CREATE_TYPE_ALBUM_H5 = 16;
  public static final int SHARE_CREATE_TYPE_MINI_PROGRAM = 20; // 生成Wechat小程序分享链接
  public static final int SHARE_CREATE_TYPE_INVITE_FRIEND = 10;
  public static final int SHARE_CREATE_TYPE_EXPLORE = 19;   //精彩集锦分享

  private static final String MEDIA_COMMENT = "/album/%s/media/%s/comment";
  private static final String MEDIA_UNCOMMENT = "/album/%s/media/%s/uncomment";

  private static final String FACES_ADD = "/album/%s/faces/add";
  private static final String FACES_REMOVE = "/album/%s/faces/remove";
  private static final String FACES_FETCH = "/album/%s/faces/all";
  /**
   * Push registration endpoints come in pairs: the user base for signed-in devices and the public
   * base for anonymous ones.
   */
  private static final String UNREGISTER_PUSH = OGA_HTTP_URL_BASE + "/push/agent/delete";
  private static final String UNREGISTER_ANONYMOUS_PUSH =
      OGA_HTTP_PUBLIC_BASE + "/push/agent/delete";
  private static final String REGISTER_PUSH_AFTER_LOGIN = OGA_HTTP_URL_BASE + "/push/agent";
  private static final String REGISTER_PUSH_ANONYMOUS = OGA_HTTP_PUBLIC_BASE + "/push/agent";
  private static final String PUSH_FULL = "/push/full";
  private static final String GET_PUSH_DETAIL = OGA_HTTP_URL_BASE + "/push/%s";

  private static final String REMOVE_FAMILY_MEMBER =
      OGA_HTTP_URL_BASE + "/album/%s/members/remove";

  /**
   * Absolute URLs from here on carry the full host and still pass through server() in the
   * constructor, so the override applies to them as well.
   */
  public static final String CREATE_AVATAR =
      "http://api.service.example/mic/oga/user/v1/user/avatar/create";
  public static final String COMMIT_AVATAR =
      "http://api.service.example/mic/oga/user/v1/user/avatar/commit";
  private static final String GET_AVATAR =
      "http://api.service.example/mic/oga/user/v1/user/avatar/thumbnails";

  private static final String Get_USER_ACCESS_META =
      "http://api.service.example/mic/oga/user/v1/user/album/%s/access";

  private static final String GRANT_GALLERY =
      "http://api.service.example/mic/oga/user/v1/user/grant/gallery";

  /**
   * Feedback goes to a separate host; with oga.server set, that host is replaced too, since
   * server() rewrites any URL with a scheme.
   */
  private static final String REQUEST_FEEDBACK =
      "https://feedback.service.example/feedback/api/v1/feedbackdata";

  /**
   * Filled with the signed-in user id and then the log file id; the result is sent inside the
   * feedback JSON rather than requested directly.
   */
  private static final String LOG_FILE_URL =
      "http://api.service.example/mic/oga/web/v1/user/%s/logfile/%s";
  private static final String GET_CLOUD_CONFIG =
      "http://api.service.example/mic/oga/public/v1/configs";

  public static final String CREATE_MEDIA = "/album/%s/media/create";
  public static final String LOG_CREATE = "/user/%s/logfile/create";
  public static final String LOG_COMMIT = "/user/%s/logfile/commit";

  private static final String GALLERY_AVAILABLE =
      "http://api.service.example/mic/oga/user/v1/user/gallery/check";
  private static final String GALLERY_GRANTED =
      "http://api.service.example/mic/oga/user/v1/user/grant/gallery";

  private static final String SEND_PHONE_CODE =
      "http://api.service.example/mic/oga/user/v1/phone/code/send";
  private static final String VERIFY_PHONE_CODE =
      "http://api.service.example/mic/oga/user/v1/phone/code/verify";

  private static final String SET_USER_EXPERIMENT =
      "http://api.service.example/mic/oga/user/v1/user/improveplan";

  private static final String STATIS_APP_OPEN_LOGIN =
      "http://api.service.example/mic/oga/user/v1/stab/app/open";
  private static final String STATIS_APP_OPEN_ANONYMOUS =
      "http://api.service.example/mic/oga/public/v1/stab/app/open";

  private static final String RECOMMEND_PEOPLE_ADD_LOCAL =
      "http://api.service.example/mic/oga/user/v1/album/%s/recommend/people";

  private static final String GET_BANNER = OGA_HTTP_URL_BASE + "/banner/full";

  /**
   * Explore templates are full URLs with one %s for the album id, formatted without a base prefix.
   */
  private static final String EXPLORE_LIST = OGA_HTTP_HOST + "/mic/oga/user/v1/album/%s/explore/list";
  private static final String EXPLORE_DETAIL = OGA_HTTP_HOST + "/mic/oga/user/v1/album/%s/explore/page";
  private static final String EXPLORE_PHOTO_CANDIDATES = OGA_HTTP_HOST + "/mic/oga/user/v1/album/%s/explore/candidates";
  private static final String EXPLORE_PHOTO_REPLACE = OGA_HTTP_HOST + "/mic/oga/user/v1/album/%s/explore/replace/";
  private static final String EXPLORE_PHOTO_DELETE = OGA_HTTP_HOST + "/mic/oga/user/v1/album/%s/explore/delete/";

  /**
   * Supplied by the caller of each factory; checkParams rejects a null value here.
   */
  private Context mContext;
  /**
   * Holds the URL after the oga.server rewrite, never the raw template.
   */
  private String mUrl;
  /**
   * Null for forFetchBanner, forVerifyInviteCode and forGalleryIndexData, so readers of getParams
   * must accept a null map.
   */
  private Map<String, String> mParams;
  private HttpMethod mMethod;
  private Account mAccount;
  private StringPair mToken;
  /**
   * Always the shared loose condition in the shown factories.
   */
  private RequestCondition mCondition;

  public Context getContext() {
    return mContext;
  }

  public String getUrl() {
    return mUrl;
  }

  /**
   * Returns the live map, not a copy; changes made through it change this request.
   */
  public Map<String, String> getParams() {
    return mParams;
  }

  /**
   * Delegates to the condition with the stored context; any UnretriableException or
   * InterruptedException from the check propagates to the caller unchanged.
   */
  public void checkCondition() throws UnretriableException, InterruptedException {
    mCondition.check(mContext);
  }

  public HttpMethod getMethod() {
    return mMethod;
  }

  /**
   * GET and POST are what the factories here choose; POST_JSON is the third mode a sender can
   * switch on.
   */
  public enum HttpMethod {
    GET, POST, POST_JSON
  }

  /**
   * Only the context is validated; a null URL or null parameter map passes this check.
   */
  public void checkParams() {
    if (mContext == null) {
      throw new IllegalArgumentException("context is null");
    }
  }

  private RequestParams(Context context, String url, Map<String, String> params, HttpMethod method,
      RequestCondition condition) {
    mContext = context;
    // Applying server() here is what makes the oga.server override reach every factory, including
    // those with absolute URLs.
    mUrl = server(url);
    mParams = params;
    mMethod = method;
    mCondition = condition;
  }

  /**
   * "tag" carries the caller's date value; "ts" is the wall-clock time at build time, not at send
   * time, so a request built early and sent later carries the earlier stamp.
   */
  public static RequestParams forCreateAlbum(Context context, long fromDate) {
    String url = OGA_HTTP_URL_BASE + CREATE_ALBUM;
    Map<String, String> params = new HashMap<>();
    params.put("tag", String.valueOf(fromDate));
    params.put("ts", System.currentTimeMillis() + "");
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Sends no parameters at all, so getParams returns null for this request.
   */
  public static RequestParams forFetchBanner(Context context) {
    return new RequestParams(context, GET_BANNER, null, HttpMethod.GET,
        getRequestConditionLoose());
  }

  /**
   * Paged pull: the caller passes the watermark it has, and the server is asked for at most
   * OGA_DOWNLOAD_ALBUMS_UNIT_SIZE albums per call.
   */
  public static RequestParams forPullAlbum(Context context, long watermark) {
    String url = OGA_HTTP_URL_BASE + PULL_ALBUM;
    Map<String, String> params = new HashMap<>();
    params.put("watermark", String.valueOf(watermark));
    params.put("limit", String.valueOf(OGA_DOWNLOAD_ALBUMS_UNIT_SIZE));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * The JSON object is sent as a single string parameter "data"; its toString gives compact JSON,
   * so {"name":"x"} arrives verbatim.
   */
  public static RequestParams forUpdateAlbum(Context context, BabyAlbumRecord album,
      JSONObject data) {

    long albumId = album.getAlbumId();

    String url = OGA_HTTP_URL_BASE + StringUtils.format(UPDATE_ALBUM, albumId);
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("data", data.toString());
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Asks for thumbnail URLs of a single media id: the id string is a one-element "mediaIdsStr", as
   * forLoaderUrls would produce for a set of one.
   */
  public static RequestParams forGetCoverImage(Context context, BabyAlbumRecord album,
      long coverImageId) {
    String url =
        String.format(OGA_HTTP_URL_BASE + DOWNLOAD_THUMBNAILS, album.getAlbumId());

    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(album.getAlbumId()));
    String imageIdParam = String.valueOf(coverImageId);
    Logger.debug(TAG, "cover image id:" + imageIdParam);
    params.put("mediaIdsStr", imageIdParam);
    params.put("level", String.valueOf(OGA_DOWNLOAD_URL_LEVEL));

    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Builds the same request shape as forGetCoverImage, using the same thumbnails endpoint, owner,
   * album, single id and level.
   */
  public static RequestParams forGetBabyAvatarImage(Context context, BabyAlbumRecord album,
      long coverImageId) {
    String url =
        String.format(OGA_HTTP_URL_BASE + DOWNLOAD_THUMBNAILS, album.getAlbumId());

    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(album.getAlbumId()));
    String imageIdParam = String.valueOf(coverImageId);
    Logger.debug(TAG, "cover image id:" + imageIdParam);
    params.put("mediaIdsStr", imageIdParam);
    params.put("level", String.valueOf(OGA_DOWNLOAD_URL_LEVEL));

    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * The media id appears twice, in the path after the album id and again as the "mediaId"
   * parameter.
   */
  public static RequestParams forUpdateCover(Context context, BabyAlbumRecord album,
      long coverImageId) {
    long albumId = album.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(UPDATE_COVER, albumId, coverImageId);
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(coverImageId));

    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Same shape as forUpdateCover on the avatar template: album id and media id go into the path
   * and are repeated as parameters.
   */
  public static RequestParams forUpdateBabyAvatar(Context context, BabyAlbumRecord album,
      long coverImageId) {
    long albumId = album.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(UPDATE_BABY_AVATAR, albumId, coverImageId);
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(coverImageId));

    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Takes album and owner ids from the record and may return null through the overload when either
   * is zero.
   */
  public static RequestParams forLoaderUrls(Context context, BabyAlbumRecord album,
      Set<Long> thumbnailImageIds) {
    return forLoaderUrls(context, thumbnailImageIds, album.getAlbumId(), album.getOwnerId());
  }

  /**
   * Wraps the photo's remote id in a one-element set so the batch overload can serve a single
   * photo.
   */
  public static RequestParams forLoaderUrl(Context context, AlbumPhotoRecord photo) {
    Set<Long> mediaIds = new HashSet<>();
    mediaIds.add(photo.getRemoteId());
    return forLoaderUrls(context, mediaIds, photo.getAlbumId(), photo.getOwnerId());
  }

  /**
   * Fixes the template to the thumbnails endpoint; the display variant goes through
   * forUpdateDisplay instead.
   */
  @NonNull public static RequestParams forLoaderUrls(Context context, Set<Long> thumbnailImageIds,
      long albumId, long albumOwnerId) {
    return forLoaderUrls(context, OGA_HTTP_URL_BASE + DOWNLOAD_THUMBNAILS, thumbnailImageIds,
        albumId, albumOwnerId);
  }

  @NonNull
  public static RequestParams forLoaderUrls(Context context, String urlFormat,
      Set<Long> thumbnailImageIds, long albumId, long albumOwnerId) {
    // A zero album or owner id is rejected: the error is logged and null comes back, so every
    // caller of the forLoaderUrls family must handle a null result.
    if (albumId == 0 || albumOwnerId == 0) {
      Logger.error(context, "loaderUrls error! albumId = %s ownerId = %s", albumId, albumOwnerId);
      return null;
    }

    // The template must hold one %s for the album id.
    String url = String.format(urlFormat, albumId);
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(albumOwnerId));
    params.put("albumId", String.valueOf(albumId));
    // Ids are joined with "-" in the set's iteration order, e.g. {3, 9} can give "3-9" or "9-3";
    // an empty set gives an empty string.
    String imageIdsString = getSetListString(thumbnailImageIds, "-");
    Logger.debug(TAG, "thumbnails ids: %s", imageIdsString);
    params.put("mediaIdsStr", imageIdsString);
    params.put("level", String.valueOf(OGA_DOWNLOAD_URL_LEVEL));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Same parameters as a thumbnail request, aimed at the display endpoint, so it returns null on a
   * zero id as well.
   */
  public static RequestParams forUpdateDisplay(Context context, long albumId, long albumOwnId,
      Set<Long> photoOnDisplay) {
    return forLoaderUrls(context, OGA_HTTP_URL_BASE + DOWNLOAD_DISPLAYS, photoOnDisplay, albumId,
        albumOwnId);
  }

  /**
   * pageInfo goes out as "extraInfo"; a null pageInfo is stored as a null map value, since HashMap
   * accepts null values.
   */
  public static RequestParams forPullMedias(Context context, BabyAlbumRecord album, long watermark,
      String pageInfo) {
    long albumId = album.getAlbumId();
    String url =
        OGA_HTTP_URL_BASE + String.format(SYNC_MEDIA, albumId);
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("watermark", String.valueOf(watermark));
    params.put("extraInfo", pageInfo);
    params.put("limit", String.valueOf(OGA_DOWNLOAD_MEDIAINFOS_UNIT_SIZE));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Type is fixed to "0", and the whole token object is Gson-serialized into "extra".
   */
  public static RequestParams forGetInviteCode(Context context, SecretToJoinAlbum secretToken) {
    String url = OGA_HTTP_URL_BASE + GET_INVITE_CODE;
    Map<String, String> params = new HashMap<>();
    params.put("type", String.valueOf(0));
    params.put("extra", new Gson().toJson(secretToken));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * The single member is wrapped in a list so "membersJson" is always a JSON array with exactly
   * one element.
   */
  public static RequestParams forUploadRelationship(Context context, BabyAlbumRecord album,
      AlbumMember albumMember) {
    long albumId = album.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(UPLOAD_BABY_RELATIONSHIP, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    List<AlbumMember> membersList = new ArrayList<>();
    membersList.add(albumMember);
    params.put("membersJson", new Gson().toJson(membersList));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Ids are joined with "-" through getSetListString, so their order follows the set's iteration
   * order.
   */
  public static RequestParams forDeleteAlbumPhotoRecords(Context context, BabyAlbumRecord album,
      Set<Long> thumbnailIds) {
    long albumId = album.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(DELETE_PHOTO_LIST, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(album.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    String idsParam = getSetListString(thumbnailIds, "-");
    Logger.debug(TAG, "delete thumbnails ids:" + idsParam);
    params.put("mediaIdsStr", idsParam);
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Unlike the set-based requests, the ids keep the list's order: [4, 8, 15] becomes "4-8-15", and
   * duplicates in the list are sent as they are.
   */
  public static RequestParams forUpdateAlbumPhotoTime(Context context, BabyAlbumRecord babyAlbum,
      List<Long> homeItemList, long detailedDate) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + StringUtils.format(CHANGE_PHOTO_LIST_TIME, albumId);
    ParamBuilder builder = new ParamBuilder();
    builder.putLong("albumOwnerId", babyAlbum.getOwnerId());
    builder.putLong("albumId", babyAlbum.getAlbumId());

    builder.putString("mediaIdsStr", TextUtils.join("-", homeItemList));
    builder.putLong("dateTime", detailedDate);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * Joins items with the separator using their toString: {"a","b"} with "-" gives "a-b", a single
   * item gives that item alone, and an empty set gives "". The first element is appended before
   * the loop so that no separator leads or trails. A null set throws NullPointerException on
   * iterator().
   */
  private static String getSetListString(Set<?> thumbnailIds, String separator) {
    StringBuilder idsStringBuilder = new StringBuilder();
    Iterator<?> iterator = thumbnailIds.iterator();
    if (iterator.hasNext()) {
      idsStringBuilder.append(iterator.next());
      while (iterator.hasNext()) {
        idsStringBuilder.append(separator).append(iterator.next());
      }
    }
    return idsStringBuilder.toString();
  }

  /**
   * The invite code goes straight into the path and no parameter map is sent, so getParams is
   * null.
   */
  public static RequestParams forVerifyInviteCode(Context context, String inviteCode) {
    String url = OGA_HTTP_URL_BASE + String.format(VERIFY_INVITE_CODE, inviteCode);
    return new RequestParams(context, url, null, HttpMethod.POST, getRequestConditionLoose());
  }

  public static RequestParams forGetAlbumGroupSize(Context context, long albumId,
      long albumOwnerUserId) {
    String url = StringUtils.format(GET_ALBUM_GROUP_SIZE, albumId);
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(albumOwnerUserId));
    params.put("albumId", String.valueOf(albumId));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * The "extra" JSON always carries owner and album ids; only ONE_DAY adds "dateTime" and, when
   * mediaIds is non-empty, a "mediaIds" array. For type 1, timestamp t and ids [5, 7], extra is
   * {"albumOwnerId":o,"albumId":a,"dateTime":t,"mediaIds":[5,7]}.
   */
  public static RequestParams forShareCreate(Context context, BabyAlbumRecord babyAlbum,
      int shareType, int timestamp, List<Long> mediaIds) {
    String url = OGA_HTTP_URL_BASE + SHARE_CREATE;
    Map<String, String> params = new HashMap<>();
    params.put("type", String.valueOf(shareType));
    JsonObject json = new JsonObject();
    json.addProperty("albumOwnerId", babyAlbum.getOwnerId());
    json.addProperty("albumId", babyAlbum.getAlbumId());
    if (shareType == SHARE_CREATE_TYPE_ONE_DAY) {
      json.addProperty("dateTime", timestamp);
      JsonArray jsonElements = new JsonArray();
      // With an empty or null list the "mediaIds" key is left out, not sent as an empty array.
      if (CollectionUtils.isNotEmpty(mediaIds)) {
        for (long mediaId : mediaIds) {
          jsonElements.add(mediaId);
        }
        json.add("mediaIds", jsonElements);
      }
    }
    // RECOMMEND sends only "type"; the JSON built above is discarded for that type.
    if (shareType != SHARE_CREATE_TYPE_RECOMMEND) {
      params.put("extra", json.toString());
    }
    Logger.info(TAG, "for share create %s", Logger.gson.toJson(params));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * The "extra" JSON holds only the owner and album ids whatever shareType is, unlike
   * forShareCreate.
   */
  public static RequestParams forWechatMiniProgramShare(Context context, BabyAlbumRecord babyAlbum,
      int shareType) {
    String requestSvrUrl = OGA_HTTP_URL_BASE + WECHAT_MINI_PROGRAM;
    Map<String, String> requestParmas = new HashMap<>();
    requestParmas.put("type", String.valueOf(shareType));
    JsonObject json = new JsonObject();
    json.addProperty("albumOwnerId", babyAlbum.getOwnerId());
    json.addProperty("albumId", babyAlbum.getAlbumId());
    requestParmas.put("extra", json.toString());
    return new RequestParams(context, requestSvrUrl, requestParmas, HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * The caller's extra string is sent as given, and the type is always SHARE_CREATE_TYPE_EXPLORE.
   */
  public static RequestParams forExploreShareCreate(Context context, String extra) {
    String url = OGA_HTTP_URL_BASE + SHARE_CREATE;
    Map<String, String> params = new HashMap<>();
    params.put("type", String.valueOf(SHARE_CREATE_TYPE_EXPLORE));
    params.put("extra", extra);
    Logger.info(TAG, "for share create %s", Logger.gson.toJson(params));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * The media id is both the second path segment and the "mediaId" parameter; the whole map is
   * logged as JSON.
   */
  public static RequestParams forMediaLike(Context context, BabyAlbumRecord babyAlbum,
      long thumbnailId) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(MEDIA_LIKE,
        String.valueOf(albumId), String.valueOf(thumbnailId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(thumbnailId));
    Logger.info(TAG, "for media like %s", Logger.gson.toJson(params));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  public static RequestParams forMediaUnLike(Context context, BabyAlbumRecord babyAlbum,
      long thumbnailId) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(MEDIA_UNLIKE,
        String.valueOf(albumId), String.valueOf(thumbnailId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(thumbnailId));
    Logger.info(TAG, "for media unlike %s", Logger.gson.toJson(params));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * The flag picks the collect or uncollect template; the parameters are the same for both, so the
   * direction is carried only by the path.
   */
  public static RequestParams forCollect(Context context, BabyAlbumRecord babyAlbum,
                                         long thumbnailId, boolean isCollect) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(isCollect ? MEDIA_COLLECT : MEDIA_UNCOLLECT,
            String.valueOf(albumId), String.valueOf(thumbnailId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(thumbnailId));
    Logger.warn(TAG, "for media %s %s", isCollect ? "collect" : "uncollect",
        Logger.gson.toJson(params));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Uses a default page size of 300.
   */
  public static RequestParams forFullCollect(Context context, BabyAlbumRecord babyAlbum,
      long watermark) {
    return forFullCollect(context, babyAlbum, watermark, 300L);
  }

  /**
   * Sends the owner, watermark and limit; the album id travels only in the path here.
   */
  public static RequestParams forFullCollect(Context context, BabyAlbumRecord babyAlbum,
      long watermark, long limit) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(MEDIA_FULL_COLLECT, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("watermark", String.valueOf(watermark));
    params.put("limit", String.valueOf(limit));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * replyTo is sent as a number string whatever its value; the content string is passed through
   * unchanged.
   */
  public static RequestParams forMediaComment(Context context, BabyAlbumRecord babyAlbum,
      long thumbnailId, String content, long replyTo) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(MEDIA_COMMENT,
        String.valueOf(albumId), String.valueOf(thumbnailId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(thumbnailId));
    params.put("content", content);
    params.put("replyTo", String.valueOf(replyTo));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * commentId names the comment to remove; album and media ids follow the same path and parameter
   * layout as forMediaComment.
   */
  public static RequestParams forMediaUnComment(Context context, BabyAlbumRecord babyAlbum,
      long thumbnailId, long commentId) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(MEDIA_UNCOMMENT,
        String.valueOf(albumId), String.valueOf(thumbnailId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(thumbnailId));
    params.put("commentId", String.valueOf(commentId));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * Sends type "2" with "content" set to a JSON object holding only the description, e.g.
   * {"description":"first steps"}.
   */
  public static RequestParams forUpdateDescription(Context context, BabyAlbumRecord babyAlbum,
      long thumbnailId, String desc) {
    long albumId = babyAlbum.getAlbumId();
    String url = OGA_HTTP_URL_BASE + String.format(UPDATE_MEDIA,
        String.valueOf(albumId), String.valueOf(thumbnailId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(babyAlbum.getOwnerId()));
    params.put("albumId", String.valueOf(albumId));
    params.put("mediaId", String.valueOf(thumbnailId));
    params.put("type", String.valueOf(2));
    JSONObject jc = new JSONObject();
    try {
      jc.put("description", desc);
    } catch (JSONException e) {
      // A JSON failure makes the factory return null instead of a request, so callers must check
      // for null.
      return null;
    }
    params.put("content", jc.toString());
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  public static RequestParams forFacesAdd(Context context, long albumOwnerId, long albumId,
      List<BabyFaceCluster> clusters) {
    // An empty list fails fast with IllegalArgumentException before any URL is built.
    if (CollectionUtils.isEmpty(clusters)) {
      throw new IllegalArgumentException("forFacesAdd");
    }
    String url = StringUtils.format(OGA_HTTP_URL_BASE + FACES_ADD, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(albumOwnerId));
    params.put("albumId", String.valueOf(albumId));
    // The whole cluster list is Gson-serialized into one "clusterArr" string and logged at info
    // level.
    String clusterArr = new Gson().toJson(clusters);
    params.put("clusterArr", clusterArr);
    Logger.info(TAG, "forFacesAdd %s", clusterArr);
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * SHA-1 strings are joined with "-" in set order, and "manual" is always "true".
   */
  public static RequestParams forFacesRemove(Context context, long albumOwnerId, long albumId,
      Set<String> sha1s) {
    String url = StringUtils.format(OGA_HTTP_URL_BASE + FACES_REMOVE, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(albumOwnerId));
    params.put("albumId", String.valueOf(albumId));
    params.put("sha1sStr", getSetListString(sha1s, "-"));
    params.put("manual", "true");
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  public static RequestParams forFacesFetch(Context context, long albumOwnerId, long albumId,
      long watermark) {
    String url = StringUtils.format(OGA_HTTP_URL_BASE + FACES_FETCH, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(albumOwnerId));
    params.put("albumId", String.valueOf(albumId));
    params.put("watermark", String.valueOf(watermark));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * String.valueOf turns a null deviceId into the literal "null", while a null regId or version
   * stays a null map value.
   */
  public static RequestParams forRegisterPushAnonymous(Context context, String deviceId,
      String regid, String versionName) {
    Map<String, String> params = new HashMap<>();
    params.put("deviceId", String.valueOf(deviceId));
    params.put("regId", regid);
    params.put("channel", "0");
    params.put("version", versionName);
    return new RequestParams(context, REGISTER_PUSH_ANONYMOUS, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * Paged like the album pull, with a page size of OGA_GET_MESSAGELIST_UNIT_SIZE (200).
   */
  public static RequestParams forPushFull(Context context, long watermark) {
    String url = OGA_HTTP_URL_BASE + PUSH_FULL;
    Map<String, String> params = new HashMap<>();
    params.put("watermark", String.valueOf(watermark));
    params.put("limit", String.valueOf(OGA_GET_MESSAGELIST_UNIT_SIZE));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Declared after its use, yet as a compile-time constant it is inlined, so forPushFull always
   * sees 200.
   */
  private static final int OGA_GET_MESSAGELIST_UNIT_SIZE = 200;

  /**
   * Same parameters as the anonymous registration, sent to the signed-in endpoint; the version is
   * logged first.
   */
  public static RequestParams forRegisterPushAfterLogin(Context context, String deviceId,
      String regId, String versionName) {
    Logger.debug(TAG, "Mi Push : register params : version %s", versionName);
    Map<String, String> params = new HashMap<>();
    params.put("deviceId", String.valueOf(deviceId));
    params.put("regId", regId);
    params.put("channel", "0");
    params.put("version", versionName);
    return new RequestParams(context, REGISTER_PUSH_AFTER_LOGIN, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  public static RequestParams forUnregisterPushAfterLogin(Context context, String regId) {
    Map<String, String> params = new HashMap<>();
    params.put("regId", regId);
    return new RequestParams(context, UNREGISTER_PUSH, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  public static RequestParams forUnregisterPushAnonymous(Context context, String regId) {
    Map<String, String> params = new HashMap<>();
    params.put("regId", regId);
    return new RequestParams(context, UNREGISTER_ANONYMOUS_PUSH, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * The push id is both in the path and in the "pushId" parameter.
   */
  public static RequestParams forGetPushDetail(Context context, long pushId) {
    String url = String.format(GET_PUSH_DETAIL, String.valueOf(pushId));
    Map<String, String> params = new HashMap<>();
    params.put("pushId", String.valueOf(pushId));
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Removes one member per request: "memberIdsStr" holds a single user id with no separator.
   */
  public static RequestParams forRemoveFamilyMember(Context context, long userId,
      long albumOwnerId, long albumId) {
    String url = String.format(REMOVE_FAMILY_MEMBER, String.valueOf(albumId));
    Map<String, String> params = new HashMap<>();
    params.put("albumOwnerId", String.valueOf(albumOwnerId));
    params.put("albumId", String.valueOf(albumId));
    params.put("memberIdsStr", String.valueOf(userId));
    return new RequestParams(context, url, params, HttpMethod.POST, getRequestConditionLoose());
  }

  /**
   * User ids are joined with "-" in list order; the level here is "2", not OGA_DOWNLOAD_URL_LEVEL.
   */
  public static RequestParams forGetAvatarThumbnail(Context context, List<String> userIdList) {
    Map<String, String> params = new HashMap<>();
    params.put("level", "2");
    params.put("userIdStr", TextUtils.join("-", userIdList));
    return new RequestParams(context, GET_AVATAR, params, HttpMethod.GET,
        getRequestConditionLoose());
  }

  /**
   * Ids arrive as strings and are sent unchanged; the album id both fills the path and is repeated
   * as a parameter.
   */
  public static RequestParams forGetUserAccess(Context context, List<String> userIdList,
      String albumOwnerId, String albumId) {
    String url = String.format(Locale.CHINA, Get_USER_ACCESS_META, albumId);
    Map<String, String> params = new HashMap<>();
    Logger.debug(RequestParams.class, "Get User Access : userIdList %s",
        TextUtils.join("-", userIdList));
    params.put("userIdStr", TextUtils.join("-", userIdList));
    params.put("albumOwnerId", albumOwnerId);
    params.put("albumId", albumId);
    return new RequestParams(context, url, params, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Sends a GET with an empty, non-null map to the grant endpoint; forGrantGallery posts to the
   * same URL.
   */
  public static RequestParams forGalleryGranted(Context context) {
    Map<String, String> params = new HashMap<>();
    return new RequestParams(context, GRANT_GALLERY, params, HttpMethod.GET,
        getRequestConditionLoose());
  }

  /**
   * Sends the caller's eTag with clientOS "0"; a null eTag becomes a null map value.
   */
  public static RequestParams forGetCloudConfig(Context context, String eTag) {
    Map<String, String> params = new HashMap<>();
    params.put("eTag", eTag);
    params.put("clientOS", "0");
    return new RequestParams(context, GET_CLOUD_CONFIG, params, HttpMethod.GET,
        getRequestConditionLoose());
  }

  public static RequestParams forGalleryAvailable(Context context) {
    Map<String, String> params = new HashMap<>();
    return new RequestParams(context, GALLERY_AVAILABLE, params, HttpMethod.GET,
        getRequestConditionLoose());
  }

  /**
   * The boolean is sent as "true" or "false".
   */
  public static RequestParams forGrantGallery(Context context, boolean granted) {
    Map<String, String> params = new HashMap<>();
    params.put("granted", String.valueOf(granted));
    return new RequestParams(context, GALLERY_GRANTED, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  public static RequestParams forSendPhoneCode(Context context, String phoneNumber) {
    Map<String, String> params = new HashMap<>();
    params.put("phone", phoneNumber);
    return new RequestParams(context, SEND_PHONE_CODE, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * Sent as "usePlan" with the value "true" or "false".
   */
  public static RequestParams forSetUserExperiment(Context context, boolean inExperiment) {
    Map<String, String> params = new HashMap<>();
    params.put("usePlan", String.valueOf(inExperiment));
    return new RequestParams(context, SET_USER_EXPERIMENT, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  public static RequestParams forVerifyPhoneCode(Context context, String phoneNumber,
      String verifyCode) {
    Map<String, String> params = new HashMap<>();
    params.put("phone", phoneNumber);
    params.put("code", verifyCode);
    return new RequestParams(context, VERIFY_PHONE_CODE, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  private static final String FEEDBACK_APP_ID = "YOUR_FEEDBACK_APP_ID";

  /**
   * Builds one JSON object from device, app and log details and sends it as the single "data"
   * parameter to the feedback endpoint.
   */
  public static RequestParams forRequestFeeback(Context context, String content, String meta) {
    JSONObject data = new JSONObject();
    try {
      data.put("appId", FEEDBACK_APP_ID);
      data.put("problemType", 0);
      data.put("osVersion", Build.VERSION.RELEASE);
      data.put("miVersion", "noVersion");
      data.put("model", Build.DEVICE);
      data.put("deviceName", "noName");
      // The meta string appears twice: in parentheses after the content, e.g. "crash" with "v2"
      // gives "crash(v2)", and again under "meta".
      data.put("content", content + "(" + meta + ")");
      data.put("language", "zh_CN");
      data.put("region", "noRegion");
      // Points the feedback at an uploaded log by filling LOG_FILE_URL with the stored user id and
      // log file id from AppPrefs.
      data.put("logFile",
          String.format(Locale.CHINA, LOG_FILE_URL, AppPrefs.getLogInUserId(context),
              AppPrefs.getLogFileId(context)));
      data.put("customizer", "noCustomizer");

      // A labelRes of 0 means the app has no label resource, so a fixed name is used instead of
      // calling getString with 0.
      int labelRes = context.getApplicationInfo().labelRes;
      data.put("appName", labelRes == 0 ? "aiyababy" : context.getString(labelRes));
      // The package name comes from AppContextHolder's context, while the version lookup below
      // uses the passed context.
      data.put("packageName", AppContextHolder.getAppContext().getPackageName());

      PackageManager packageManager = context.getPackageManager();
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        data.put("appVersionName", packageInfo.versionName);
        data.put("appVersionCode", String.valueOf(packageInfo.versionCode));
      } catch (PackageManager.NameNotFoundException e) {
        Logger.error(RequestParams.class, "Package Name Not Found", e);
      }

      // Local time is formatted with the pattern shown, so the stamp has dashes between date parts
      // and the time as six digits.
      data.put("timestamp",
          DateUtils.newDateFormat("yyyy-MM-dd-HHmmss").format(new Date()));
      data.put("meta", meta);
    } catch (JSONException e) {
    }
    Map<String, String> params = new HashMap<>();
    params.put("data", data.toString());
    return new RequestParams(context, REQUEST_FEEDBACK, params, HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * Anonymous opens always report justLogin as "false".
   */
  public static RequestParams forStatisAppOpenAnonymous(Context context) {
    return forStatisAppOpen(context, STATIS_APP_OPEN_ANONYMOUS, false);
  }

  public static RequestParams forStatisAppOpenLogin(Context context, boolean justLogin) {
    return forStatisAppOpen(context, STATIS_APP_OPEN_LOGIN, justLogin);
  }

  /**
   * deviceId is the hashed id, not the raw one, and version is the OTA type string with the
   * version code appended to it.
   */
  private static RequestParams forStatisAppOpen(Context context, String url, boolean justLogin) {
    ParamBuilder builder = new ParamBuilder();
    builder.putString("deviceId", CommonUtils.getHashedDeviceId());
    builder.putString("channel", ManifestDataUtil.getPublishChannel());
    builder.putString("clientOS", "Android");
    builder.putString("version", ManifestDataUtil.getOtaType() + ManifestDataUtil.getVersionCode());
    builder.putString("justLogin", String.valueOf(justLogin));
    return new RequestParams(context, url, builder.getParams(), HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * The person is Gson-serialized into the "people" parameter; the album id fills the path and is
   * repeated as a parameter.
   */
  public static RequestParams forAddLocalRecommendPeople(Context context, long albumOnwerId,
      long albumId, RecommendDefs.RecommendPeople people) {
    String peopleJson = new Gson().toJson(people);
    ParamBuilder builder = new ParamBuilder();
    builder.putLong("albumOwnerId", albumOnwerId);
    builder.putLong("albumId", albumId);
    builder.putString("people", peopleJson);
    String url = StringUtils.format(RECOMMEND_PEOPLE_ADD_LOCAL, albumId);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * Built on the production host directly and sent with no parameters, so getParams returns null
   * for this request.
   */
  private static final String GALLERY_INDEX_DATA = OGA_HTTP_HOST_PRODUCTION + "/mic/oga/user/v1/gallery/index/data";

  public static RequestParams forGalleryIndexData(Context context) {
    return new RequestParams(context, GALLERY_INDEX_DATA, null, HttpMethod.GET, getRequestConditionLoose());
  }

  /**
   * Parameter keys used by the explore factories through ParamBuilder; the older factories above
   * write the same names as literals.
   */
  private static final String ALBUM_ID = "albumId";
  private static final String ALBUM_OWNER_ID = "albumOwnerId";
  private static final String EXPLORE_TYPE = "exploreType";
  private static final String MEDIA_ID = "mediaId";
  private static final String OLD_MEDIA_ID = "oldMediaId";
  private static final String NEW_MEDIA_ID = "newMediaId";
  private static final String DATE_TIME = "dateTime";
  private static final String MEDIA_IDS_STR = "mediaIdsStr";
  private static final String TYPE = "type";
  private static final String PEOPLE = "people";


  // 精彩瞬间列表请求
  public static RequestParams forExploreListData(Context context, long albumId, long albumOwnerId) {
    ParamBuilder builder = new ParamBuilder();
    // ParamBuilder calls chain, and the finished map is taken with getParams() when the request is
    // built.
    builder.putLong(ALBUM_ID, albumId).putLong(ALBUM_OWNER_ID, albumOwnerId);

    String url = StringUtils.format(EXPLORE_LIST, albumId);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.GET,
        getRequestConditionLoose());
  }

  // 精彩瞬间详情页请求
  public static RequestParams forExploreDetailData(Context context, long albumId, long albumOwnerId,
      String explory_type) {
    // The explore type string is passed through unchanged, together with the album and owner ids.
    ParamBuilder builder = new ParamBuilder();
    builder.putLong(ALBUM_ID, albumId).putLong(ALBUM_OWNER_ID, albumOwnerId).putString(EXPLORE_TYPE,
        explory_type);

    String url = StringUtils.format(EXPLORE_DETAIL, albumId);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.GET,
        getRequestConditionLoose());
  }

  // 选图
  public static RequestParams forExplorePhotoCandidates(Context context, long albumId,
      long albumOwnerId, long oldMediaId, String explory_type) {
    // oldMediaId names the photo whose replacement candidates are requested; the request is a GET.
    ParamBuilder builder = new ParamBuilder();
    builder.putLong(ALBUM_ID, albumId)
        .putLong(ALBUM_OWNER_ID, albumOwnerId)
        .putLong(OLD_MEDIA_ID, oldMediaId)
        .putString(EXPLORE_TYPE, explory_type);

    String url = StringUtils.format(EXPLORE_PHOTO_CANDIDATES, albumId);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.GET,
        getRequestConditionLoose());
  }

  // 替换照片
  public static RequestParams forExplorePhotoReplace(Context context, long albumId,
      long albumOwnerId, long oldMediaId, long newMediaId, String explory_type) {
    // Posts both the old and the new media id along with the explore type.
    ParamBuilder builder = new ParamBuilder();
    builder.putLong(ALBUM_ID, albumId)
        .putLong(ALBUM_OWNER_ID, albumOwnerId)
        .putLong(OLD_MEDIA_ID, oldMediaId)
        .putLong(NEW_MEDIA_ID, newMediaId)
        .putString(EXPLORE_TYPE, explory_type);

    String url = StringUtils.format(EXPLORE_PHOTO_REPLACE, albumId);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.POST,
        getRequestConditionLoose());
  }

  // 删除照片
  public static RequestParams forExplorePhotoDelete(Context context, long albumId,
      long albumOwnerId, long oldMediaId, String explory_type) {
    // Posts only the old media id along with the explore type.
    ParamBuilder builder = new ParamBuilder();
    builder.putLong(ALBUM_ID, albumId)
        .putLong(ALBUM_OWNER_ID, albumOwnerId)
        .putLong(OLD_MEDIA_ID, oldMediaId)
        .putString(EXPLORE_TYPE, explory_type);

    String url = StringUtils.format(EXPLORE_PHOTO_DELETE, albumId);
    return new RequestParams(context, url, builder.getParams(), HttpMethod.POST,
        getRequestConditionLoose());
  }

  /**
   * One shared instance serves every factory. It is initialised in textual order, but factories
   * run only after class initialisation has finished, so none sees it null.
   */
  private static final RequestCondition REQUEST_CONDITION_LOOSE = new RequestCondition(false, false);

  /**
   * Public, so code elsewhere can use the same condition instance that every factory here
   * attaches.
   */
  public static RequestCondition getRequestConditionLoose() {
    return REQUEST_CONDITION_LOOSE;
  }

  /**
   * Prints the context, the rewritten URL, the whole parameter map and every other field.
   */
  @Override public String toString() {
    return "RequestParams{" +
        "sContext=" + mContext +
        ", mUrl='" + mUrl + '\'' +
        ", mParams=" + mParams +
        ", mMethod=" + mMethod +
        ", mAccount=" + mAccount +
        ", mToken=" + mToken +
        ", mCondition=" + mCondition +
        '}';
  }
}

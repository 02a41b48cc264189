/*
 * Sends content from the app to WeChat chats and timeline and to QQ and Qzone through the Tencent
 * SDKs. A static initializer creates and registers the one WeChat API object, routes its SDK
 * logging into Logger and creates the Tencent instance, so every share method relies on class
 * loading having finished that setup. WeChat shares build a WXMediaMessage with a webpage or image
 * object plus compressed thumbnail bytes, wrap it in a chat or timeline request and show a toast
 * when sendReq fails. QQ shares fill a Bundle of string keys and pass it to shareToQQ with a
 * QQShareListener that reports the outcome.
 */
package com.xiaomi.oga.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.BitmapLoadListener;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.io.File;
import java.util.Calendar;

import org.json.JSONObject;

public class ShareManager {

    /**
     * Created once in the static block and shared by every WeChat share method.
     */
    private static IWXAPI wxApi;
    /**
     * Stays null if createInstance returns null; the QQ and Qzone methods that check it log an
     * error and return.
     */
    private static Tencent tencentApi;

    static {
        // Runs once when the class is first used, so the first call into any share method also
        // pays for registration.
        wxApi = WXAPIFactory.createWXAPI(getAppContext(), "YOUR_WECHAT_APP_ID", false);
        boolean result = wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Logger.debug("AppShareManager", "Share To Wechat : register result=%s", result);
        // Forwards each of the SDK's five log levels to the matching Logger method, so WeChat SDK
        // output lands in the app's own log.
        wxApi.setLogImpl(new ILog() {
            @Override
            public void v(String tag, String msg) {
                Logger.verbose(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Logger.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Logger.warn(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Logger.error(tag, msg);
            }
        });

        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getAppContext().getApplicationContext());
        // Logs whether an instance was returned, in the same form as the WeChat register result
        // above.
        Logger.debug("AppShareManager", "Share To QQ : register result=%s", tencentApi != null);
    }

    /**
     * Shares an album link to a WeChat chat, using the current album from BabyAlbumHolder when
     * toBeShared is null.
     */
    public static void shareAlbumToWechat(String path, BabyAlbumRecord toBeShared) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;
        BabyAlbumRecord babyAlbumRecord;
        if (toBeShared == null) {
            babyAlbumRecord = getCurrentBabyAlbum();
        } else {
            babyAlbumRecord = toBeShared;
        }

        WXMediaMessage msg = new WXMediaMessage(webpage);
        String name = babyAlbumRecord == null ? "" : babyAlbumRecord.getName();
        long birthday = babyAlbumRecord == null ? 0 : babyAlbumRecord.getBirthday();
        // The title is the album name, or the generic share_title when the name is null or empty
        // or no album is found, followed by the age text from formatBirthday; with birthday 0
        // nothing is appended.
        String title = !CollectionUtils.isNotEmpty(name) ? ResourceUtils.getString(R.string.share_title) : name;
        msg.title = title + formatBirthday(birthday);
        msg.description = ResourceUtils.getString(R.string.share_content);
        Bitmap thumb = getDefaultThumbnail();
        // thumbData gets the launcher icon compressed to at most 32000 bytes; getDefaultThumbnail
        // has already scaled it toward that size.
        msg.thumbData = BitmapUtils.compressToMaxBytes(thumb, 32000);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds.
        req.transaction = "transaction" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean result = wxApi.sendReq(req);
        // The thumbnail goes back to ImageLoader's pool only after sendReq, when the message
        // already carries its bytes in thumbData.
        cacheShareBitmap(thumb);

        Logger.debug("AppShareManager", "wxshare send req result %s", result);
        // A false result from sendReq is reported to the user with the wechat_not_found toast.
        if (!result) {
            ToastUtils.showToast(R.string.wechat_not_found);
        }
    }

    /**
     * Invitation link for the current album only; with no album the share_title text fills the
     * invite_title format in place of the name, while an album's name is used as is, even when
     * empty.
     */
    public static void inviteToWechat(String path) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;
        BabyAlbumRecord babyAlbumRecord = getCurrentBabyAlbum();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String name = babyAlbumRecord == null ? ResourceUtils.getString(R.string.share_title) : babyAlbumRecord.getName();
        msg.title = StringUtils.format(ResourceUtils.getString(R.string.invite_title), name);
        msg.description = ResourceUtils.getString(R.string.invite_content);
        Bitmap thumb = getDefaultThumbnail();
        msg.thumbData = BitmapUtils.compressToMaxBytes(thumb, 32000);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "transaction" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean result = wxApi.sendReq(req);
        cacheShareBitmap(thumb);
        Logger.debug("AppShareManager", "wxshare send req result %s", result);
        if (!result) {
            ToastUtils.showToast(R.string.wechat_not_found);
        }
    }

    @Nullable
    private static Bitmap getDefaultThumbnail() {
        // Decodes the launcher icon and scales it toward 32000 bytes, recycling the decoded bitmap
        // when a scaled copy replaces it; returns null if decoding gives null.
        return scaleToThumbnail(ResourceUtils.decodeBitmap(R.mipmap.ic_launcher), true);
    }

    /**
     * Same flow as shareAlbumToWechat, but with the caller's title and description and a request
     * from createSessionRequest.
     */
    static void shareWebpageToWechat(String path, String title, String content) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = getDefaultThumbnail();
        msg.thumbData = BitmapUtils.compressToMaxBytes(thumb, 32000);
        SendMessageToWX.Req req = createSessionRequest();
        req.message = msg;
        boolean result = wxApi.sendReq(req);
        cacheShareBitmap(thumb);

        Logger.debug("AppShareManager", "wxshare send req result %s", result);
        if (!result) {
            ToastUtils.showToast(R.string.wechat_not_found);
        }
    }

    public static void shareImageToWechat(Bitmap original) {
        // The full image is scaled down only if it exceeds 10485760 bytes (10 MiB), and the
        // caller's bitmap is not recycled because it is still needed for the thumbnail.
        WXImageObject imgObj = new WXImageObject(scaleBitmapToSize(original, 10485760, false));
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled from the same original toward 32000 bytes before compression.
        msg.thumbData = BitmapUtils.compressToMaxBytes(
                compressThumbnail(original), 10485760);
        SendMessageToWX.Req req = createSessionRequest();
        req.message = msg;
        boolean result = wxApi.sendReq(req);

        Logger.debug("AppShareManager", "wxshare send req result %s", result);
        if (!result) {
            ToastUtils.showToast(R.string.wechat_not_found);
        }
    }

    /**
     * Identical to shareImageToWechat except that the request targets the WeChat timeline instead
     * of a chat.
     */
    public static void shareImageToTimeline(Bitmap original) {
        WXImageObject imgObj = new WXImageObject(scaleBitmapToSize(original, 10485760, false));
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = BitmapUtils.compressToMaxBytes(compressThumbnail(original),
                10485760);
        SendMessageToWX.Req req = createTimelineRequest();
        req.message = msg;
        boolean result = wxApi.sendReq(req);

        Logger.debug("AppShareManager", "wxshare send req result %s", result);
        if (!result) {
            ToastUtils.showToast(R.string.wechat_not_found);
        }
    }
    static void shareWebpageToTimeline(final String path, final String title, final String content) {
        // The launcher icon is loaded asynchronously, so the message is built and sent inside the
        // callback; path, title and content are final so the callback can capture them.
        ImageLoader.getInstance().downloadImage(R.mipmap.ic_launcher, new BitmapLoadListener() {
            @Override
            public void onBitmapReady(Bitmap result) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = path;

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                msg.thumbData = BitmapUtils.compressToMaxBytes(result, 32000);
                SendMessageToWX.Req req = createTimelineRequest();
                req.message = msg;
                boolean sent = wxApi.sendReq(req);

                Logger.debug("AppShareManager", "wxshare send req result %s", sent);
                if (!sent) {
                    ToastUtils.showToast(R.string.wechat_not_found);
                }
            }

            @Override
            public void onBitmapFailed() {
                // If the icon can't be loaded, nothing is sent and the user sees
                // load_bitmap_error.
                ToastUtils.showToast(R.string.load_bitmap_error);
            }
        });
    }

    /**
     * Both request factories set only the transaction tag and the scene; callers must still assign
     * req.message before sendReq.
     */
    private static SendMessageToWX.Req createSessionRequest() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "transaction" + System.currentTimeMillis();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    private static SendMessageToWX.Req createTimelineRequest() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "transaction" + System.currentTimeMillis();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        return req;
    }

    /**
     * QQ counterpart of shareAlbumToWechat: the same album fallback and title rule, sent as a
     * webpage Bundle with the share_content summary.
     */
    public static void shareAlbumToQQ(Activity activity, String path, BabyAlbumRecord toBeShared) {
        if (tencentApi == null) {
            Logger.error("AppShareManager", "tencent is null!");
            return;
        }

        BabyAlbumRecord babyAlbumRecord;
        if (toBeShared == null) {
            babyAlbumRecord = getCurrentBabyAlbum();
        } else {
            babyAlbumRecord = toBeShared;
        }

        Bundle params = new Bundle();
        // Sets the same keys as buildWebpageBundle, but with the album-derived title and a fixed
        // summary.
        params.putInt("req_type", 1);
        String name = babyAlbumRecord == null ? "" : babyAlbumRecord.getName();
        long birthday = babyAlbumRecord == null ? 0 : babyAlbumRecord.getBirthday();
        String title = !CollectionUtils.isNotEmpty(name) ? ResourceUtils.getString(R.string.share_title) : name;
        params.putString("title", title + formatBirthday(birthday));
        params.putString("summary", ResourceUtils.getString(R.string.share_content));
        params.putString("targetUrl", path);
        params.putString("appName", ResourceUtils.getString(R.string.app_name));
        tencentApi.shareToQQ(activity, params, new QQShareListener());
    }

    public static void shareWebpageToQQ(Activity activity, String path, String title, String content) {
        if (tencentApi == null) {
            Logger.error("AppShareManager", "tencent is null!");
            return;
        }
        Bundle params = buildWebpageBundle(path, title, content);
        tencentApi.shareToQQ(activity, params, new QQShareListener());
    }

    public static void shareImageToQQ(Activity activity, String path) {
        Logger.debug("AppShareManager", "Do share to QQ : path %s", path);
        if (tencentApi == null) {
            Logger.error("AppShareManager", "tencent is null!");
            return;
        }
        Bundle params = buildImageBundle(path);
        tencentApi.shareToQQ(activity, params, new QQShareListener());
    }

    static void shareBitmapToQQ(final Activity activity, Bitmap bmp) {
        // Saves the bitmap to share_to_qq.jpg in the downloaded-pictures directory and shares that
        // path once saving succeeds; each call writes to the same file name.
        final File file = new File(FileUtils.getDownloadedPicDir(), "share_to_qq.jpg");
        FileUtils.saveBitmapAsync(bmp, file, new FileUtils.SaveCallback() {
            @Override
            public void onSuccess() {
                Bundle params = buildImageBundle(file.getAbsolutePath());
                tencentApi.shareToQQ(activity, params, new QQShareListener());
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public static void shareImageToQzone(Activity activity, String path) {
        Logger.debug("AppShareManager", "Do share to Qzone : path %s", path);
        if (tencentApi == null) {
            Logger.error("AppShareManager", "tencent is null!");
            return;
        }
        Bundle params = buildImageBundle(path);
        // cflag 1 is the only difference from shareImageToQQ; both go through shareToQQ.
        params.putInt("cflag", 1);
        tencentApi.shareToQQ(activity, params, new QQShareListener());
    }

    static void shareWebpageToQzone(Activity activity, String path, String title, String content) {
        Logger.debug("AppShareManager", "Do share to QZone");
        if (tencentApi == null) {
            Logger.error("AppShareManager", "tencent is null!");
            return;
        }
        Bundle params = buildWebpageBundle(path, title, content);
        params.putInt("cflag", 1);
        tencentApi.shareToQQ(activity, params, new QQShareListener());
    }

    /**
     * Webpage shares use req_type 1 with a target URL, title and summary, while buildImageBundle
     * uses req_type 5 with a local image path; both add the app name.
     */
    private static Bundle buildWebpageBundle(String path, String title, String content) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", path);
        params.putString("appName", ResourceUtils.getString(R.string.app_name));
        params.putString("title", title);
        params.putString("summary", content);
        return params;
    }

    private static Bundle buildImageBundle(String path) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        params.putString("appName", ResourceUtils.getString(R.string.app_name));
        return params;
    }

    private static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * Every caller here copes with a null result by falling back to generic titles.
     */
    public static BabyAlbumRecord getCurrentBabyAlbum() {
        BabyAlbumHolder babyAlbumHolder = BabyAlbumHolder.getInstance();
        return babyAlbumHolder.getBabyAlbum();
    }

    // An unset birthday (0) yields an empty string.
    public static String formatBirthday(long birthday) {
        if (birthday == 0) {
            return "";
        }
        // Converts the millisecond timestamp to a Calendar because AgeFormatter takes one.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        return AgeFormatter.getAge(cal);
    }

    /**
     * Scales without recycling the source, which may be the caller's own bitmap.
     */
    private static Bitmap compressThumbnail(Bitmap src) {
        return scaleToThumbnail(src, false);
    }

    private static Bitmap scaleToThumbnail(Bitmap src, boolean recycleOriginal) {
        if (src == null) {
            return null;
        }
        return scaleBitmapToSize(src, 32000, recycleOriginal);
    }

    // Factor by which width and height must shrink so the bitmap fits into maxSize bytes.
    private static double computeScaleRatio(Bitmap original, int maxSize) {
        // Byte count grows with width times height, so the linear factor is the square root of the
        // byte ratio; e.g. a 1000x1000 ARGB_8888 bitmap has 4,000,000 bytes, and maxSize 32000
        // gives sqrt(0.008) ≈ 0.0894.
        return Math.sqrt((float)maxSize / original.getByteCount());
    }

    private static Bitmap scaleBitmapToSize(Bitmap original, int maxSize, boolean recycleOriginal) {
        double ratio = computeScaleRatio(original, maxSize);
        // A ratio of 1 or more means the bitmap already fits, so it is returned unchanged and
        // never recycled here.
        if (ratio >= 1) {
            return original;
        }
        // Continuing the example, 0.0894 scales the bitmap to 89x89, i.e. 31,684 bytes; truncating
        // with (int) keeps the result at or below maxSize.
        Bitmap scaledBmp = Bitmap.createScaledBitmap(original, (int) (original.getWidth() * ratio),
                (int) (original.getHeight() * ratio), true);
        if (recycleOriginal) {
            original.recycle();
        }
        Logger.info("AppShareManager", "created scaled bmp w %s h %s, size %s", scaledBmp.getWidth(),
                scaledBmp.getHeight(), scaledBmp.getByteCount());
        return scaledBmp;
    }

    private static void cacheShareBitmap(Bitmap original) {
        ImageLoader.getInstance().returnToPool(AppContextHolder.getAppContext(), original);
    }

    /**
     * Shares a webpage link to a WeChat chat with the album photo as thumbnail; the record's image
     * is loaded first, and the message is sent only from onDrawableLoaded.
     */
    public static void shareAlbumPhotoToWechat(final String path, final String title, final String content, final AlbumPhotoRecord toBeShared) {
        ImageLoader.getInstance().loadRecord(toBeShared, new ImageResultListener() {
            @Override
            public void onDrawableLoaded(Drawable result) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = path;

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                Bitmap thumb = BitmapUtils.drawableToBitmap(result);
                // The drawable is turned into a bitmap, scaled toward 32000 bytes and then
                // compressed to at most that size.
                msg.thumbData = BitmapUtils.compressToMaxBytes(compressThumbnail(thumb), 32000);
                SendMessageToWX.Req req = createSessionRequest();
                req.message = msg;
                boolean sent = wxApi.sendReq(req);

                Logger.debug("AppShareManager", "wxshare send req result %s", sent);
                if (!sent) {
                    ToastUtils.showToast(R.string.wechat_not_found);
                }
            }

            @Override
            public void onUrlLoaded(String reason) {
                Logger.error("AppShareManager", "fail reason %s", reason);
            }
        });
    }

    /**
     * Timeline version of shareAlbumPhotoToWechat, built and sent the same way.
     */
    public static void shareAlbumPhotoToTimeline(final String path, final String title, final String content, AlbumPhotoRecord toBeShared) {
        ImageLoader.getInstance().loadRecord(toBeShared, new ImageResultListener() {
            @Override
            public void onDrawableLoaded(Drawable result) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = path;

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                Bitmap thumb = BitmapUtils.drawableToBitmap(result);
                msg.thumbData = BitmapUtils.compressToMaxBytes(compressThumbnail(thumb), 32000);
                SendMessageToWX.Req req = createTimelineRequest();
                req.message = msg;
                boolean sent = wxApi.sendReq(req);

                Logger.debug("AppShareManager", "wxshare send req result %s", sent);
                if (!sent) {
                    ToastUtils.showToast(R.string.wechat_not_found);
                }
            }

            @Override
            public void onUrlLoaded(String reason) {
                Logger.error("AppShareManager", "fail reason %s", reason);
            }
        });
    }

    /**
     * Receives the outcome of every shareToQQ call; completion and cancel are only logged, while
     * errors also show the qq_not_found toast.
     */
    private static class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Casts the SDK's response object to JSONObject before logging.
            logShareResult((JSONObject) response);
        }

        void logShareResult(JSONObject response) {
            Logger.error("AppShareManager", "Share completed! values=%s", response);
        }

        @Override
        public void onError(UiError uiError) {
            Logger.error("AppShareManager", "Share error! ErrorCode : %s, ErrorMessage : %s, ErrorDetail : %s",
                    uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils.showToast(R.string.qq_not_found);
        }

        @Override
        public void onCancel() {
            Logger.error("AppShareManager", "Share canceled!");
        }
    }
}

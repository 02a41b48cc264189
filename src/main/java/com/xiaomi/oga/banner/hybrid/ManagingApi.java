/*
 * Exposes sharing actions to page scripts through @JavascriptInterface methods. Each method asks a
 * share service for a link or an image and finishes in a callback. The friend invite opens an
 * in-app share dialog, and the family invite goes straight to WeChat sharing. A single photo is
 * loaded, converted to a bitmap and shown in a bitmap share dialog. Both dialogs need context to
 * be an Activity.
 */
package com.xiaomi.oga.banner.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;

import com.xiaomi.oga.R;
import com.xiaomi.oga.hybrid.BaseJsInterface;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.share.ShareDialogs;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;

public class ManagingApi extends BaseJsInterface {
    private final static String TAG = "ManagingApi";

    public ManagingApi(Context context) {
        super(context);
    }

    /**
     * Requests an INVITE_FRIENDS link with -1L and 0L as its first two arguments. On success the
     * dialog needs an Activity, so a null or non-Activity context gives the failure toast instead.
     */
    @JavascriptInterface
    public void shareToFriend() {
        Logger.d(TAG, "share to friend clicked!");
        ShareLinkManager.getInstance().requestShareLink(-1L, 0L, null,
                ShareLinkManager.ShareScene.INVITE_FRIENDS, new ShareLinkCallback() {
                    @Override
                    public void onSuccess(String url) {
                        if (context == null || !(context instanceof Activity)) {
                            ToastUtils.showToast(R.string.share_failed);
                            return;
                        }
                        showShareDialog(ResourceUtils.getString(R.string.share_to_friend_post_title),
                                ResourceUtils.getString(R.string.share_to_friend_post_desc),
                                url);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showToast(R.string.share_failed);
                    }
                });
    }

    @JavascriptInterface
    public void shareToFamily() {
            ShareLinkManager.getInstance().requestShareLink(-1L, 0L, null,
                    ShareLinkManager.ShareScene.INVITE_FAMILY_H5, new ShareLinkCallback() {
                        @Override
                        public void onSuccess(final String url) {
                            Logger.d(this, "share url is " + url);
                            ShareManager.shareAlbumToWechat(url, null);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
    }

    @JavascriptInterface
    public void shareSinglePhoto(String url) {
        Logger.d(TAG, "shareSinglePhoto invoked, url %s", url);
        ImageLoader.getInstance().loadUrl(context, url, new ImageResultListener() {
            @Override
            public void onDrawableLoaded(final Drawable drawable) {
                // Posted to the main handler so that the bitmap and the dialog are created on the
                // UI thread, whatever thread the loader calls back on.
                MainThreadHandler.getMainHandler().post(() -> {
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                    // Unlike shareToFriend, this path casts context without a type check, so it
                    // relies on the interface having been created with an Activity.
                    ShareDialogs.getInstance().createBitmapShareDialog((Activity) context,
                            bitmap).show();
                });
            }

            @Override
            public void onUrlLoaded(String url) {
                ToastUtils.showToast(R.string.share_failed);
            }
        });
    }

    /**
     * Callers must have checked that context is an Activity, because the cast here is unguarded.
     */
    private void showShareDialog(String title, String desc, String url) {
        Activity activity = (Activity) context;
        ShareDialogs.getInstance().createShareDialog(activity, title, desc, url).show();
    }
}

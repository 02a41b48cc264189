/*
 * Maps a banner item's target URI to a deferred action. Web schemes open the in-app page on that
 * URL. The oga scheme is matched on its host to open the family list or to share the current
 * album, and anything else yields null. Each returned runnable captures the application context at
 * decode time, but checks such as login state run only when the runnable is invoked. Album sharing
 * loads the current album in a ShareAlbumTask and then requests an invite link for it.
 */
package com.xiaomi.oga.banner.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.oga.R;
import com.xiaomi.oga.banner.model.BannerItem;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UriUtil;

public class SimpleManagingUriDecoder implements ManagingUriDecoder {
    @Override
    public Runnable decode(BannerItem item) {
        String uriStr = item.getTarget();
        Uri uri = UriUtil.parseNullableUri(uriStr);
        // When the target does not parse into a Uri, the banner gets no action.
        if (uri == null) {
            return null;
        }

        String schema = uri.getScheme();
        Logger.d("SimpleManagingUriDecoder", "schema is %s", schema);
        final Context context = AppContextHolder.getAppContext();
        // Scheme comparison is exact and case-sensitive, so a scheme written as "HTTP" falls
        // through to null.
        if ("http".equals(schema) || "https".equals(schema)) {
            return () -> {
                Intent intent = new Intent(context, HybridActivity.class);
                intent.putExtra("key_url", uriStr);
                // The item's login requirement is passed alongside the URL under key_need_login.
                intent.putExtra("key_need_login", item.isNeedLogin());
                CommonUtils.startActivity(context, intent);
            };
        } else if ("oga".equals(schema)) {
            String host = uri.getHost();
            Logger.d("SimpleManagingUriDecoder", "host is %s", host);
            if (CollectionUtils.isEmpty(host)) {
                return null;
            }

            if (host.contains("familyList")) {
                return () -> {
                        Intent intent;
                        // Login is checked when the runnable runs, so a user who logs in after
                        // decode still reaches the family list.
                        if (AppPrefs.isLoggedIn(context)) {
                            intent = new Intent(context, FamilyListActivity.class);
                        } else {
                            intent = new Intent(context, OgaLoginActivity.class);
                        }
                        CommonUtils.startActivity(context, intent);
                };
            } else if (host.contains("share")) {
                // The album shared is whichever one BabyAlbumTable reports as current when the
                // action runs.
                return shareAlbumAction(uri.getQuery());
            } else {
                return null;
            }
        }
        return null;
    }

    private Runnable shareAlbumAction(String query) {
        Logger.d("SimpleManagingUriDecoder", "query is %s", query);
        // Each run starts a new task bound to this decoder.
        return () -> new ShareAlbumTask(this).execute();
    }

    private static class ShareAlbumTask extends HostBoundTask<SimpleManagingUriDecoder,
            BabyAlbumRecord> {

        ShareAlbumTask(SimpleManagingUriDecoder host) {
            super(host);
        }

        @Override
        protected BabyAlbumRecord doInThread(SimpleManagingUriDecoder host) {
            // Delegates to queryAlbum, which reads the current album from BabyAlbumTable.
            return queryAlbum(host);
        }

        protected BabyAlbumRecord queryAlbum(SimpleManagingUriDecoder host) {
            return BabyAlbumTable.getCurrentAlbum();
        }

        @Override
        protected void onResult(SimpleManagingUriDecoder host, BabyAlbumRecord result) {
            onAlbumLoaded(host, result);
        }

        /**
         * A null album shows the failure toast. Otherwise an INVITE_FAMILY link is requested for
         * the album's id. On success both the URL and the album go to WeChat sharing, and on
         * failure the toast is shown again.
         */
        protected void onAlbumLoaded(SimpleManagingUriDecoder host, final BabyAlbumRecord album) {
            if (album == null) {
                ToastUtils.showToast(R.string.share_failed);
            } else {
                ShareLinkManager.getInstance().requestShareLink(album != null ?
                                album.getAlbumId() : -1L,
                        0L, null, ShareLinkManager.ShareScene.INVITE_FAMILY,
                        new ShareLinkCallback() {
                            @Override
                            public void onSuccess(final String url) {
                                Logger.d(this, "share url is " + url);
                                ShareManager.shareAlbumToWechat(url, album);
                            }

                            @Override
                            public void onFailure() {
                                ToastUtils.showToast(R.string.share_failed);

                            }
                        });
            }
        }
    }
}

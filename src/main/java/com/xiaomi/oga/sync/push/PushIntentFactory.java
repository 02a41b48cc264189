/*
 * Maps a tapped push to the Intent that opens the screen for it. buildIntent switches on
 * PushInfo.getType and hands off to one private builder per type. Most builders pull the album id
 * from the type's extra in PushData and target the message list, while unknown types open the main
 * activity. The WebView and DeleteMember builders can return null, so callers must cope with a
 * null Intent.
 */
package com.xiaomi.oga.sync.push;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.me.myFamily.FamilyRemovedActivity;
import com.xiaomi.oga.main.messagelist.MessageListActivity;

class PushIntentFactory {

    /**
     * The case labels must match the type strings PushInfo uses; a type with no case here, such as
     * Explore, gets the plain main-activity Intent.
     */
    static Intent buildIntent(Context context, PushInfo pushInfo) {
        switch (pushInfo.getType()) {
            case "Like":
                return createLikeIntent(context, pushInfo);
            case "Comment":
                return createCommentIntent(context, pushInfo);
            case "NewMember":
                return createNewMemberIntent(context, pushInfo);
            case "GalleryAuto":
                return createGalleryAutoIntent(context, pushInfo);
            case "FamilyUpload":
                return createFamilyUploadIntent(context, pushInfo);
            case "DeleteMember":
                return createDeleteMemberIntent(context, pushInfo);
            case "WebView":
                // The click is reported before the Intent is built, so it is counted even when the
                // WebView extra is missing and null is returned.
                StatisUtil.getInstance().reportEventWithCategory("WebViewPushClick",
                        StatisUtil.StatisCategory.OPERATION, null);
                return createWebViewIntent(context, pushInfo);
            default:
                return createMainIntent(context, pushInfo);
        }
    }

    private static Intent createMainIntent(Context context, PushInfo pushInfo) {
        return new Intent(context, OgaMainActivity.class);
    }

    /**
     * Returns null when the push has no WebView extra; otherwise it passes the uri under key_url
     * and the needToken flag under key_need_login to the hybrid page.
     */
    private static Intent createWebViewIntent(Context context, PushInfo pushInfo) {
        Intent intent = new Intent(context, HybridActivity.class);
        PushWebViewExtra extra = pushInfo.getData().getWebViewExtra();
        if (extra == null) {
            return null;
        }

        intent.putExtra("key_url", extra.uri);
        intent.putExtra("key_need_login", extra.needToken);
        return intent;
    }

    /**
     * The Like, Comment and NewMember builders share one shape: the album id under baby_album_id
     * and start_from_background set to true. The family-upload and gallery-auto builders leave
     * that flag out.
     */
    private static Intent createLikeIntent(Context context, PushInfo pushInfo) {
        Logger.d(TAG, "Like msg clicked");
        long albumId = pushInfo.getData().getLikeExtra().getAlbumId();
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("baby_album_id", albumId);
        intent.putExtra("start_from_background", true);
        return intent;
    }

    private static Intent createCommentIntent(Context context, PushInfo pushInfo) {
        Logger.d(TAG, "Comment msg clicked");
        long albumId = pushInfo.getData().getCommentExtra().getAlbumId();
        Logger.d(TAG, "Comment msg jumping to activity");
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("baby_album_id", albumId);
        intent.putExtra("start_from_background", true);
        return intent;
    }

    private static Intent createNewMemberIntent(Context context, PushInfo pushInfo) {
        long albumId = pushInfo.getData().getNewMemberExtra().getAlbumId();
        Logger.d(TAG, "New member msg clicked, albumId %s", albumId);
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("baby_album_id", albumId);
        intent.putExtra("start_from_background", true);
        return intent;
    }

    /**
     * Checks the extra for null and then returns a null Intent instead of failing; otherwise the
     * album id goes to the family-removed screen.
     */
    private static Intent createDeleteMemberIntent(Context context, PushInfo pushInfo) {
        Logger.d(TAG, "Delete member msg clicked");
        Intent intent = null;
        PushRemoveMemberExtra removeMemberExtra = pushInfo.getData().getDeleteMemberExtra();
        if (removeMemberExtra != null) {
            intent = new Intent(context, FamilyRemovedActivity.class);
            intent.putExtra("baby_album_id", removeMemberExtra.getAlbumId());
        }
        return intent;
    }

    private static Intent createFamilyUploadIntent(Context context, PushInfo pushInfo) {
        Logger.d(TAG, "Family Upload msg clicked");
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("baby_album_id",
                pushInfo.getData().getFamilyUploadExtra().getAlbumId());
        return intent;
    }

    /**
     * Same as the family-upload builder: the message list keyed by baby_album_id, with no
     * start_from_background flag.
     */
    private static Intent createGalleryAutoIntent(Context context, PushInfo pushInfo) {
        Logger.d(TAG, "Gallery auto msg clicked");
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("baby_album_id",
                pushInfo.getData().getGalleryAutoExtra().getAlbumId());
        return intent;
    }

    /**
     * Log tag shared by every builder here.
     */
    private static final String TAG = "PushHelper";
}

/*
 * Shows a dialog with a transparent background and three share targets. A tap asks
 * ShareLinkManager for a share link, sending the explore holder as JSON. When the link arrives,
 * shareTo builds a title and description from the album and passes them to ShareManager for the
 * chosen channel, with the first photo as the image for the WeChat channels. The dialog closes
 * right after the tap, before the link request finishes.
 */
package com.xiaomi.oga.main.explore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;

public class ExploreShareDialog {

    public static void showShareDialog(final Context context, ExploreDetailHolder holder) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_share_choose, null, false);

        TextView shareToWechat = (TextView)dialogView.findViewById(R.id.share_to_wechat);
        TextView shareToWechatTimeline = (TextView)dialogView.findViewById(R.id.share_to_wechat_timeline);
        TextView shareToQQ = (TextView)dialogView.findViewById(R.id.share_to_qq);

        View.OnClickListener shareDialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, it returns before dismiss, so the dialog
                // stays open.
                if (!(context instanceof Activity)) {
                    Logger.d(this, "Host not activity, return");
                    return;
                }
                if (v.getId() == R.id.share_to_wechat) {
                    shareTo(context, holder, SHARE_TO_WECHAT_FRIEND);
                } else if (v.getId() == R.id.share_to_wechat_timeline) {
                    shareTo(context, holder, SHARE_TO_WECHAT_SPACE);
                } else if (v.getId() == R.id.share_to_qq){
                    shareTo(context, holder, SHARE_TO_QQ);
                }
                // The link request is already underway; its result comes later through the
                // callback.
                dialog.dismiss();
            }
        };
        shareToWechat.setOnClickListener(shareDialogClickListener);
        shareToWechatTimeline.setOnClickListener(shareDialogClickListener);
        shareToQQ.setOnClickListener(shareDialogClickListener);

        // Zero spacing lets the layout fill the dialog, and the transparent window lets the
        // layout's own background show through.
        dialog.setView(dialogView, 0, 0, 0, 0);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * These strings are used only as switch keys in shareTo.
     */
    private static final String SHARE_TO_WECHAT_FRIEND = "share to wechat friends";
    private static final String SHARE_TO_WECHAT_SPACE = "share to wechat space";
    private static final String SHARE_TO_QQ = "share to qq";

    private static void shareTo(final Context context, final ExploreDetailHolder holder, final String channel) {

        ShareLinkCallback callback = new ShareLinkCallback(){
            @Override
            public void onSuccess(String url) {
                String title = holder.getAlbum().getTitle();
                // Drops the last five characters of the album title. A 12-character title keeps
                // its first 7; Math.max clamps the end index to 0, so a title of five or fewer
                // characters becomes empty instead of throwing.
                String shareTitle = StringUtils.format(context.getString(R.string.explore_share_title), title.substring(0, Math.max(0, title.length() - 5)));
                String shareDesc = context.getString(R.string.explore_share_description);
                // The first explore photo is the share image for the two WeChat channels.
                AlbumPhotoRecord albumPhotoRecord = ExplorePhotoUtils.toAlbumPhotoRecord(holder.getItem(0));
                switch (channel) {
                    case SHARE_TO_WECHAT_FRIEND:
                        ShareManager.shareAlbumPhotoToWechat(url, shareTitle, shareDesc, albumPhotoRecord);
                        break;
                    case SHARE_TO_WECHAT_SPACE:
                        ShareManager.shareAlbumPhotoToTimeline(url, shareTitle, shareDesc, albumPhotoRecord);
                        break;
                    case SHARE_TO_QQ:
                        // The cast relies on the click listener's instanceof check, which runs
                        // before shareTo.
                        ShareManager.shareWebpageToQQ((Activity) context, url, shareTitle, shareDesc);
                        break;
                }
            }

            @Override
            public void onFailure() {
                // Hides a progress dialog when the link request fails; the success path does not
                // call this here.
                UiUtils.dismissProgressDialog();
                Logger.log("ExploreShareUtils", "fail to get share link url");
            }
        };

        // The holder's JSON is the request payload that the link is generated from.
        ShareLinkManager.getInstance().requestExploreShareLink(holder.toJson(), callback);
    }



}

/*
 * Builds three share-picker dialogs from one layout that has four target buttons. Each dialog
 * wires a single click listener that routes the tapped view id to a ShareManager call and then
 * dismisses the dialog. The variants differ in what they share: a web page link, a bitmap, or an
 * album photo together with an analytics event. Dialogs are created but not shown, so the caller
 * must call show(). ShareDialogs keeps no state, and getInstance returns one lazily built
 * instance.
 */
package com.xiaomi.oga.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import java.util.HashMap;
import java.util.Map;

public class ShareDialogs {

    private ShareDialogs() {
    }

    /**
     * The holder class is loaded, and the instance built, only on the first call; JVM class
     * initialization runs once, so concurrent first calls still receive the same instance.
     */
    public static ShareDialogs getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ShareDialogs INSTANCE = new ShareDialogs();
    }

    /**
     * Returns an unshown dialog whose four buttons send the link, title and summary to WeChat
     * chat, WeChat timeline, QQ or Qzone. The listener captures the final parameters, so the
     * values passed at creation are the ones shared.
     */
    public AlertDialog createShareDialog(final Activity activity, final String title, final String summary, final String link) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_choose, null, false);
        TextView share2Wechat = (TextView) contentView.findViewById(R.id.share_to_wechat);
        TextView share2WechatTimeline = (TextView) contentView.findViewById(R.id.share_to_wechat_timeline);
        TextView share2QQ = (TextView) contentView.findViewById(R.id.share_to_qq);
        TextView share2Qzone = (TextView) contentView.findViewById(R.id.share_to_qq_timeline);
        // One listener serves all four buttons by switching on the clicked view's id, and the
        // dialog is dismissed after any click, even one whose id matches no branch.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.share_to_wechat) {
                    ShareManager.shareWebpageToWechat(link, title, summary);
                } else if (id == R.id.share_to_wechat_timeline) {
                    ShareManager.shareWebpageToTimeline(link, title, summary);
                } else if (id == R.id.share_to_qq) {
                    ShareManager.shareWebpageToQQ(activity, link, title, summary);
                } else if (id == R.id.share_to_qq_timeline) {
                    ShareManager.shareWebpageToQzone(activity, link, title, summary);
                }
                dialog.dismiss();
            }
        };
        share2Wechat.setOnClickListener(onClickListener);
        share2WechatTimeline.setOnClickListener(onClickListener);
        share2QQ.setOnClickListener(onClickListener);
        share2Qzone.setOnClickListener(onClickListener);
        // Zero spacing around the view, together with the transparent window background below,
        // means the window draws nothing of its own behind the inflated layout.
        dialog.setView(contentView, 0, 0, 0, 0);
        Window window = dialog.getWindow();
        // getWindow can return null, and then the window keeps its default background.
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Uses the same layout as createShareDialog but shares a bitmap, and offers only three
     * targets.
     */
    public  AlertDialog createBitmapShareDialog(final Activity activity, final Bitmap bitmap){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_choose, null, false);
        TextView share2Wechat = (TextView) contentView.findViewById(R.id.share_to_wechat);
        TextView share2WechatTimeline = (TextView) contentView.findViewById(R.id.share_to_wechat_timeline);
        TextView share2QQ = (TextView) contentView.findViewById(R.id.share_to_qq);
        TextView share2Qzone = (TextView) contentView.findViewById(R.id.share_to_qq_timeline);
        // The Qzone button is hidden and the listener has no branch for its id, so only WeChat
        // chat, WeChat timeline and QQ can be picked.
        share2Qzone.setVisibility(View.GONE);
        View.OnClickListener onClickListener = v -> {
            int id = v.getId();
            if (id == R.id.share_to_wechat) {
                ShareManager.shareImageToWechat(bitmap);
            } else if (id == R.id.share_to_wechat_timeline) {
                ShareManager.shareImageToTimeline(bitmap);
            } else if (id == R.id.share_to_qq) {
                ShareManager.shareBitmapToQQ(activity, bitmap);
            }
            dialog.dismiss();
        };
        share2Wechat.setOnClickListener(onClickListener);
        share2WechatTimeline.setOnClickListener(onClickListener);
        share2QQ.setOnClickListener(onClickListener);
        share2Qzone.setOnClickListener(onClickListener);
        dialog.setView(contentView, 0, 0, 0, 0);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Shares an album photo: the two WeChat targets send the photo record along with link, title
     * and summary, while QQ sends only the web page.
     */
    public AlertDialog createAlbumPhotoShareDialog(final Activity activity, final String title, final String summary,
                                                   final String link, final AlbumPhotoRecord photo, String photoPath) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_choose, null, false);
        TextView share2Wechat = (TextView) contentView.findViewById(R.id.share_to_wechat);
        TextView share2WechatTimeline = (TextView) contentView.findViewById(R.id.share_to_wechat_timeline);
        TextView share2QQ = (TextView) contentView.findViewById(R.id.share_to_qq);
        TextView share2Qzone = (TextView) contentView.findViewById(R.id.share_to_qq_timeline);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // A fresh map for each click carries the chosen target as the "type" value of the
                // analytics event.
                Map<String, String> map = new HashMap<>();
                if (id == R.id.share_to_wechat) {
                    map.put("type", "wechat_friends");
                    ShareManager.shareAlbumPhotoToWechat(link, title, summary, photo);
                } else if (id == R.id.share_to_wechat_timeline) {
                    map.put("type", "wechat_space");
                    ShareManager.shareAlbumPhotoToTimeline(link, title, summary, photo);
                } else if (id == R.id.share_to_qq) {
                    map.put("type", "qq");
                    ShareManager.shareWebpageToQQ(activity, link, title, summary);
                }
                // The event is reported on every click; a Qzone click matches no branch, so it is
                // reported with an empty map and nothing is shared.
                StatisUtil.getInstance().reportEventWithCategory("ShareInTimeline", StatisUtil.StatisCategory.DEFAULT, map);
                dialog.dismiss();
            }
        };
        share2Wechat.setOnClickListener(onClickListener);
        share2WechatTimeline.setOnClickListener(onClickListener);
        share2QQ.setOnClickListener(onClickListener);
        share2Qzone.setOnClickListener(onClickListener);
        dialog.setView(contentView, 0, 0, 0, 0);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

}

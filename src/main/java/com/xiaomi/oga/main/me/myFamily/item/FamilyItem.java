/*
 * Base for every family-list row. It holds a view type code that the adapter uses to choose a
 * layout, an item id, the album and an optional share URL. Subclasses inflate and bind their own
 * holders through the two abstract methods. inviteFamily shares the album link to WeChat through
 * ShareManager.
 */
package com.xiaomi.oga.main.me.myFamily.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.CollectionUtils;

public abstract class FamilyItem {
    /**
     * Set once by each subclass constructor: 0 add, 1 direct relatives, 2 other relative.
     */
    private int viewType;
    /**
     * Passed to holders as ownerId and compared with user ids to decide who is shown as founder.
     */
    private long itemId;
    private BabyAlbumRecord album;
    /**
     * Not assigned in this class; when empty, inviteFamily relies on the requested link alone.
     */
    protected String shareUrl;

    public abstract RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent);

    public abstract void bindViewHolder(Context context, RecyclerView.ViewHolder holder);

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getItemId() {
        return itemId;
    }

    public BabyAlbumRecord getAlbum() {
        return album;
    }

    public void setAlbum(BabyAlbumRecord album) {
        this.album = album;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    // Shares a known link right away, then requests a share link for the album and shares it too
    protected void inviteFamily(){
        if(CollectionUtils.isNotEmpty(shareUrl)){
            ShareManager.shareAlbumToWechat(shareUrl,album);
        }
        // A null album sends -1 as the album id. onFailure does nothing, so a failed request
        // shares only what the immediate share above already sent.
        ShareLinkManager.getInstance().requestShareLink(
                album != null ? album.getAlbumId():-1, 0, null,
                ShareLinkManager.ShareScene.INVITE_FAMILY, new ShareLinkCallback() {
            @Override public void onSuccess(String url) {
                Logger.debug(this,"share url is "+url);
                ShareManager.shareAlbumToWechat(url,album);
            }

            @Override public void onFailure() {

            }
        });
    }

}

/*
 * Shows a share button below the explore detail content. The button is tinted with the current
 * album's background color and hidden when the holder has no album. The constructor inflates the
 * layout, binds the button through ButterKnife, stores the holder and binds the album at once.
 * bindAlbum can be called again when the holder's album changes. Tapping share reports an
 * analytics event, opens the share dialog for the holder and sets the share-hint preference to
 * true.
 */
package com.xiaomi.oga.main.explore.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.util.ExploreShareDialog;
import com.xiaomi.oga.util.AppPrefs;

public class ExploreDetailFooterView extends FrameLayout {

    @BindView(R.id.share)
    Button shareButton;

    private ExploreDetailHolder albumProvider;

    public ExploreDetailFooterView(@NonNull Context context, ExploreDetailHolder albumProvider) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.explore_detail_footer, this, true);
        ButterKnife.bind(this);

        this.albumProvider = albumProvider;

        bindAlbum();
    }

    @OnClick(R.id.share)
    public void share() {
        StatisUtil.getInstance().reportEventName("oneyear_share");
        Context context = getContext();
        ExploreShareDialog.showShareDialog(context, albumProvider);
        AppPrefs.putBoolean(context, "pref_key_explore_shown_share_hint", true);
    }

    public void bindAlbum() {
        ExploreDetailAlbum album = albumProvider.getAlbum();
        if (album == null) {
            shareButton.setVisibility(GONE);
            return;
        }
        shareButton.setVisibility(VISIBLE);
        // Color.parseColor throws IllegalArgumentException if the album's color string is not in a
        // recognized format.
        shareButton.setTextColor(Color.parseColor(album.getBackgroundColor()));
    }
}

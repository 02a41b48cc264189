/*
 * Builds the detail page header: album title, description and a music toggle, each colored from
 * the album and all hidden together when the holder has no album. The constructor does not bind
 * the album, so bindAlbum must be called before content shows. Toggling music reports an analytics
 * event and forwards the new state to the shared ExploreMusicManager. onMeasure pins the height to
 * a fixed dimension.
 */
package com.xiaomi.oga.main.explore.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.main.explore.ExploreMusicManager;
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.util.ResourceUtils;

/**
 * Header with title, description and music toggle.
 */

public class ExploreDetailHeaderView extends FrameLayout {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.description)
    TextView mDescriptionView;

    @BindView(R.id.music)
    ToggleImageButton mMusicView;

    private ExploreDetailHolder albumProvider;

    public ExploreDetailHeaderView(@NonNull Context context, ExploreDetailHolder albumProvider) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.explore_detail_header, this, true);
        ButterKnife.bind(this);
        this.albumProvider = albumProvider;
    }

    /**
     * Runs for user taps and also for programmatic setChecked calls that change the state, since
     * both go through the checked-change listener.
     */
    @OnCheckedChanged(R.id.music)
    public void onCheckChanged(boolean newState) {
        StatisUtil.getInstance().reportEventName("oneyear_music");
        ExploreMusicManager.getInstance().setActive(newState);
    }

    public void bindAlbum() {
        ExploreDetailAlbum album = albumProvider.getAlbum();
        if (album == null) {
            mMusicView.setVisibility(GONE);
            mTitleView.setVisibility(GONE);
            mDescriptionView.setVisibility(GONE);
            return;
        }
        mMusicView.setVisibility(VISIBLE);
        // If the manager's state differs from the toggle, this setChecked fires onCheckChanged.
        // That reports the music event and sets the manager to the value it already holds.
        mMusicView.setChecked(ExploreMusicManager.getInstance().isActive());

        mTitleView.setVisibility(VISIBLE);
        mTitleView.setText(album.getTitle());
        mTitleView.setTextColor(Color.parseColor(album.getTitleColor()));

        mDescriptionView.setVisibility(VISIBLE);
        mDescriptionView.setText(album.getDesc());
        mDescriptionView.setTextColor(Color.parseColor(album.getDescColor()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the fixed banner dimension whatever the content or height spec. Children were
        // already measured by super against the incoming spec, so only this view's own size is
        // replaced.
        int height = ResourceUtils.getDimensionPixelSize(R.dimen.explore_detail_banner_height);
        setMeasuredDimension(width, height);
    }
}

/*
 * Shows one explore album as a scrolling page with a header, photo rows and a footer, laid out as
 * a one-column list or a two-column staggered grid depending on the album's template. onCreate
 * fetches the album holder from ExploreDataManager, requests a load, and builds the header, footer
 * and adapter around that one holder, so later fills of it reach all three. refreshPage runs on
 * every resume and on each successful LabeledState event; it rebinds those views and applies the
 * banner, background colour, title and layout. EventBus registration spans onResume to onPause,
 * and the music binding spans onStart to onStop. The first back action, tracked by a stored
 * preference, shows a share hint instead of leaving.
 */
package com.xiaomi.oga.main.explore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.main.explore.adapter.ExploreDetailAdapter;
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.main.explore.state.LabeledState;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.util.ExplorePhotoUtils;
import com.xiaomi.oga.main.explore.util.ExploreShareDialog;
import com.xiaomi.oga.main.explore.widget.ExploreDetailFooterView;
import com.xiaomi.oga.main.explore.widget.ExploreDetailHeaderView;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreDetailActivity extends TitlebarActivity {
    /**
     * Fallback album id for getLongExtra when the launching intent carries none.
     */
    private static long defaultAlbumId = 0;
    @BindView(R.id.container) View mContainerView;
    @BindView(R.id.actionbar) View actionBarContent;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Pixel sizes filled in by ButterKnife.bind; the two decorations use the half value between
     * rows and both values for side insets.
     */
    @BindDimen(R.dimen.explore_detail_item_margin) int detailItemMargin;
    @BindDimen(R.dimen.explore_detail_item_margin_half) int detailItemMarginHalf;
    @BindView(R.id.share_hint) View mShareHint;
    private ExploreDetailAdapter adapter;
    private ExploreDetailHolder albumData;
    private ExploreDetailHeaderView headerView;
    private ExploreDetailFooterView footerView;
    private String exploreType;
    private long albumId;
    /**
     * Both layout managers and both decorations are created once and kept, so the layout helpers
     * can test the installed manager by identity and remove the exact decoration instance they
     * added.
     */
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private UniformMarginDecoration uniformDecoration;
    private GridMarginDecoration gridDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exploreType = getIntent().getStringExtra("extra_key_explore_type");
        // The type is required; it keys the holder lookup, the music binding and the screens
        // opened from here.
        AssertUtils.assertNotNull(exploreType);

        albumId = getIntent().getLongExtra("extra_key_current_album_id", defaultAlbumId);
        // Binding must come before any view or dimension field is used; until then those fields
        // are null or zero.
        ButterKnife.bind(this);
        // The title stays empty until refreshPage has an album to read it from.
        title.setText("");
        ExploreMusicManager.getInstance().setActive(true);

        // The holder is fetched first because the header, footer and adapter are all built around
        // it. The load that follows may fill it later, and refreshPage rebinds it on a successful
        // LabeledState.
        albumData = ExploreDataManager.getInstance().getExplorePhotoList(albumId, exploreType);
        ExploreDataManager.getInstance().loadDetailAlbum(this, exploreType);

        linearLayoutManager = new LinearLayoutManager(this);
        // Two vertical columns; GAP_HANDLING_NONE stops the grid from moving items between columns
        // to close gaps after scrolling or data changes.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        uniformDecoration = new UniformMarginDecoration();
        gridDecoration = new GridMarginDecoration();

        // Grid mode is the starting layout, so the page stays a grid until an album with the
        // "tile" template arrives.
        useStaggeredLayout(recyclerView);

        headerView = new ExploreDetailHeaderView(this, albumData);
        footerView = new ExploreDetailFooterView(this, albumData);
        adapter = new ExploreDetailAdapter(this, albumData);
        // The decorations compare each child with these exact header and footer instances so they
        // can leave them without margins.
        adapter.addHeader(headerView);
        adapter.addFooter(footerView);
        adapter.setListener(new ExploreDetailAdapter.ItemClickListener() {
            @Override public void onItemClick(int position) {
                StatisUtil.getInstance().reportEventName("oneyear_large");
                // The clicked adapter position, the album id and the type go to the full-screen
                // viewer.
                ExplorePhotoShowActivity.start(ExploreDetailActivity.this, exploreType, position, albumId);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fade the action bar in as the header scrolls out of view
                final int headHeight = headerView.getHeight();
                // Alpha grows with how far the header has scrolled off the top. For a header 400
                // px tall whose top is at -100, alpha is 100 / 400 = 0.25. At the top it is 0, and
                // once the first visible item is past the header it is pinned at 1.
                final int headTop = headerView.getTop();
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    // One position comes back per span, here two, and only the first span decides.
                    // A value of -1 (no position) also counts as being on the header.
                    final int[] positions = manager.findFirstVisibleItemPositions(null);
                    final boolean onHead = (positions[0] <= 0);
                    actionBarContent.setAlpha(onHead ? -headTop * 1.0f / headHeight : 1);
                } else if (layoutManager instanceof LinearLayoutManager) {
                    final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    final int position = manager.findFirstVisibleItemPosition();
                    final boolean onHead = position <= 0;
                    actionBarContent.setAlpha(onHead ? -headTop * 1.0f / headHeight : 1);
                }
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
        ExploreMusicManager.getInstance().bind(this, exploreType);
    }

    @Override protected void onResume() {
        super.onResume();
        // An album with no photos closes the page instead of showing it empty; returning here also
        // skips the refresh and the event registration.
        if (albumData.getCount() == 0) {
            finish();
            return;
        }
        refreshPage();
        // Events are received only while resumed; the refresh above catches up on changes that
        // happened while paused.
        EventBus.getDefault().register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onStop() {
        super.onStop();
        ExploreMusicManager.getInstance().unbind(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ExploreMusicManager.getInstance().clearService();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the album id under the same key the launching intent uses.
        outState.putLong("extra_key_current_album_id", albumId);
    }

    @OnClick(R.id.btn_back) public void onViewClicked() {
        // On the very first back tap the hint is shown and the page stays open; later taps finish.
        if (showShareHintOnce(this)) {
            return;
        }

        finish();
    }

    @Override public void onBackPressed() {
        if (showShareHintOnce(this)) {
            return;
        }

        // While the hint is on screen the system back key is swallowed, so the hint must be closed
        // through its own buttons.
        if (mShareHint.getVisibility() == View.VISIBLE) {
            return;
        }

        super.onBackPressed();
    }

    @OnClick(R.id.ib_close) public void closeShareHint() {
        StatisUtil.getInstance().reportEventName("oneyear_sharebox_no");
        mShareHint.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_share) public void share() {
        StatisUtil.getInstance().reportEventName("oneyear_sharebox_yes");
        mShareHint.setVisibility(View.GONE);
        ExploreShareDialog.showShareDialog(this, albumData);
    }

    // Shows the share hint only the first time; returns true if it was shown now
    private boolean showShareHintOnce(Context context) {
        // The flag lives in AppPrefs, so it survives restarts; it is written before returning true
        // so the hint is offered once.
        final boolean shownShareHint = AppPrefs.getBoolean(context, "pref_key_explore_shown_share_hint");
        if (!shownShareHint) {
            mShareHint.setVisibility(View.VISIBLE);
            // A clickable hint consumes touches, so taps do not reach the list beneath it.
            mShareHint.setClickable(true);
            AppPrefs.putBoolean(context, "pref_key_explore_shown_share_hint", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly; unsuccessful states leave
     * the page as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void handleExploreDetailDataChanged(LabeledState event) {
        if (event.isSuccess()) {
            refreshPage();
        }
    }

    private void refreshPage() {
        // Playback and the header and footer rebinds run even when the album has not loaded yet;
        // only the steps after the null check need it.
        ExploreMusicManager.getInstance().play();

        headerView.bindAlbum();
        footerView.bindAlbum();

        final ExploreDetailAlbum album = albumData.getAlbum();
        if (album == null) {
            return;
        }

        ExplorePhotoUtils.loadBackground(this, album.getBannerUrl(), headerView);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // album's colour must be in a form it accepts, such as #RRGGBB.
        mContainerView.setBackground(new ColorDrawable(Color.parseColor(album.getBackgroundColor())));
        title.setText(album.getTitle());

        final String tpl = album.getTpl();
        // "tile" selects the single-column list and "waterfall" selects the grid; any other
        // template keeps the current layout.
        if ("tile".equals(tpl)) {
            useLinearLayout(recyclerView);
        } else if ("waterfall".equals(tpl)) {
            useStaggeredLayout(recyclerView);
        }

        if (adapter != null) {
            // Rebinds every row, since the holder's contents may have changed in place.
            adapter.notifyDataSetChanged();
        }
    }

    private void useLinearLayout(RecyclerView recyclerView) {
        // Returning early when this manager is already installed keeps the decoration from being
        // added twice, which would double every offset.
        if (recyclerView.getLayoutManager() == linearLayoutManager) {
            return;
        }
        // The grid's decoration is removed first so only one set of margins applies.
        recyclerView.removeItemDecoration(gridDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(uniformDecoration);
    }

    private void useStaggeredLayout(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == staggeredLayoutManager) {
            return;
        }
        recyclerView.removeItemDecoration(uniformDecoration);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        recyclerView.addItemDecoration(gridDecoration);
    }

    /**
     * Packs the three extras that onCreate reads.
     */
    public static void start(Context context, String exploreType, long albumId) {
        final Intent intent = new Intent(context, ExploreDetailActivity.class);
        intent.putExtra("extra_key_explore_type", exploreType);
        intent.putExtra("extra_key_current_album_id", albumId);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_explore_detail;
    }

    /**
     * List-mode spacing puts half the margin above and below each row, so two neighbouring rows
     * end up a full margin apart, and a full margin on both sides; the header and footer get none.
     */
    private class UniformMarginDecoration extends RecyclerView.ItemDecoration {
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            if (view == headerView || view == footerView) {
                return;
            }

            outRect.top = detailItemMarginHalf;
            outRect.bottom = detailItemMarginHalf;
            outRect.left = detailItemMargin;
            outRect.right = detailItemMargin;
        }
    }

    /**
     * Grid-mode spacing alternates the side insets by the parity of the adapter position. Position
     * 2 gets half on the left and full on the right, and position 3 gets full on the left and half
     * on the right. Each row gets half a margin above and below, and the header and footer get
     * none.
     */
    private class GridMarginDecoration extends RecyclerView.ItemDecoration {
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            if (view == headerView || view == footerView) {
                return;
            }

            // If the view has no adapter position this is -1, and -1 % 2 is -1 in Java, so it
            // takes the odd-position branch.
            final int position = parent.getChildAdapterPosition(view);
            outRect.top = detailItemMarginHalf;
            outRect.bottom = detailItemMarginHalf;
            if (position % 2 == 0) {
                outRect.left = detailItemMarginHalf;
                outRect.right = detailItemMargin;
            } else {
                outRect.left = detailItemMargin;
                outRect.right = detailItemMarginHalf;
            }
        }
    }
}

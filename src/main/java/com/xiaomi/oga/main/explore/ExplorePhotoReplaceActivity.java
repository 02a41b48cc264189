/*
 * Lets the user pick a replacement for one photo of an explore album from a grid of candidates.
 * onCreate reads the photo at the intent's position from the same album holder the detail page
 * uses. It then gets the candidate cache keyed by album, type and that photo's remote id, and
 * hands it to the grid adapter. A tap on a candidate shows a wait dialog and asks
 * ExploreDataManager to replace the photo; a BareState event then closes the page on success or
 * shows a toast on failure. Successful TimedLabeledState events redraw the candidates while the
 * page is resumed.
 */
package com.xiaomi.oga.main.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.main.explore.adapter.ExploreSelectAdapter;
import com.xiaomi.oga.main.explore.entity.ExplorePhotoCandidates;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.state.BareState;
import com.xiaomi.oga.main.explore.state.TimedLabeledState;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.holder.PhotoCandidatesHolder;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExplorePhotoReplaceActivity extends TitlebarActivity {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.select_title) TextView selectTitle;
    @BindView(R.id.select_grid) GridView selectGrid;
    @BindString(R.string.explore_replace_fail) String replaceFail;
    @BindString(R.string.explore_select_one_photo) String titleString;

    private String exploreType;
    private long albumId;
    private long currentRemoteId;

    private ExploreSelectAdapter adapter;
    private PhotoCandidatesHolder candidateData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exploreType = getIntent().getStringExtra("extra_key_explore_type");
        AssertUtils.assertNotNull(exploreType);
        // An absent position becomes -1, a negative value that the following check is written
        // against.
        final int position = getIntent().getIntExtra("extra_key_position", -1);
        AssertUtils.assertNonNegative(position);
        albumId = getIntent().getLongExtra("extra_key_current_album_id", 0);

        // Same lookup as the detail page, so it resolves to the holder that page was showing.
        final ExploreDetailHolder data = ExploreDataManager.getInstance().getExplorePhotoList(albumId, exploreType);
        AssertUtils.assertNotNull(data);
        final ItemsBean photo = data.getItem(position);
        AssertUtils.assertNotNull(photo);

        ButterKnife.bind(this);
        title.setText(titleString);

        // currentRemoteId is the photo being replaced; it is sent together with the chosen
        // candidate's remote id.
        candidateData = ExploreDataManager.getInstance().getCandidatesCache(albumId, exploreType, photo.getMediaInfo().getRemoteId());
        currentRemoteId = photo.getMediaInfo().getRemoteId();
        adapter = new ExploreSelectAdapter(this, candidateData);
        selectGrid.setAdapter(adapter);
    }

    @Override protected void onStart() {
        super.onStart();
        ExploreMusicManager.getInstance().bind(this, exploreType);
    }

    @Override public void onStop() {
        super.onStop();
        ExploreMusicManager.getInstance().unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up candidates that arrived while the page was paused,
        // since events are received only while resumed.
        refreshCandidates();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extra_key_current_album_id", albumId);
    }

    @OnClick(R.id.btn_back) public void onViewClicked() {
        finish();
    }

    @OnItemClick(R.id.select_grid) public void onItemClicked(int position) {
        StatisUtil.getInstance().reportEventName("oneyear_large_change_yes");
        final ItemsBean replacement = candidateData.getItem(position);
        // A null candidate leaves the dialog unshown and sends no request.
        if (replacement != null) {
            UiUtils.showWaitDialog(this);
            ExploreDataManager.getInstance().replacePhoto(this, exploreType, currentRemoteId, replacement.getMediaInfo().getRemoteId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void handleExplorePhotoCandidates(TimedLabeledState event) {
        if (event.isSuccess()) {
            refreshCandidates();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void handleExplorePhotoReplace(BareState event) {
        // Dismissed before branching so the wait dialog closes on both outcomes; on failure the
        // page stays open for another choice.
        UiUtils.dismissProgressDialog();
        if (event.isSuccess()) {
            finish();
        } else {
            ToastUtils.showToast(replaceFail);
        }
    }

    private void refreshCandidates() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The heading keeps the layout's text until candidates have loaded.
        final ExplorePhotoCandidates candidates = candidateData.getCandidates();
        if (candidates != null) {
            selectTitle.setText(candidates.getTopDesc());
        }
    }

    /**
     * Packs the three extras that onCreate reads; the position indexes the album holder's items.
     */
    public static void start(Context context, String exploreType, final int position, long albumId) {
        final Intent intent = new Intent(context, ExplorePhotoReplaceActivity.class);
        intent.putExtra("extra_key_explore_type", exploreType);
        intent.putExtra("extra_key_position", position);
        intent.putExtra("extra_key_current_album_id", albumId);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_explore_photo_replace;
    }
}

/*
 * Shows a pager over the cached photos of one explore type in one album, opened through start()
 * with the type, start position and album id as intent extras. Its items come from the
 * ExploreDetailHolder shared with ExploreDataManager, so replace and delete results edited there
 * appear after the adapter is notified. The change-photo action requests candidates, and the
 * TimedLabeledState reply either opens the replace screen or offers deletion when none exist.
 * EventBus delivery happens only between onResume and onPause, and ExploreMusicManager is bound
 * from onStart to onStop.
 */
package com.xiaomi.oga.main.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.main.explore.state.EmptyState;
import com.xiaomi.oga.main.explore.state.TimedLabeledState;
import com.xiaomi.oga.main.explore.adapter.ExplorePagerAdapter;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.holder.PhotoCandidatesHolder;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExplorePhotoShowActivity extends TitlebarActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.change_photo_view)
    View mChangePhotoView;
    @BindView(R.id.pager)
    BaseViewPager mPager;
    @BindView(R.id.image_guide)
    View mGuideView;
    @BindString(R.string.explore_candidates_fail)
    String candidatesFail;
    @BindString(R.string.explore_delete_fail)
    String deleteFail;
    @BindString(R.string.explore_delete_confim)
    String deleteConfirm;
    /**
     * These extra keys are written by start() and read back in onCreate.
     */
    private static final String EXPLORE_TYPE = "extra_key_explore_type";
    private static final String POSITION = "extra_key_position";
    private static final String CURRENT_ALBUM_ID = "extra_key_current_album_id";

    private String exploreType;
    private long currentAlbumId;
    /**
     * The same holder instance the manager edits, so this screen does not keep its own copy of the
     * items.
     */
    private ExploreDetailHolder photoList;
    private ExplorePagerAdapter photoAdapter;
    /**
     * The zero-based index of the shown page. It drives the title and picks the photo for the
     * change action.
     */
    private int position;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exploreType = getIntent().getStringExtra(EXPLORE_TYPE);
        AssertUtils.assertNotNull(exploreType);
        // Falls back to album id 0 when the extra is missing, which reads the manager's caches
        // under key 0.
        currentAlbumId = getIntent().getLongExtra(CURRENT_ALBUM_ID, 0);
        position = getIntent().getIntExtra(POSITION, 0);
        // Must run before showGuideIfNeeded and setAdapter, because both use fields that
        // ButterKnife fills in here.
        ButterKnife.bind(this);
        showGuideIfNeeded(this);
        photoList = ExploreDataManager.getInstance().getExplorePhotoList(currentAlbumId, exploreType);
        photoAdapter = new ExplorePagerAdapter(this, photoList);
        mPager.setAdapter(photoAdapter);
        mPager.setCurrentItem(position);
        // Called directly so the counter is correct immediately, without waiting for a page-change
        // callback.
        updateTitle();
    }

    @Override protected void onStart() {
        super.onStart();
        ExploreMusicManager.getInstance().bind(this, exploreType);
    }

    /**
     * Closes the screen when the shared list is empty, for example after the last photo was
     * deleted elsewhere. Otherwise, it refreshes the pager and title because the holder may have
     * changed while this screen was not resumed.
     */
    @Override protected void onResume() {
        super.onResume();
        if (photoList.getCount() == 0) {
            finish();
        } else {
            if (null != photoAdapter) {
                photoAdapter.notifyDataSetChanged();
            }
            updateTitle();
            // Registration happens only in the non-empty branch, so a finishing screen does not
            // subscribe.
            EventBus.getDefault().register(this);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Events posted while paused are not received here, so a result that arrives during that
        // time is not handled by this screen.
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onStop() {
        super.onStop();
        ExploreMusicManager.getInstance().unbind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(CURRENT_ALBUM_ID, currentAlbumId);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_explore_photo_show;
    }

    /**
     * Receives the new zero-based page from the pager listener set up in the view binding.
     */
    @OnPageChange(R.id.pager) public void onPageSelected(int position) {
        StatisUtil.getInstance().reportEvent("oneyear_large", null);
        this.position = position;
        updateTitle();
    }

    private void updateTitle() {
        // Shows a one-based counter. For example, position 2 in a list of 5 reads "3/5".
        title.setText((position + 1) + "/" + photoList.getCount());
    }

    @OnClick(R.id.btn_back) public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.more) public void onMoreClicked(View view) {
        StatisUtil.getInstance().reportEventName("oneyear_large_function");
        // Toggles the change-photo overlay between GONE and VISIBLE on each press.
        if (mChangePhotoView.getVisibility() == View.GONE) {
            mChangePhotoView.setVisibility(View.VISIBLE);
        } else {
            mChangePhotoView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.image_guide) public void hideGuide() {
        mGuideView.setVisibility(View.GONE);
        mChangePhotoView.setVisibility(View.GONE);
    }

    /**
     * The wait dialog stays up until handleExplorePhotoCandidates dismisses it. The candidates
     * request is keyed by the current item's remote id.
     */
    @OnClick(R.id.change_photo_view) public void onViewClicked() {
        StatisUtil.getInstance().reportEventName("oneyear_large_change");
        mChangePhotoView.setVisibility(View.GONE);
        UiUtils.showWaitDialog(this);
        final ItemsBean item = photoList.getItem(position);
        ExploreDataManager.getInstance().loadCandidates(this, exploreType, item.getMediaInfo().getRemoteId());
    }

    /**
     * Shows the overlay and guide only while the preference flag is unset. The flag is saved right
     * away, so the guide appears on only one opening.
     */
    private void showGuideIfNeeded(Context context) {
        if (!AppPrefs.getBoolean(context, "pref_key_explore_shown_guide")) {
            mChangePhotoView.setVisibility(View.VISIBLE);
            mGuideView.setVisibility(View.VISIBLE);
            AppPrefs.putBoolean(context, "pref_key_explore_shown_guide", true);
        }
    }

    /**
     * Runs on the main thread. Candidates that are non-null and non-empty open the replace screen
     * at the current position. An empty result offers to delete the photo. A null result or a
     * failed event shows the same failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExplorePhotoCandidates(TimedLabeledState event) {
        UiUtils.dismissProgressDialog();
        if (event.isSuccess()) {
            PhotoCandidatesHolder holder =
                    ExploreDataManager.getInstance().getCandidatesCache(event.getAlbumId(), event.getExploreType(),
                            event.getPhotoId());
            if (null != holder.getCandidates()) {
                if (holder.getCount() > 0) {
                    ExplorePhotoReplaceActivity.start(this, exploreType, position, currentAlbumId);
                } else {
                    showDeleteConfirm(this, event.getExploreType(), event.getPhotoId());
                }
            } else {
                ToastUtils.showToast(candidatesFail);
            }
        } else {
            ToastUtils.showToast(candidatesFail);
        }
    }

    /**
     * After a successful delete, the shared holder has already lost the item. The screen then
     * refreshes, or closes if no photos remain, while a failure keeps the current state and shows
     * a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExplorePhotoDelete(EmptyState event) {
        UiUtils.dismissProgressDialog();
        if (event.isSuccess()) {
            if (photoList.getCount() > 0) {
                if (null != photoAdapter) {
                    photoAdapter.notifyDataSetChanged();
                }
                updateTitle();
            } else {
                finish();
            }
        } else {
            ToastUtils.showToast(deleteFail);
        }
    }

    /**
     * The confirm button shows a wait dialog and starts the delete, whose EmptyState event is
     * handled by handleExplorePhotoDelete. The cancel button only reports an analytics event.
     */
    private void showDeleteConfirm(final Context context, final String exploreType, final long photoId) {
        UiUtils.showTwoButtonDialog(context, deleteConfirm, new View.OnClickListener() {
            @Override public void onClick(View view) {
                StatisUtil.getInstance().reportEventName("oneyear_large_nomore_yes");
                UiUtils.showWaitDialog(context);
                ExploreDataManager.getInstance().deletePhoto(context, exploreType, photoId);
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View view) {
                StatisUtil.getInstance().reportEventName("oneyear_large_nomore_no");
            }
        });
    }

    public static void start(Context context, String exploreType, int position, long currentAlbumId) {
        Intent intent = new Intent(context, ExplorePhotoShowActivity.class);
        intent.putExtra(EXPLORE_TYPE, exploreType);
        intent.putExtra(POSITION, position);
        intent.putExtra(CURRENT_ALBUM_ID, currentAlbumId);
        context.startActivity(intent);
    }
}

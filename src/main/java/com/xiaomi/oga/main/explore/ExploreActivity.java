/*
 * Lists explore categories for one album and opens a category's detail screen once its photos have
 * loaded. The list comes from ExploreDataManager, which onCreate asks to reload. Results come back
 * as EventBus events: PlainState for the list and LabeledState for one category's detail. The
 * activity is on the bus only between onResume and onPause, and onResume refreshes the adapter to
 * pick up changes made in the meantime.
 */
package com.xiaomi.oga.main.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.state.LabeledState;
import com.xiaomi.oga.main.explore.state.PlainState;
import com.xiaomi.oga.main.explore.adapter.ExploreAdapter;
import com.xiaomi.oga.main.explore.entity.ExploreItem;
import com.xiaomi.oga.main.explore.entity.ExploreList;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreActivity extends TitlebarActivity {

    @BindView(R.id.list)
    ListView mListView;
    @BindString(R.string.explore_main_title)
    String titleString;
    @BindString(R.string.explore_network_fail)
    String hintFail;
    @BindView(R.id.title)
    TextView title;

    private static final String EXTRA_CURRENT_ALBUM_ID = "extra_key_current_album_id";
    private ExploreList exploreList;
    private ExploreAdapter adapter;
    private static final String TAG = "ExploreActivity";
    private long albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        title.setText(titleString);
        // A missing extra gives album id 0.
        albumId = getIntent().getLongExtra(EXTRA_CURRENT_ALBUM_ID, 0);
        exploreList = ExploreDataManager.getInstance().getExploreList(albumId);
        ExploreDataManager.getInstance().loadExploreList(this);
        // The adapter is bound to the list fetched above, and the list-loaded event only calls
        // notifyDataSetChanged on it.
        adapter = new ExploreAdapter(this, exploreList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the launching intent uses.
        outState.putLong(EXTRA_CURRENT_ALBUM_ID,albumId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @OnItemClick(R.id.list)
    public void onItemClick(int position) {
        // The click is reported before validation, so taps on out-of-range positions are counted
        // too.
        StatisUtil.getInstance().reportEvent("oneyear_entry",null);
        if (exploreList == null || position >= exploreList.getListSize()) {
            Logger.e(TAG, "null explore list or position is not right");
            return;
        }
        ExploreItem item = exploreList.getItem(position);
        // Unsupported categories show their own tip and start no load.
        if(!item.getCanSupport()){
            ToastUtils.showToast(item.getUnsupportTip());
            return;
        }
        // The progress dialog stays up until handleExploreDetailDataChanged dismisses it on either
        // outcome.
        UiUtils.showProgressDialog(this, null);
        String key = exploreList.getItem(position).getExploreType();
        ExploreDataManager.getInstance().loadDetailAlbum(this, key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExploreDataChanged(PlainState state) {
        // A successful state refreshes the list. A failed one is only recorded.
        if (state.isSuccess()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            StatisUtil.getInstance().reportEvent("oneyear_null",null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExploreDetailDataChanged(LabeledState state) {
        Logger.i(TAG, "handleExploreDetailDataChanged");
        UiUtils.dismissProgressDialog();
        if (state.isSuccess()) {
            long loadedAlbumId = state.getAlbumId();
            String exploreType = state.getExploreType();
            // The holder is looked up by the album id and type carried in the event, while the
            // detail screen below is started with this activity's albumId.
            ExploreDetailHolder holder = ExploreDataManager.getInstance().getExplorePhotoList(loadedAlbumId, exploreType);
            HashMap<String,String> params = new HashMap<>();
            params.put("photoNumber",String.valueOf(holder.getCount()));
            StatisUtil.getInstance().reportEvent("oneyear_photonumber",params);
            // A category with no photos shows its own lack tip when it has one and the generic
            // failure text otherwise.
            if (holder.getCount() > 0) {
                ExploreDetailActivity.start(this, exploreType,albumId);
            } else {
                ExploreItem item = exploreList.getItem(exploreType);
                ToastUtils.showToast(TextUtils.isEmpty(item.getLackTip()) ? hintFail : item.getLackTip());
            }
        } else {
            ToastUtils.showToast(hintFail);
        }
    }

    /**
     * Launches the screen for the given album; onCreate reads the id back.
     */
    public static void start(Context context, long albumId) {
        Intent intent = new Intent(context, ExploreActivity.class);
        intent.putExtra(EXTRA_CURRENT_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore;
    }
}

/*
 * Shows the face clusters for one baby album in a three-column grid and lets the user add clusters
 * to, or remove them from, the album's selection. LoadClustersTask fills the adapter and records
 * the names that start out selected. Tapping a cluster runs PrepareAlbumNameTask to get an album
 * display name, then opens a choose dialog. Accepting that dialog toggles the cluster and saves at
 * once, while create album toggles it and builds a new album from it; the confirm button saves
 * after a confirmation dialog. A save compares the current selection with the initial names, and
 * SaveClustersTask passes the full list and the newly added clusters to ClusterAlbumUpdater while
 * the activity finishes.
 */
package com.xiaomi.oga.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.classify.ClusterAlbumUpdater;
import com.xiaomi.oga.guide.adapter.SmartClusterAdapter;
import com.xiaomi.oga.guide.decoration.SpacingDecoration;
import com.xiaomi.oga.guide.helper.BabyAlbumCreationHelper;
import com.xiaomi.oga.guide.helper.ClusterChooseDialogHelper;
import com.xiaomi.oga.guide.helper.ClusterUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DisplayUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OgaSmartClusterActivity extends TitlebarActivity implements SmartClusterAdapter.OnClusterClickListener {
    @BindView(R.id.actionbar)
    OgaBaseTitlebar mActionBarLayout;

    @BindView(R.id.cluster_layout)
    RecyclerView mRecyclerView;

    @BindView(R.id.confirm)
    TextView mBtnConfirm;

    private SmartClusterAdapter mAdapter;

    /**
     * Album whose clusters are edited, read from the "baby_album_id" extra. It is 0 when the extra
     * is absent, and 0 is also the album id the load filter accepts alongside this one.
     */
    private long babyAlbumId;

    /**
     * Names of the clusters that were selected when the list loaded. It stays null if loading
     * returned nothing; confirmSelection then treats every selected cluster as new and never takes
     * the unchanged shortcut.
     */
    private Set<String> originalSelectedNames;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_cluster;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because setUpActionBar binds against mActionBarLayout.
        babyAlbumId = getIntent().getLongExtra("baby_album_id", 0L);
        setUpActionBar();
        // initRecyclerView runs after babyAlbumId is read because it starts LoadClustersTask,
        // whose filter compares record album ids against that field.
        initRecyclerView();
    }

    /**
     * The confirm button path asks the user in a dialog before applying changes.
     */
    @OnClick(R.id.confirm)
    void onConfirmClick() {
        confirmSelection(true);
    }

    /**
     * Acts only on a cluster that is selected at call time; onRejected toggles the cluster just
     * before calling this. The helper gets the single cluster as its list. Success closes the
     * activity, and failure leaves it open with nothing else done.
     */
    private void createAlbumForCluster(Cluster cluster) {
        if (!cluster.isSelected()) {
            return;
        }
        BabyAlbumCreationHelper helper = new BabyAlbumCreationHelper();
        helper.setContext(this);
        helper.setErrorMessageRes(R.string.baby_manage_create_failed);
        helper.setCallback(new BabyAlbumCreationHelper.BabyAlbumCreationCallback() {
            @Override
            public void onBabyAlbumSaved(BabyAlbumRecord babyAlbumRecord) {
                finish();
            }

            @Override
            public void onSaveFailed(List<Cluster> clusters) {
                // do nothing
            }
        });
        helper.createBabyAlbum(Collections.singletonList(cluster));
    }

    /**
     * Shared by the confirm button (with a confirmation dialog) and the accept path of the choose
     * dialog (without one). The adapter's list can hold unselected clusters, so it is narrowed
     * with filterSelected. The whole list and the newly selected subset are what get saved.
     */
    private void confirmSelection(boolean withDialogTips) {
        final List<Cluster> allClusters = mAdapter.getSelectedClusters();
        final List<Cluster> newlySelectedClusters;
        final List<Cluster> selectedClusters = ClusterUtil.filterSelected(allClusters);

        determine_new_added_clusters:
        {
            newlySelectedClusters = new ArrayList<Cluster>();
            Set<String> currentChosenNames = new HashSet<>();
            Logger.d("OgaSmartCluster", "current selected cluster %s", selectedClusters);
            // Example: with an original set of {A, B} and A and C now selected, the newly selected
            // list is [C] and the current names are {A, C}, so the sets differ and the save goes
            // ahead. With A and B selected, the new list is empty, the sets match and the activity
            // just finishes.
            for (final Cluster c : selectedClusters) {
                currentChosenNames.add(c.getClusterName());

                if (null != originalSelectedNames && originalSelectedNames.contains(c.getClusterName())) {
                    continue;
                }

                newlySelectedClusters.add(c);
                Logger.d("OgaSmartCluster", "adding new selected cluster %s", c.getClusterName());
            }

            // Equal name sets mean nothing changed, so the activity closes without starting a
            // save. A change that only removes clusters still differs here and proceeds with an
            // empty new list.
            if (null != originalSelectedNames && originalSelectedNames.equals(currentChosenNames)) {
                Logger.w("OgaSmartCluster", "current selected cluster is same with original selected cluster");
                finish();
                return;
            }
        }

        // Without tips the save runs immediately. Otherwise it waits for the dialog's first
        // listener; the second listener is null, so that button saves nothing.
        if (!withDialogTips) {
            applyClusterChanges(newlySelectedClusters, allClusters);
            return;
        }

        UiUtils.showTwoButtonDialog(this, ResourceUtils.getString(R.string.alter_core_face_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyClusterChanges(newlySelectedClusters, allClusters);
                    }
                }, null);
    }

    /**
     * Binds the ActionBar holder against the title bar view, so mActionBarLayout must already be
     * bound. The back button finishes without saving any selection changes.
     */
    private void setUpActionBar() {
        ActionBar actionBar = new ActionBar();
        ButterKnife.bind(actionBar, mActionBarLayout);

        actionBar.mTitle.setText(ResourceUtils.getString(R.string.smart_cluster_title));
        actionBar.mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Tapping the one remaining selected cluster is refused with a toast, so the selection cannot
     * be emptied from here. For example, with only X selected, tapping X shows the toast, while
     * tapping an unselected Y goes on. Any other tap first loads the album name and then shows the
     * choose dialog.
     */
    @Override
    public void onClusterClick(final Cluster cluster) {
        final List<Cluster> selectedClusters = ClusterUtil.filterSelected(mAdapter.getSelectedClusters());
        final int selectedClusterCount = CollectionUtils.size(selectedClusters);

        if (cluster.isSelected() && selectedClusterCount == 1) {
            ToastUtils.showToast(R.string.smart_cluster_at_least_one_selected);
            return;
        }

        startClusterTask(cluster);
    }

    private void startClusterTask(final Cluster cluster) {
        new PrepareAlbumNameTask(this, cluster).execute();
    }

    /**
     * The cluster's current state decides the dialog. An unselected cluster offers create album
     * (left) or merge (right), with the album display name filled into both placeholders of the
     * title; a selected one offers cancel (left) or remove (right). The helper gets this
     * activity's album id and record, and addClusters with the single cluster comes after every
     * setting and the listener.
     */
    private void showClusterChooseDialog(final Cluster cluster, final String title) {
        final ClusterChooseDialogHelper dialogHelper = new ClusterChooseDialogHelper(this);
        dialogHelper.setAlbumId(babyAlbumId);
        dialogHelper.setBabyAlbum(BabyAlbumTable.findById(babyAlbumId));
        dialogHelper.setPopupEnabled(true);
        // Captured once before the dialog opens, so the branches and stats below keep the state
        // that chose the dialog even after the listener toggles the cluster.
        final boolean isAddingSelection = !cluster.isSelected();

        int dialogTitle, leftBtnTitle, rightBtnTitle;
        if (isAddingSelection) {
            dialogTitle = R.string.smart_cluster_merge_cluster_or_create_album;
            leftBtnTitle = R.string.smart_cluster_create_album;
            rightBtnTitle = R.string.smart_cluster_merge_cluster;
        } else {
            dialogTitle = R.string.smart_cluster_if_remove_cluster;
            leftBtnTitle = R.string.cancel;
            rightBtnTitle = R.string.smart_cluster_remove;
        }

        String dialogContent;
        if (isAddingSelection) {
            dialogContent = ResourceUtils.getFormattedString(dialogTitle, title, title);
        } else {
            dialogContent = ResourceUtils.getString(dialogTitle);
        }
        dialogHelper.setTitleText(dialogContent);

        final String leftBtnText = ResourceUtils.getString(leftBtnTitle);
        dialogHelper.setLeftButtonText(leftBtnText);

        final String rightBtnText = ResourceUtils.getString(rightBtnTitle);
        dialogHelper.setRightButtonText(rightBtnText);

        dialogHelper.setResultListener(new ClusterChooseDialogHelper.ClusterResultListener() {
            @Override
            public boolean onAccepted(Cluster cluster) {
                Logger.d(this, "merge or delete cluster of %s", cluster);
                // On the accept path (merge or remove), the confirm button is refreshed from the
                // list before the toggle. Then the cluster is toggled and confirmSelection(false)
                // saves straight away and finishes the activity, unless the names match the
                // original set.
                updateConfirmButton(mAdapter.getSelectedClusters());
                mAdapter.toggleSelection(cluster, true);
                confirmSelection(false);

                // The event is named by the right button's localized text and carries the
                // adapter's item count and whether the cluster was being added.
                StatisUtil.getInstance().reportEvent(rightBtnText,
                        new ParamBuilder().putInt("num", mAdapter.getItemCount()).putBoolean("selected", isAddingSelection).getParams());
                return true;
            }

            @Override
            public boolean onRejected(Cluster cluster) {
                // Creating an album needs a system account. Without one a toast is shown and the
                // method returns before toggling or reporting stats.
                if (isAddingSelection) {
                    boolean hasLogined = LoginSession.getInstance().hasSystemAccount();
                    if (!hasLogined) {
                        Logger.w(this, "not logined when create new album");
                        ToastUtils.showToast(R.string.login_before_operation);
                        return true;
                    }
                    Logger.d(this, "to create new album for %s", cluster);
                    updateConfirmButton(mAdapter.getSelectedClusters());
                    // The cluster is toggled before createAlbumForCluster, which only proceeds if
                    // the cluster is selected afterwards.
                    mAdapter.toggleSelection(cluster, true);
                    createAlbumForCluster(cluster);
                } else {
                    Logger.i(this, "user cancelled delete operation");
                }

                // Reported for both create album and cancel, named by the left button's text.
                StatisUtil.getInstance().reportEvent(leftBtnText,
                        new ParamBuilder().putInt("num", mAdapter.getItemCount()).putBoolean("selected", isAddingSelection).getParams());
                return true;
            }
        });

        dialogHelper.addClusters(Collections.singletonList(cluster));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent successEvent) {
        // On a login event, checks that the session already reports a system account.
        AssertUtils.assertTrue(LoginSession.getInstance().hasSystemAccount(), "pref data not updated after login");
    }

    /**
     * Behind a wait dialog, gets the display name of the album returned by
     * BabyAlbumTable.getCurrentAlbum, then opens the choose dialog for the tapped cluster with
     * that name.
     */
    private static class PrepareAlbumNameTask extends ActivityTask<OgaSmartClusterActivity, String> {
        private final Cluster cluster;

        PrepareAlbumNameTask(OgaSmartClusterActivity activity, Cluster cluster) {
            super(activity);
            this.cluster = cluster;
        }

        @Override
        protected void onPreRun(OgaSmartClusterActivity activity) {
            showProgress(activity);
        }

        protected void showProgress(OgaSmartClusterActivity activity) {
            UiUtils.showWaitDialog(activity);
        }

        @Override
        protected String doInThread(OgaSmartClusterActivity activity) {
            return queryNewAlbumName(activity);
        }

        @Override
        protected void onResult(OgaSmartClusterActivity activity, String title) {
            onAlbumNameReady(activity, title);
        }

        protected String queryNewAlbumName(OgaSmartClusterActivity activity) {
            BabyAlbumRecord album = BabyAlbumTable.getCurrentAlbum();
            return BabyAlbumTable.getDisplayName(album);
        }

        protected void onAlbumNameReady(OgaSmartClusterActivity activity, String title) {
            // The wait dialog shown in onPreRun is dismissed before the choose dialog opens.
            UiUtils.dismissProgressDialog();
            activity.showClusterChooseDialog(cluster, title);
        }
    }

    /**
     * Loads the clusters for the grid behind a wait dialog and records which ones start selected.
     */
    private static class LoadClustersTask extends ActivityTask<OgaSmartClusterActivity, List<Cluster>> {
        LoadClustersTask(OgaSmartClusterActivity activity) {
            super(activity);
        }

        @Override
        protected void onPreRun(OgaSmartClusterActivity activity) {
            showProgress(activity);
        }

        protected void showProgress(OgaSmartClusterActivity activity) {
            UiUtils.showWaitDialog(activity);
        }

        @Override
        protected List<Cluster> doInThread(OgaSmartClusterActivity activity) {
            return queryLiteClusters(activity);
        }

        @Override
        protected void onResult(OgaSmartClusterActivity activity, List<Cluster> data) {
            onClustersLoaded(activity, data);
        }

        /**
         * Keeps records whose album id is this activity's album or 0. For example, with
         * babyAlbumId 42, records for albums 42 and 0 are shown and those for album 7 are not. A
         * null activity yields null.
         */
        protected List<Cluster> queryLiteClusters(final OgaSmartClusterActivity activity) {
            if(activity == null) {
                return null;
            }

            List<Cluster> clusters = Cluster.getClustersLite(new Cluster.QueryConditionCallback() {
                @Override
                public boolean shouldSelect(UserBabyClustersRecord record) {
                    long albumId = record.getAlbumId();
                    return albumId == activity.babyAlbumId || albumId == 0L;
                }
            });
            Logger.i("OgaSmartCluster", "do showing cluster for %s, cluster size %s", activity.babyAlbumId, clusters.size());
            return clusters;
        }

        /**
         * After the wait dialog closes, an empty result leaves the adapter, originalSelectedNames
         * and the confirm button untouched. Otherwise the names that start selected become the
         * baseline confirmSelection compares against, and the confirm button is set from the
         * loaded list.
         */
        protected void onClustersLoaded(OgaSmartClusterActivity activity, List<Cluster> clusters) {
            UiUtils.dismissProgressDialog();
            if (!CollectionUtils.isNotEmpty(clusters)) {
                return;
            }

            activity.mAdapter.setClusters(clusters);

            activity.originalSelectedNames = new HashSet<>();
            if(CollectionUtils.isNotEmpty(clusters)) {
                for(Cluster c : clusters) {
                    if(c.isSelected()) {
                        activity.originalSelectedNames.add(c.getClusterName());
                    }
                }
            }

            activity.updateConfirmButton(clusters);
        }
    }

    private void initRecyclerView() {
        mAdapter = new SmartClusterAdapter(this);
        mAdapter.setOnClusterClickListener(this);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //space = (screen-width - 3 * image-size) / 4
        final int imageSize = ResourceUtils.getDimensionPixelSize(R.dimen.image_size_3);
        final int totalBlank = DisplayUtils.getScreenWidth() - 3 * imageSize;
        // Example: a 1080 px screen with 320 px images leaves 120 px of blank space, giving 30 px
        // per gap.
        final int space = totalBlank / 4;
        mRecyclerView.addItemDecoration(new SpacingDecoration(space, 3));
        mRecyclerView.setAdapter(mAdapter);

        // Loading starts only after the adapter is attached, so onClustersLoaded has an adapter to
        // fill.
        new LoadClustersTask(this).execute();
    }

    /**
     * The enabled state follows whether any cluster is selected. The label reads confirm only when
     * the list is non-empty and has a selection; otherwise it shows the no-clusters-selected text.
     */
    private void updateConfirmButton(List<Cluster> clusters) {
        final boolean hasSelected = ClusterUtil.hasSelected(clusters);

        final int stringRes;
        if (CollectionUtils.isNotEmpty(clusters) && hasSelected) {
            stringRes = R.string.confirm;
        } else {
            stringRes = R.string.guide_no_clusters_selected;
        }
        mBtnConfirm.setText(stringRes);
        mBtnConfirm.setEnabled(hasSelected);
    }

    /**
     * The activity finishes right after starting the save, so the task holds both lists in its own
     * fields and reads babyAlbumId from the activity when it runs.
     */
    private void applyClusterChanges(List<Cluster> newlySelectedClusters, List<Cluster> allClusters) {
        new SaveClustersTask(this, allClusters, newlySelectedClusters).execute();
        finish();
    }

    /**
     * Saves the selection through ClusterAlbumUpdater, passing the full cluster list, the newly
     * selected clusters and the album id. Its start and done hooks are empty.
     */
    private static class SaveClustersTask extends ActivityTask<OgaSmartClusterActivity, Void> {
        private final List<Cluster> newlySelectedClusters;
        private final List<Cluster> allClusters;

        SaveClustersTask(OgaSmartClusterActivity activity, List<Cluster> allClusters, List<Cluster> newlySelectedClusters) {
            super(activity);
            this.allClusters = allClusters;
            this.newlySelectedClusters = newlySelectedClusters;
        }

        @Override
        protected void onPreRun(OgaSmartClusterActivity activity) {
            onSaveStart(activity);
        }

        protected void onSaveStart(OgaSmartClusterActivity activity) {

        }

        @Override
        protected Void doInThread(OgaSmartClusterActivity activity) {
            return saveClusters(activity);
        }

        /**
         * Does nothing when given a null activity, since the album id comes from it, and returns
         * null for the Void result.
         */
        protected Void saveClusters(OgaSmartClusterActivity activity) {
            if (null != activity) {
                long albumId = activity.babyAlbumId;
                new ClusterAlbumUpdater().applySelectedClusters(allClusters, newlySelectedClusters, albumId);
            }
            return null;
        }

        @Override
        protected void onResult(OgaSmartClusterActivity activity, Void data) {
            onSaveDone(activity, data);
        }

        protected void onSaveDone(OgaSmartClusterActivity activity, Void data) {

        }
    }

    /**
     * View holder for the title bar, bound to mActionBarLayout in setUpActionBar.
     */
    class ActionBar {
        @BindView(R.id.btn_back)
        ImageButton mBtnBack;

        @BindView(R.id.title)
        TextView mTitle;
    }
}

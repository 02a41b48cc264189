/*
 * Queues face clusters and shows them one at a time in a dialog that asks whether a photo shows
 * the baby of the current album record. addClusters fills a ClusterStore, and showNext posts the
 * shared PopupRunnable on the main handler. The runnable picks the next cluster not yet recorded
 * for the album and starts a ClusterLoadTask, which loads the cropped face and avatar and then
 * opens a BabyChooseDisplayer. Button presses return through ChooseCallback. The runnable's busy
 * flag, popupEnabled and the accept and deny counts against their limits decide whether another
 * popup follows.
 */
package com.xiaomi.oga.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.events.OwnerState;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.main.recommend.RecommendManager;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.start.AppContext;
import com.xiaomi.oga.utils.ActivityStateUtil;
import com.xiaomi.oga.utils.Analytics;
import com.xiaomi.oga.utils.ArgumentUtil;
import com.xiaomi.oga.utils.AsyncLoadTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.utils.ImageUtils;
import com.xiaomi.oga.utils.ImageViewUtils;
import com.xiaomi.oga.utils.Logger;
import com.xiaomi.oga.utils.MainHandler;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.UriUtils;
import com.xiaomi.oga.widget.SquareImageView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterChooseDialogHelper {

    private String label;
    private String subtitle;
    private String title;
    private ClusterFilter listener;
    /**
     * Starts false, so nothing pops up until setPopupEnabled(true). It is checked in showNext,
     * again in run, and once more in showDialog after loading.
     */
    private boolean popupEnabled;
    /**
     * A single instance is reused for every post. Its busy flag allows only one cluster to be
     * loading or on screen at a time.
     */
    private PopupRunnable popupRunnable = new PopupRunnable();
    /**
     * Both limits default to 100. resetCounts clears the counts but keeps the limits set by
     * setLimits.
     */
    private int maxAccepts = 100;
    private int maxDenies = 100;
    private int acceptCount = 0;
    private int denyCount = 0;
    private Context context;
    private long ownerId;

    private ClusterQueue clusterStore = new ClusterStore();

    public ClusterChooseDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The record selects which album's accepted names the store consults. Each ClusterLoadTask
     * also captures it, so a later change here cancels a dialog that is still loading.
     */
    public void setRecord(BabyAlbumRecord record) {
        if(clusterStore != null) {
            clusterStore.setRecord(record);
        }
    }

    public void setLimits(int denyLimits, int acceptLimits) {
        this.maxDenies = denyLimits;
        this.maxAccepts = acceptLimits;
    }

    public void resetCounts() {
        denyCount = 0;
        acceptCount = 0;
    }

    public void setPopupEnabled(boolean popupEnabled) {
        Logger.debug("ClusterChooseDialogHelper", "set popup enabled %s", popupEnabled);
        this.popupEnabled = popupEnabled;
    }

    public void setListener(ClusterFilter listener) {
        this.listener = listener;
    }

    void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    void setLabel(String label) {
        this.label = label;
    }

    void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Only the owner id is taken from the state.
     */
    public void applyState(OwnerState ownerState) {
        setOwnerId(ownerState.ownerId);
    }

    /**
     * Clusters are keyed by name, so a cluster whose name is already queued replaces the earlier
     * entry. The check below runs even for an empty list, and it triggers a popup only when the
     * store has an unrecorded cluster for the current album.
     */
    void addClusters(List<Cluster> clusters) {
        if (CollectionUtils.isNotEmpty(clusters)) {
            for (Cluster cluster : clusters) {
                clusterStore.enqueue(cluster);
            }
        }
        if(clusterStore.isExhausted()) {
            showNext();
        }
    }

    /**
     * The busy check here avoids queuing posts while a dialog is up. run checks again, because the
     * state can change before the post runs.
     */
    public void showNext() {
        if (popupEnabled && !popupRunnable.busy) {
            MainHandler.getInstance().post(popupRunnable);
        }
    }

    public interface ClusterFilter {
        boolean canAccept(Cluster cluster);

        boolean canReject(Cluster cluster);
    }

    public static interface ClusterQueue {
        void setRecord(BabyAlbumRecord record);

        void accept(Cluster cluster);

        Cluster next();

        BabyAlbumRecord getRecord();

        void reject(Cluster cluster);

        boolean isExhausted();

        void enqueue(Cluster cluster);
    }

    /**
     * Reaching either limit stops popups. For example, with maxDenies 3 and denyCount 3 this is
     * true even if no accepts have been counted.
     */
    private boolean limitReached() {
        return acceptLimitReached() || denyLimitReached();
    }

    private boolean acceptLimitReached() {
        return acceptCount >= maxAccepts;
    }

    private boolean denyLimitReached() {
        return denyCount >= maxDenies;
    }

    private class PopupRunnable implements Runnable {
        private String pendingName;
        /**
         * Set before the asynchronous load starts and cleared by the callbacks, or by showDialog
         * when it drops the result.
         */
        private boolean busy;

        public void run() {
            // These early returns leave busy false, so a later showNext can try again.
            if (busy || !popupEnabled) {
                return;
            }
            if (limitReached()) {
                return;
            }
            Cluster cluster = clusterStore.next();
            if (cluster == null) {
                return;
            }
            // Set before the load starts, so showNext and re-posted runs do nothing until this
            // cluster is finished.
            busy = true;
            pendingName = cluster.getClusterName();
            showCluster(cluster, new ChooseCallback() {
                @Override
                public void onDeny() {
                    // busy is cleared first, so the run posted below is not ignored.
                    busy = false;
                    clusterStore.reject(cluster);
                    if (listener != null) {
                        listener.canAccept(cluster);
                    }
                    acceptCount += 1;
                    Analytics.getInstance().trackEvent("AcceptCluster", null);
                    if (!acceptLimitReached()) {
                        postPopup();
                    }
                }

                @Override
                public void onAccept() {
                    busy = false;
                    if (listener != null) {
                        listener.canReject(cluster);
                    }
                    clusterStore.accept(cluster);
                    denyCount += 1;
                    Analytics.getInstance().trackEvent("DenyCluster", null);
                    if (!denyLimitReached()) {
                        postPopup();
                    }
                }

                @Override
                public void onDismiss() {
                    // Reached when showDialog drops a loaded result. showNext re-applies the busy
                    // and enabled checks before it posts.
                    busy = false;
                    if (popupEnabled) {
                        showNext();
                    }
                }

                // Posts the runnable directly, without showNext's checks, and relies on run's own
                // checks for busy, enabled state and limits.
                private void postPopup() {
                    MainHandler.getInstance().post(popupRunnable);
                }
            });
        }
    }

    /**
     * A new task is started for each cluster shown. No task is reused.
     */
    private void showCluster(Cluster cluster, ChooseCallback callback) {
        new ClusterLoadTask(cluster, callback, this).execute();
    }

    interface ChooseCallback {
        void onAccept();

        void onDeny();

        void onDismiss();
    }

    /**
     * loadInBackground builds a PhotoResult, and deliverResult hands it to showDialog, which
     * either opens the dialog or reports back through the callback.
     */
    private static class ClusterLoadTask extends AsyncLoadTask {

        private final Cluster cluster;
        private final ChooseCallback callback;
        private BabyAlbumRecord record;
        private final ClusterChooseDialogHelper owner;

        @Override
        protected void deliverResult(Object data) {
            showDialog((PhotoResult) data);
        }

        @Override
        protected Object loadInBackground() {
            return buildPhotoResult();
        }

        ClusterLoadTask(Cluster cluster, ChooseCallback callback, ClusterChooseDialogHelper owner) {
            this.cluster = cluster;
            this.callback = callback;
            this.owner = owner;
            // The record is captured now so that showDialog can compare it by reference with the
            // store's current record and detect a change made during loading.
            this.record = owner.clusterStore.getRecord();
        }

        protected PhotoResult buildPhotoResult() {
            // If the cluster has no core image, or its file no longer exists, the fallback pick is
            // stored as the showing item. A null pick makes the whole result null.
            Cluster.ClusterPicItem item = cluster.getCoreImageItem();
            if (item == null || !FileUtils.exists(item.getImagePath())) {
                item = CoreImagePicker.pickCoreImage(cluster.getImageList());
                cluster.setShowingItem(item);
            }
            if (item == null) {
                return null;
            }
            Uri imageUri = UriUtils.fromPath(item.getImagePath());
            int width = BabyChooseDisplayer.getDialogMinWidth();
            int padding = BabyChooseDisplayer.getDialogPadding();
            Bitmap bitmap = ImageLoader.getInstance().load(imageUri, (float) width, (float) padding, null, ImageLoader.Shape.SQUARE);
            PhotoResult photoResult = new PhotoResult();
            // The avatar is optional. Without a record or an existing avatar file, it stays null
            // and the dialog keeps the layout's icon.
            if (record != null) {
                String avatarPath = record.getAvatarPath();
                if (ImageUtils.exists(avatarPath)) {
                    photoResult.avatar = ImageLoader.getInstance().load(UriUtils.fromPath(avatarPath), (float) width, (float) padding, null, ImageLoader.Shape.OVAL);
                }
            }
            Logger.debug(this, "cluster photo path %s, rect %s", item.getImagePath(), item.getFacePos());
            // The photo shown is the bitmap cropped to the face rectangle. A null crop sends
            // showDialog to its failure branch.
            photoResult.photo = ImageUtils.cropFace(bitmap, item.getFacePos());
            photoResult.facePos = item.getFacePos();
            return photoResult;
        }

        protected void showDialog(PhotoResult result) {
            if (result != null && result.photo != null) {
                if (this.record == owner.clusterStore.getRecord() && owner.popupEnabled) {
                    Context ctx = AppContext.getContext();
                    // When a logged-in user differs from the record's owner, the result is
                    // dropped. Only busy is cleared and no callback runs, so no further popup is
                    // scheduled from here. The login id must parse as a long.
                    if (ActivityStateUtil.isLogin(ctx) && Long.parseLong(ActivityStateUtil.getLoginUserId(ctx)) != this.record.getOwnerId()) {
                        owner.popupRunnable.busy = false;
                        return;
                    }
                    BabyChooseDisplayer displayer = new BabyChooseDisplayer();
                    // Only the two buttons forward to the helper's callback. The displayer's own
                    // onDismiss only frees the slot.
                    displayer.setCallback(new ChooseCallback() {

                        public void onAccept() {
                            if (ClusterLoadTask.this.callback != null) {
                                ClusterLoadTask.this.callback.onAccept();
                            }
                        }

                        public void onDeny() {
                            if (ClusterLoadTask.this.callback != null) {
                                ClusterLoadTask.this.callback.onDeny();
                            }
                        }

                        public void onDismiss() {
                            owner.popupRunnable.busy = false;
                        }
                    });
                    displayer.setButtonTexts(owner.label, owner.subtitle);
                    String title = ResourceUtils.getString(R.string.is_this_your_baby_photo);
                    // Without a record or record name, the generic question is shown. Otherwise
                    // the name is formatted into recommend_push_title.
                    String content = this.record == null || !ArgumentUtil.isNotEmpty(this.record.getName()) ? title : ResourceUtils.getString(R.string.recommend_push_title, this.record.getName());
                    displayer.show(owner.context, content, result);
                    return;
                }
                callback.onDismiss();
            } else {
                Logger.error(this, "failed to load picture for %s %s", cluster.getClusterName(), cluster.getImagePath());
                callback.onAccept();
            }
        }
    }

    /**
     * A new displayer is made for each dialog. show inflates the layout and binds the annotated
     * fields through the generated binding.
     */
    static class BabyChooseDisplayer {
        @BindView(R.id.btn_left)
        View onOK;
        @BindView(R.id.btn_right)
        View onCancel;
        @BindView(R.id.txt_left)
        TextView leftTxtView;
        @BindView(R.id.txt_right)
        TextView rightTxtView;
        @BindView(R.id.image)
        SquareImageView imageView;
        @BindView(R.id.titles)
        TextView title;
        @BindView(R.id.icon)
        ImageView iconImageView;

        private AlertDialog dialog;
        private String leftText;
        private String rightText;
        private ChooseCallback callback;

        /**
         * Also used by ClusterLoadTask to size the bitmaps it loads, so the images match the
         * dialog's dimensions.
         */
        static int getDialogMinWidth() {
            return ResourceUtils.getDimensionPixelSize(R.dimen.default_dialog_min_width);
        }

        static int getDialogPadding() {
            return ResourceUtils.getDimensionPixelSize(R.dimen.padding_large_11);
        }

        /**
         * Null or empty texts leave the layout's default button labels, because show checks them
         * before it sets any text.
         */
        void setButtonTexts(String text1, String text2) {
            this.leftText = text1;
            this.rightText = text2;
        }

        void setCallback(ChooseCallback callback) {
            this.callback = callback;
        }

        public void show(Context context, String description, PhotoResult result) {
            // The layout is inflated with the application context, while the dialog itself uses
            // the caller's context.
            View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.add_remove_cluster_dialog_layout, null);
            ButterKnife.bind(this, view);
            if(ArgumentUtil.isNotEmpty(leftText)) {
                leftTxtView.setText(leftText);
            }
            if(ArgumentUtil.isNotEmpty(rightText)) {
                rightTxtView.setText(rightText);
            }
            if(result.avatar != null) {
                iconImageView.setImageBitmap(result.avatar);
            }
            ImageViewUtils.showFace(imageView, result.photo, result.facePos);
            this.title.setText(description);
            dialog = new AlertDialog.Builder(context).setView(view).create();
            // Touching outside does nothing. The back key still cancels the dialog, which reaches
            // callback.onDismiss through the cancel listener.
            dialog.setCanceledOnTouchOutside(false);
            // Recommendations stay disabled while the dialog is up. The dismiss listener
            // re-enables them on every way out, including both buttons and cancel.
            RecommendManager.getInstance().setEnabled(false);
            dialog.setOnDismissListener(di -> RecommendManager.getInstance().setEnabled(true));
            dialog.setOnCancelListener(di -> {
                if (callback != null) {
                    callback.onDismiss();
                }
            });
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the layout's own shape show. Gravity 17 is
                // Gravity.CENTER.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(17);
            }
        }

        @OnClick(R.id.btn_left)
        void onOK(View v) {
            Logger.debug(this, "no clicked");
            // Dismissing through the buttons does not fire the cancel listener, so only the
            // button's callback runs, not onDismiss.
            DialogUtils.dismissDialog(dialog);
            if (callback != null) {
                callback.onAccept();
            }
        }

        @OnClick(R.id.btn_right)
        void onCancel(View v) {
            Logger.debug(this, "yes clicked");
            DialogUtils.dismissDialog(dialog);
            if (callback != null) {
                callback.onDeny();
            }
        }


    }

    /**
     * Keeps pending clusters by name, plus one set of recorded names for each album id. Names
     * recorded for the current record's album are skipped by next and isExhausted. The two maps
     * persist across record changes, so changing the record changes which pending clusters count.
     */
    private static class ClusterStore implements ClusterQueue {

        private BabyAlbumRecord record;
        private Map<Long, Set<String>> acceptedByAlbum = CollectionUtils.newMap(CollectionUtils.CollectionSize.SIZE_LESS_THAN_1000);
        private Map<String, Cluster> pendingClusters = CollectionUtils.newMap(CollectionUtils.CollectionSize.SIZE_LESS_THAN_1000);

        @Override
        public Cluster next() {
            // Without a record, nothing is offered.
            if(record == null) {
                return null;
            }

            Cluster next = null;
            // The keys are copied so that removeAll below does not remove entries from
            // pendingClusters. The copy keeps the map's iteration order.
            Set<String> pendingNames = new LinkedHashSet<>(pendingClusters.keySet());
            if(CollectionUtils.isEmpty(pendingNames)) {
                return next;
            }
            Set<String> acceptedNames = acceptedByAlbum.get(record.getAlbumId());
            if(acceptedNames != null) {
                pendingNames.removeAll(acceptedNames);
            }
            // Takes the first remaining name. For example, with pending a, b, c in that order and
            // a recorded for album 7, the result is cluster b.
            Iterator<String> iterator = pendingNames.iterator();
            if(iterator.hasNext()) {
                String nextId = iterator.next();
                next = pendingClusters.get(nextId);
            }
            return next;
        }

        /**
         * Removes the cluster only from the pending map. This is not part of ClusterQueue and is
         * used only by reject.
         */
        public void removeCluster(Cluster cluster) {
            pendingClusters.remove(cluster.getClusterName());
        }

        /**
         * Repeats next's filtering and returns true exactly when at least one pending name is not
         * recorded for the current album.
         */
        @Override
        public boolean isExhausted() {
            if(record == null) {
                return false;
            }
            boolean next = false;
            Set<String> pendingNames = new LinkedHashSet<>(pendingClusters.keySet());
            if(CollectionUtils.isEmpty(pendingNames)) {
                return next;
            }
            Set<String> acceptedNames = acceptedByAlbum.get(record.getAlbumId());
            if(acceptedNames != null) {
                pendingNames.removeAll(acceptedNames);
            }
            if(CollectionUtils.isNotEmpty(pendingNames)) {
                next = true;
            }
            return next;
        }

        /**
         * reject both records the name for this album and drops it from pending, so the cluster is
         * gone for every album. accept only records it, so the cluster can still come up after the
         * record changes to another album.
         */
        @Override
        public void reject(Cluster cluster) {
            accept(cluster);
            removeCluster(cluster);
        }

        @Override
        public void accept(Cluster cluster) {
            // Without a record, nothing is stored, and the cluster stays eligible.
            if(record == null) {
                return;
            }
            Set<String> acceptedNames = acceptedByAlbum.get(record.getAlbumId());
            if(acceptedNames == null) {
                acceptedNames = CollectionUtils.newSet(CollectionUtils.CollectionSize.SIZE_LESS_THAN_1000);
            }
            acceptedNames.add(cluster.getClusterName());
            // The put is needed when the set was just created, and it is harmless when the set
            // already existed.
            acceptedByAlbum.put(record.getAlbumId(), acceptedNames);
        }

        @Override
        public void enqueue(Cluster cluster) {
            // Replaces any pending cluster that has the same name.
            pendingClusters.put(cluster.getClusterName(), cluster);
        }

        @Override
        public void setRecord(BabyAlbumRecord record) {
            this.record = record;
        }

        @Override
        public BabyAlbumRecord getRecord() {
            return record;
        }
    }

}

/*
 * Shows baby-face clusters one at a time in a yes/no dialog and records each answer per album.
 * Clusters go into an in-memory queue keyed by cluster name. addClusters and scheduleNextCluster
 * post the ClusterDispatcher to the main thread; while popups are enabled, no dialog is pending
 * and neither counter has hit its limit, it peeks the next cluster not yet answered for the
 * current album. A ClusterPhotoLoadTask builds the photos in its compute step and shows the dialog
 * from its result step unless the album changed, popups were disabled or the logged-in user does
 * not own the album. Right click accepts, left click rejects; each bumps its counter and reposts
 * the dispatcher until its limit is reached.
 */
package com.xiaomi.oga.guide.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.recommend.RecommendStartManager;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.scan.message.ClusterResult;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterChooseDialogHelper {
    private static final String TAG = "ClusterChooseDialogHelper";
    /**
     * One Runnable for the whole helper; its pending flag stays true from picking a cluster until
     * the answer or dismissal, so at most one dialog is in flight.
     */
    private ClusterDispatcher dispatcher = new ClusterDispatcher();
    /**
     * Both limits default to 100; once either counter reaches its limit the dispatcher shows
     * nothing until resetLimits.
     */
    private int maxAcceptCount = 100;
    private int maxDenyCount = 100;
    /**
     * Answers counted since the last resetLimits.
     */
    private int acceptCount = 0;
    private int denyCount = 0;

    private boolean popupEnabled;
    private Context context;

    private ClusterQueue clusterQueue = new MemoryClusterQueue();

    private String titleText;
    private String rightButtonText;
    private String leftButtonText;
    private long albumId;

    private ClusterResultListener resultListener;

    public ClusterChooseDialogHelper(Context context) {
        this.context = context;
    }

    public void setBabyAlbum(BabyAlbumRecord babyAlbum) {
        if (clusterQueue != null) {
            clusterQueue.setBabyAlbum(babyAlbum);
        }
    }

    /**
     * Note the order: the deny limit comes first, then the accept limit.
     */
    public void setLimits(int maxDenyCount, int maxAcceptCount) {
        this.maxDenyCount = maxDenyCount;
        this.maxAcceptCount = maxAcceptCount;
    }

    /**
     * Only zeroes the counters; nothing is shown until scheduleNextCluster or addClusters posts
     * the dispatcher again.
     */
    public void resetLimits() {
        denyCount = 0;
        acceptCount = 0;
    }

    /**
     * Disabling does not close an open dialog, but a dialog whose photos are still loading is
     * dropped in onPhotoLoaded.
     */
    public void setPopupEnabled(boolean enabled) {
        Logger.debug(TAG, "set popup enabled %s", enabled);
        this.popupEnabled = enabled;
    }

    public void setResultListener(ClusterResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setLeftButtonText(String text) {
        leftButtonText = text;
    }

    public void setRightButtonText(String text) {
        rightButtonText = text;
    }

    public void addResult(ClusterResult result) {
        addClusters(result.clusters);
    }

    /**
     * Clusters are keyed by name, so a cluster whose name is already queued replaces the earlier
     * object. A null or empty list still schedules if older clusters are waiting.
     */
    public void addClusters(List<Cluster> clusters) {
        if (CollectionUtils.isNotEmpty(clusters)) {
            for (Cluster cluster : clusters) {
                clusterQueue.enqueue(cluster);
            }
        }

        // hasPending is false while no album is set, so clusters added before setBabyAlbum wait
        // for a later addClusters or scheduleNextCluster.
        if (clusterQueue.hasPending()) {
            scheduleNextCluster();
        }
    }

    /**
     * The dispatcher is posted rather than run, so run() checks pending and popupEnabled again
     * because either may change before it executes.
     */
    public void scheduleNextCluster() {
        if (popupEnabled && !dispatcher.pending) {
            MainThreadHandler.getMainHandler().post(dispatcher);
        }
    }

    private boolean isLimitReached() {
        return isAcceptLimitReached() || isDenyLimitReached();
    }

    private boolean isAcceptLimitReached() {
        return acceptCount >= maxAcceptCount;
    }

    private boolean isDenyLimitReached() {
        return denyCount >= maxDenyCount;
    }

    private void showClusterDialog(Cluster babyCluster, ChooseCallback callback) {
        new ClusterPhotoLoadTask(babyCluster, callback, this).execute();
    }

    /**
     * Static so it holds the helper only through its field; the album is captured when the task is
     * created to detect a change by the time the photos are ready.
     */
    private static class ClusterPhotoLoadTask extends SimpleTask<ClusterPhotoResult> {
        private final Cluster cluster;
        private final ChooseCallback callback;
        private final ClusterChooseDialogHelper helper;
        private BabyAlbumRecord album;

        ClusterPhotoLoadTask(Cluster cluster, ChooseCallback callback,
                             ClusterChooseDialogHelper helper) {
            this.cluster = cluster;
            this.callback = callback;
            this.helper = helper;
            // Compared by identity in onPhotoLoaded, so setting even an equal but different album
            // record drops this dialog.
            album = helper.clusterQueue.getBabyAlbum();
        }

        @Override
        protected ClusterPhotoResult compute() {
            return buildPhotoResult();
        }

        @Override
        protected void onResult(ClusterPhotoResult result) {
            onPhotoLoaded(result);
        }

        /**
         * Uses the core image when its path is non-empty, else the largest-face item with a file,
         * which is also stored as the cluster's showing item. A null return means no usable photo.
         */
        protected ClusterPhotoResult buildPhotoResult() {
            Cluster.ClusterPicItem item = cluster.getCoreImageItem();
            if (item == null || !FileUtils.isNonEmptyFilePath(item.getImagePath())) {
                item = ClusterUtil.findBestPicItem(cluster.getImageList());
                cluster.setShowingItem(item);
            }
            if (item == null) {
                return null;
            }

            // The face photo is loaded as a square whose side is the dialog's minimum width.
            int side = BabyChooseDisplayer.getDialogMinWidth();
            // This padding dimension becomes the avatar's height, while its width is the same side
            // as the photo.
            int radius = BabyChooseDisplayer.getDialogPadding();
            DisplayOptions options = new DisplayOptions.Builder()
                    .setShape(DisplayOptions.Shape.SQUARE)
                    .setWidth(side).setHeight(side)
                    .build();
            Bitmap bitmap = ImageLoader.getInstance()
                    .loadBitmap(AppContextHolder.getAppContext(), item.getImagePath(), options);
            ClusterPhotoResult result = new ClusterPhotoResult();
            BabyAlbumRecord record = album;
            // The avatar is loaded only when an album is known and its path is an image file;
            // otherwise avatarBitmap stays null and show() leaves the icon view as the layout set
            // it.
            if (record != null) {
                String path = record.getAvatarPath();
                if (BitmapUtils.isImageFile(path)) {
                    DisplayOptions avatarOptions = new DisplayOptions.Builder()
                            .setWidth(side).setHeight(radius)
                            .setShape(DisplayOptions.Shape.OVAL)
                            .build();
                    result.avatarBitmap = ImageLoader.getInstance()
                            .loadBitmap(AppContextHolder.getAppContext(), path, avatarOptions);
                }
            }

            Logger.debug(this, "cluster photo path %s, rect %s", item.getImagePath(), item.getFacePos());

            // A null faceBitmap here makes onPhotoLoaded treat the cluster as rejected.
            result.faceBitmap = BitmapUtils.createHighlightFaceBitmap(bitmap, item.getFacePos());
            result.facePos = item.getFacePos();
            return result;
        }

        protected void onPhotoLoaded(ClusterPhotoResult result) {
            // A load failure is answered like a left click: the listener hears a rejection, the
            // cluster is skipped for this album, denyCount rises and the dispatcher is reposted if
            // under the limit.
            if (result == null || result.faceBitmap == null) {
                Logger.error(this,
                    "failed to load picture for %s %s", cluster.getClusterName(), cluster.getImagePath());
                callback.onLeftClick();
                return;
            }

            // The onDismiss here clears pending and, if popups are still on, schedules again,
            // which then picks for whatever album is current.
            if ((album != helper.clusterQueue.getBabyAlbum())
                || !helper.popupEnabled) {
                callback.onDismiss();
                return;
            }

            Context context = AppContextHolder.getAppContext();
            // When the logged-in user is not the album owner, the cluster is marked skipped
            // without counting a deny or calling the listener. parseLong throws on a non-numeric
            // stored id.
            if (AppPrefs.isLoggedIn(context)) {
                String loginUserId = AppPrefs.getLogInUserId(context);
                if (Long.parseLong(loginUserId) != album.getOwnerId()) {
                    helper.clusterQueue.markSkippedForAlbum(cluster);
                    callback.onDismiss();
                    return;
                }
            }

            BabyChooseDisplayer displayer = new BabyChooseDisplayer();
            // The two buttons are forwarded. A back-key cancel only clears the dispatcher's
            // pending flag, without reposting.
            displayer.setCallback(new ChooseCallback() {
                @Override
                public void onLeftClick() {
                    if (ClusterPhotoLoadTask.this.callback != null) {
                        ClusterPhotoLoadTask.this.callback.onLeftClick();
                    }
                }

                @Override
                public void onRightClick() {
                    if (ClusterPhotoLoadTask.this.callback != null) {
                        ClusterPhotoLoadTask.this.callback.onRightClick();
                    }
                }

                @Override
                public void onDismiss() {
                    helper.dispatcher.pending = false;
                }
            });
            // Null or empty texts leave the layout's own button labels, since show() sets only
            // non-empty ones.
            displayer.setButtonTexts(helper.leftButtonText, helper.rightButtonText);
            String defaultTitle = ResourceUtils.getString(R.string.is_this_your_baby_photo);
            // A title set by the caller wins; else the album name, else the generic question.
            String title = StringUtils.isNotEmpty(helper.titleText) ? helper.titleText
                    : album != null && StringUtils.isNotEmpty(album.getName()) ?
                    ResourceUtils.getFormattedString(R.string.recommend_push_title, album.getName())
                    : defaultTitle;
            // The dialog is built on the helper's context, while its layout is inflated from the
            // application context.
            displayer.show(helper.context, title, result);
        }
    }

    /**
     * An inner class, so it reads and changes the helper's counters, flags and queue directly.
     */
    private class ClusterDispatcher implements Runnable {
        private boolean pending = false;

        @Override
        public void run() {
            if (pending || !popupEnabled) {
                return;
            }

            if (isLimitReached()) {
                return;
            }

            // Peeking does not remove: the cluster stays queued until it is accepted, so a
            // dismissed dialog offers it again.
            final Cluster cluster = clusterQueue.peekNextCluster();
            if (cluster == null) {
                return;
            }

            // Set before loading starts, so posts made while the photo loads do not open a second
            // dialog.
            pending = true;
            showClusterDialog(cluster, new ChooseCallback() {
                @Override
                public void onRightClick() {

                    pending = false;
                    // Accepting marks the cluster for this album and removes it from the queue, so
                    // it is not offered for any album again.
                    clusterQueue.acceptCluster(cluster);
                    if (resultListener != null) {
                        resultListener.onAccepted(cluster);
                    }

                    // Example with maxAcceptCount 1: the first accept makes acceptCount 1, no
                    // repost happens, and later posts return at isLimitReached until resetLimits.
                    ++acceptCount;
                    StatisUtil.getInstance().reportEvent("AcceptCluster", null);

                    if (!isAcceptLimitReached()) {
                        repostDispatcher();
                    }
                }

                @Override
                public void onLeftClick() {
                    pending = false;
                    if (resultListener != null) {
                        resultListener.onRejected(cluster);
                    }

                    // Unlike accepting, the cluster stays queued and is hidden only for the
                    // current album, so another album may still offer it.
                    clusterQueue.markSkippedForAlbum(cluster);

                    ++denyCount;
                    StatisUtil.getInstance().reportEvent("DenyCluster", null);

                    if (!isDenyLimitReached()) {
                        repostDispatcher();
                    }
                }

                @Override
                public void onDismiss() {
                    // Reached from onPhotoLoaded's early exits; nothing is counted and the next
                    // cluster is scheduled only while popups stay enabled.
                    pending = false;
                    if (popupEnabled) {
                        scheduleNextCluster();
                    }
                }

                private void repostDispatcher() {
                    MainThreadHandler.getMainHandler().post(dispatcher);
                }
            });
        }
    }

    public interface ClusterQueue {
        void acceptCluster(Cluster cluster);
        BabyAlbumRecord getBabyAlbum();
        void setBabyAlbum(BabyAlbumRecord babyAlbum);
        Cluster peekNextCluster();
        boolean hasPending();
        void markSkippedForAlbum(Cluster cluster);
        void enqueue(Cluster cluster);
    }

    /**
     * pendingClusters maps name to cluster; acceptedNamesByAlbum maps an album id to every name
     * answered for it, skipped ones included.
     */
    private static class MemoryClusterQueue implements ClusterQueue {
        private BabyAlbumRecord babyAlbum;
        private Map<Long, Set<String>> acceptedNamesByAlbum
                = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        private Map<String, Cluster> pendingClusters
                = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);

        @Override
        public Cluster peekNextCluster() {
            BabyAlbumRecord album = babyAlbum;
            if (album == null) {
                return null;
            }

            // Example: queued names a, b, c and album 7's answered set {a}: the filter leaves b, c
            // and b is returned, following the order the map gives its keys.
            Set<String> clusterNames = new LinkedHashSet<>(pendingClusters.keySet());
            if (CollectionUtils.isEmpty(clusterNames)) {
                return null;
            }

            // filtering a copy keeps those clusters in the pending map for other albums
            Set<String> accepted = acceptedNamesByAlbum.get(album.getAlbumId());
            if (accepted != null) {
                clusterNames.removeAll(accepted);
            }

            Iterator<String> iterator = clusterNames.iterator();
            if (iterator.hasNext()) {
                String name = iterator.next();
                return pendingClusters.get(name);
            }

            return null;
        }

        /**
         * Public but outside ClusterQueue; acceptCluster is its caller here.
         */
        public void removePending(Cluster cluster) {
            pendingClusters.remove(cluster.getClusterName());
        }

        @Override
        public boolean hasPending() {
            // Applies the same album check and filter as peekNextCluster, so it is true exactly
            // when some queued name is unanswered for the current album.
            BabyAlbumRecord album = babyAlbum;
            if (album == null) {
                return false;
            }
            Set<String> clusterNames = new LinkedHashSet<>(pendingClusters.keySet());
            if (CollectionUtils.isEmpty(clusterNames)) {
                return false;
            }

            Set<String> accepted = acceptedNamesByAlbum.get(album.getAlbumId());
            if (accepted != null) {
                clusterNames.removeAll(accepted);
            }
            return CollectionUtils.isNotEmpty(clusterNames);
        }

        @Override
        public void acceptCluster(Cluster cluster) {
            markSkippedForAlbum(cluster);
            removePending(cluster);
        }

        @Override
        public void markSkippedForAlbum(Cluster cluster) {
            BabyAlbumRecord album = babyAlbum;
            // Without an album the mark is dropped.
            if (album == null) {
                return;
            }
            // The set is created on the album's first answer; the put stores it, and re-stores the
            // same set later.
            Set<String> accepted = acceptedNamesByAlbum.get(album.getAlbumId());
            if (accepted == null) {
                accepted = CollectionUtils.newSet(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
            }

            accepted.add(cluster.getClusterName());
            acceptedNamesByAlbum.put(album.getAlbumId(), accepted);
        }

        @Override
        public void enqueue(Cluster cluster) {
            pendingClusters.put(cluster.getClusterName(), cluster);
        }

        @Override
        public void setBabyAlbum(BabyAlbumRecord babyAlbum) {
            // Switching albums changes which answered set filters the queue; photo loads started
            // under the old album are dropped.
            this.babyAlbum = babyAlbum;
        }

        @Override
        public BabyAlbumRecord getBabyAlbum() {
            return babyAlbum;
        }
    }

    /**
     * Left means reject, right means accept, and dismiss means neither is recorded.
     */
    static interface ChooseCallback {
        void onLeftClick();
        void onRightClick();
        void onDismiss();
    }

    /**
     * One instance per dialog; its view fields are filled by ButterKnife in show(). btn_left's
     * handler onOK reports onLeftClick, which the dispatcher treats as a rejection.
     */
    static class BabyChooseDisplayer {
        private String rightText;
        private String leftText;
        private AlertDialog dialog;

        static int getDialogMinWidth() {
            return ResourceUtils.getDimensionPixelSize(R.dimen.default_dialog_min_width);
        }

        static int getDialogPadding() {
            return ResourceUtils.getDimensionPixelSize(R.dimen.padding_large_11);
        }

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

        private ChooseCallback callback;

        void setButtonTexts(String leftText, String rightText) {
            this.leftText = leftText;
            this.rightText = rightText;
        }

        void setCallback(ChooseCallback callback) {
            this.callback = callback;
        }

        public void show(Context context, String titleContent,
                         ClusterPhotoResult result) {
            // Inflated with no parent and bound at once, since the view fields are null until
            // bind.
            View view = LayoutInflater.from(AppContextHolder.getAppContext())
                    .inflate(R.layout.add_remove_cluster_dialog_layout, null);
            ButterKnife.bind(this, view);

            if (StringUtils.isNotEmpty(leftText)) {
                leftTxtView.setText(leftText);
            }

            if (StringUtils.isNotEmpty(rightText)) {
                rightTxtView.setText(rightText);
            }

            if (result.avatarBitmap != null) {
                iconImageView.setImageBitmap(result.avatarBitmap);
            }
            if (result.faceBitmap != null) {
                imageView.setImageBitmap(result.faceBitmap);
            }

            title.setText(titleContent);

            dialog = new AlertDialog.Builder(context).setView(view).create();
            // Outside touches do not close the dialog, so the buttons and the back key are the way out.
            dialog.setCanceledOnTouchOutside(false);

            // Recommending is switched off while the dialog is up and back on when it is dismissed
            // by any means.
            RecommendStartManager.getInstance().setRecommending(false);
            dialog.setOnDismissListener(dismissedDialog -> RecommendStartManager.getInstance().setRecommending(true));
            // Only the back key cancels here; button clicks dismiss without a cancel, so they do
            // not also reach onDismiss.
            dialog.setOnCancelListener(cancelledDialog -> {
                if (callback != null) {
                    callback.onDismiss();
                }
            });

            dialog.show();
            // The window is adjusted after show(); the transparent background lets the layout draw
            // its own shape.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
            }
        }

        @OnClick(R.id.btn_left)
        void onOK(View view) {
            Logger.debug(this, "no clicked");
            // The dialog is dismissed before the callback, so recommending is back on before the
            // answer is handled.
            UiUtils.dismissDialogSafely(dialog);
            if (callback != null) {
                callback.onLeftClick();
            }
        }

        @OnClick(R.id.btn_right)
        void onCancel(View view) {
            Logger.debug(this, "yes clicked");
            UiUtils.dismissDialogSafely(dialog);
            if (callback != null) {
                callback.onRightClick();
            }
        }
    }

    /**
     * The dispatcher ignores both return values.
     */
    public interface ClusterResultListener {
        boolean onAccepted(Cluster babyCluster);
        boolean onRejected(Cluster babyCluster);
    }
}

/*
 * Shows a dialog-style prompt asking whether a suggested face cluster belongs to a baby, driven by
 * a RecommendController that reports back through the RecommendView callbacks. onItemReady stores
 * the cluster id, fills the title and cover, and starts PhotoLoadTask, which decodes the cover and
 * the album avatar and then shows the highlighted face and the icon. From View or Chosen, either
 * button moves the state to Chosen and asks the presenter to reject or confirm the current
 * cluster. Exits go through closePage so the same exit animation plays.
 */
package com.xiaomi.oga.main.recommend;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.guide.helper.ClusterPhotoResult;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;

public class RecommendBabyPhotoActivity extends DefaultActivity implements RecommendView {
    private RecommendController presenter;
    /**
     * Cluster id of the item last delivered by onItemReady; null before the first item arrives.
     */
    private String clusterId;
    private boolean loaded = false;
    /**
     * Starts in View; either button handler moves it to Chosen.
     */
    private RecommendState state = RecommendState.View;

    @BindView(R.id.titles)
    TextView title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.btn_left)
    RelativeLayout btnLeft;
    @BindView(R.id.btn_right)
    RelativeLayout btnRight;
    @BindView(R.id.txt_left)
    TextView txtLeft;
    @BindView(R.id.txt_right)
    TextView txtRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(this, "Enter recommend");
        setTitle(null);
        // Makes the window background transparent, so only the dialog layout is drawn over the
        // previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
        // Touching outside does not dismiss the page; the user must use a button or back.
        setFinishOnTouchOutside(false);
        // Whether the page was opened from a push is read from the key_from_push extra (default
        // false) and passed to the controller.
        boolean fromPush = getIntent().getBooleanExtra("key_from_push", false);
        presenter = new RecommendController(this, fromPush);
    }

    @OnClick(R.id.btn_left)
    void onBtnLeftClick() {
        // "Reject" should always change state from Chosen/View to Chosen. Otherwise we should quit the dialog.
        if (state == RecommendState.Chosen || state == RecommendState.View) {
            state = RecommendState.Chosen;
            // clusterId is set in onItemReady and is null until then.
            presenter.rejectCluster(clusterId);
        } else {
            Logger.info(this, "User quited dialog after chosen");
            closePage();
        }
        // The deny event is reported on every click, whichever branch ran.
        StatisUtil.getInstance().reportEvent("UserDenyBabyInRecommend", null);
    }

    @OnClick(R.id.btn_right)
    void onBtnRightClick() {
        // In any other state, this click only reports the event.
        if (state == RecommendState.View || state == RecommendState.Chosen) {
            state = RecommendState.Chosen;
            presenter.confirmCluster(clusterId);
        }
        StatisUtil.getInstance().reportEvent("UserConfirmBabyInRecommend", null);
    }

    @Override
    public void onItemReady(RecommendItem item) {
        // Dismisses any progress dialog before the item is shown.
        UiUtils.dismissProgressDialog();
        clusterId = item.clusterId;
        title.setText(StringUtils.format(ResourceUtils.getString(R.string.recommend_title), item.babyName));
        ImageLoader.getInstance().loadUrl(this, item.coverPath, image);
        // The cover is shown first as a plain URL load. If the face bitmap decodes, PhotoLoadTask
        // later replaces it with the highlighted face.
        new PhotoLoadTask(this, new RecommendPhotoWrapper(item)).execute();
    }

    @Override
    public void onNoResult() {
        ToastUtils.showToast(R.string.recommend_no_data);
        Logger.info(this, "No photo found, finish directly");
        closePage();
    }

    @Override
    public void onResultReady(RecommendResult result) {
        // Opening the result page is left to the presenter, which receives this activity; the
        // result argument is not read here.
        presenter.openResultPage(this);
    }

    @Override
    public void onFailed() {
        Logger.info(this, "No result found, finish directly");
        closePage();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_remove_cluster_dialog_layout;
    }

    /**
     * overridePendingTransition must follow finish for this exit animation to replace the default.
     * An enter animation of 0 means the revealed screen gets none.
     */
    private void closePage() {
        finish();
        overridePendingTransition(0, R.anim.racing_out_to_top);
    }

    enum RecommendState {
        View,
        Chosen,
        Result
    }

    /**
     * Builds the face and avatar bitmaps in doInThread and applies them to the activity's views in
     * onResult, using the photo source given at construction.
     */
    static class PhotoLoadTask extends ActivityTask<RecommendBabyPhotoActivity, ClusterPhotoResult> {
        private RecommendPhoto info;

        PhotoLoadTask(RecommendBabyPhotoActivity activity, RecommendPhoto photo) {
            super(activity);
            this.info = photo;
        }

        @Override
        protected ClusterPhotoResult doInThread(RecommendBabyPhotoActivity activity) {
            ClusterPhotoResult result = new ClusterPhotoResult();

            // The cover is decoded as a 600 by 600 square, whatever its original size.
            DisplayOptions options = new DisplayOptions.Builder().setShape(DisplayOptions.Shape.SQUARE).setWidth(600).setHeight(600).build();
            Bitmap backgroundBitmap = ImageLoader.getInstance().loadBitmap(info.getPhotoPath(), options);

            // Without the cover, the result stays empty, so onResult sets a null icon and skips
            // the face image.
            if (backgroundBitmap == null) {
                Logger.error(this, "failed to load photo %s, album %s", info.getPhotoPath(), info.getBabyAlbum());
                return result;
            }

            BabyAlbumRecord babyAlbum = info.getBabyAlbum();

            if (babyAlbum != null) {
                String iconPath = babyAlbum.getAvatarPath();
                // The avatar is loaded only when its path passes isImageFile. Otherwise
                // avatarBitmap stays null and onResult clears the icon.
                if (BitmapUtils.isImageFile(iconPath)) {
                    // The avatar is decoded as an oval, icon_size_1 pixels wide and high.
                    int iconSize = ResourceUtils.getDimensionPixelSize(R.dimen.icon_size_1);
                    DisplayOptions iconDisplayOptions = new DisplayOptions.Builder()
                            .setWidth(iconSize)
                            .setHeight(iconSize)
                            .setShape(DisplayOptions.Shape.OVAL)
                            .build();
                    result.avatarBitmap = ImageLoader.getInstance().loadBitmap(iconPath, iconDisplayOptions);
                } else {
                    Logger.error(this, "failed to load icon %s, album %s", iconPath, babyAlbum);
                }
            } else {
                Logger.info(this, "null baby album record");
            }

            Logger.info(this, "recommend photo path %s, rect %s, bgBmp width %s, height %s",
                    info.getPhotoPath(), info.getCropRect(), backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

            // The face bitmap is derived from the square cover and the item's crop rect.
            result.faceBitmap = BitmapUtils.createHighlightFaceBitmap(backgroundBitmap, info.getCropRect());
            if (result.avatarBitmap == null) {
                Logger.error(this, "failed to load icon, album %s", babyAlbum);
            }
            result.facePos = info.getCropRect();
            return result;
        }

        @Override
        protected void onResult(RecommendBabyPhotoActivity activity, ClusterPhotoResult result) {
            // Applied even when null, which clears any previous icon.
            activity.icon.setImageBitmap(result.avatarBitmap);

            if (result.faceBitmap != null) {
                if (activity.image != null && result != null) activity.image.setImageBitmap(result.faceBitmap);
            } else {
                Logger.error(this, "failed to load recommend baby photo");
            }
        }
    }

    /**
     * Adapts a RecommendItem to RecommendPhoto by returning its cover path, cover rect and baby
     * album unchanged.
     */
    static class RecommendPhotoWrapper implements RecommendPhoto {
        private RecommendItem info;

        RecommendPhotoWrapper(RecommendItem item) {
            this.info = item;
        }

        @Override
        public String getPhotoPath() {
            return info.coverPath;
        }

        @Override
        public RectF getCropRect() {
            return info.coverRect;
        }

        @Override
        public BabyAlbumRecord getBabyAlbum() {
            return info.babyAlbum;
        }
    }

    /**
     * What PhotoLoadTask needs from a recommended photo: its path, the face rect, and the owning
     * baby album, which may be null.
     */
    interface RecommendPhoto {
        String getPhotoPath();

        RectF getCropRect();

        BabyAlbumRecord getBabyAlbum();
    }
}

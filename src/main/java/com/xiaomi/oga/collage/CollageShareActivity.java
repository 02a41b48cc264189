/*
 * Shows a saved collage image, offers three share buttons, and removes the source file once it is
 * no longer needed. onCreate reads the "image_path" extra, starts two loads of that file (a
 * thumbnail into the view and a screen-sized bitmap), and starts the delete task. The screen-sized
 * bitmap goes through ProcessBitmapTask, which may add a QR footer, writes a new JPEG, and fills
 * processedBitmap and sharePath. readyLatch ties these together: the delete task blocks until both
 * the thumbnail load and the processing have counted down, so the source is not removed while it
 * is still being read.
 */
package com.xiaomi.oga.collage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.config.CloudConfigManager;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class CollageShareActivity extends TitlebarActivity {

    @BindView(R.id.tx_back)
    TextView btnBack;

    @BindView(R.id.btn_back_to_main)
    TextView btnBackToMain;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.save_path)
    TextView savePath;

    @BindView(R.id.wechat_timeline)
    TextView btnShareWechatTimeline;

    @BindView(R.id.wechat)
    TextView btnShareWechat;

    @BindView(R.id.qq)
    TextView btnShareQQ;

    /**
     * Source file path from the intent extra. DeleteOriginTask deletes this file after both latch
     * releases.
     */
    private String imagePath;
    /**
     * File handed to QQ. It is the written JPEG, with a footer when a watermark URL is set.
     */
    private String sharePath;
    /**
     * Bitmap used by the two bitmap-based share buttons. It is null until loading or processing
     * sets it, and clicks before then only show a wait toast.
     */
    private Bitmap processedBitmap;
    // Released once by the thumbnail load and once by the watermark processing
    private CountDownLatch readyLatch = new CountDownLatch(2);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imagePath = getIntent().getStringExtra("image_path");
        // An empty path ends the activity before binding views, so neither load nor the delete
        // task starts.
        if (CollectionUtils.isEmpty(this.imagePath)) {
            Logger.info(this, "Invalid image path %s, finish directly", this.imagePath);
            ToastUtils.showToast(R.string.collage_share_photo_load_failed);
            finish();
            return;
        }
        // Views must be bound before loadImages, which reads image.getContext().
        ButterKnife.bind(this);
        loadImages();
        deleteOriginFile();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collage_share;
    }

    private void loadImages() {
        // The second load sizes its bitmap to the full screen, while the first uses the thumbnail
        // dimensions.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        DisplayOptions options = new DisplayOptions.Builder()
                .setWidth(ResourceUtils.getDimensionPixelSize(R.dimen.collage_share_thumb_width))
                .setHeight(ResourceUtils.getDimensionPixelSize(R.dimen.collage_share_thumb_height))
                .build();
        ImageLoader.getInstance().loadUrl(image.getContext(), imagePath, image, options,
                new ImageResultListener() {
                    @Override
                    public void onDrawableLoaded(Drawable drawable) {
                        // First of the two latch releases. Only a delivered drawable reaches this
                        // line, so if this load never delivers, the delete task keeps waiting.
                        CollageShareActivity.this.readyLatch.countDown();
                    }

                    @Override
                    public void onUrlLoaded(String url) {

                    }
                });
        // Second load of the same path at screen size; its result feeds the share flow instead of
        // the view.
        options = new DisplayOptions.Builder()
                .setWidth(metrics.widthPixels)
                .setHeight(metrics.heightPixels)
                .build();
        ImageLoader.getInstance().loadUrl(AppContextHolder.getAppContext(), imagePath,
                new ImageResultListener() {
                    @Override
                    public void onDrawableLoaded(Drawable drawable) {
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                        CollageShareActivity.this.onBitmapLoaded(bitmap);
                    }

                    @Override
                    public void onUrlLoaded(String url) {

                    }
                }, options);
    }

    private void deleteOriginFile() {
        // The task blocks on readyLatch on its own thread, so it can be started right away while
        // the loads are still running.
        new DeleteOriginTask(this).execute();
    }

    @OnClick(R.id.tx_back)
    void onBackClick() {
        finish();
        StatisUtil.getInstance().reportEventName("collage_share_back");
    }

    @OnClick(R.id.btn_back_to_main)
    void onBackToMainClick() {
        Intent intent = new Intent(this, OgaMainActivity.class);
        CommonUtils.startActivity(this, intent);
        StatisUtil.getInstance().reportEventName("collage_share_back_to_main");
    }

    @OnClick(R.id.wechat_timeline)
    void onShareToWechatTimelineClick() {
        if (this.processedBitmap != null) {
            ShareManager.shareImageToTimeline(processedBitmap);
        } else {
            Logger.info(this, "default_bitmap watermark process not finished");
            ToastUtils.showToast(R.string.collage_share_wait);
        }
        // Success is reported only when a bitmap was available at click time.
        trackShare("wechat_timeline", this.processedBitmap != null);
    }

    private void trackShare(String name, boolean success) {
        StatisUtil.getInstance().reportStatus(name, success);
    }

    @OnClick(R.id.wechat)
    void onShareToWechatClick() {
        if (this.processedBitmap != null) {
            ShareManager.shareImageToWechat(processedBitmap);
        } else {
            Logger.info(this, "default_bitmap watermark process not finished");
            ToastUtils.showToast(R.string.collage_share_wait);
        }
        StatisUtil.getInstance().reportEventName("wechat");
    }

    @OnClick(R.id.qq)
    void onShareToQQClick() {
        // This button shares a file path, so it waits on sharePath, which is set only after the
        // JPEG is written.
        if (CollectionUtils.isNotEmpty(this.sharePath)) {
            ShareManager.shareImageToQQ(this, this.sharePath);
        } else {
            Logger.info(this, "default_bitmap watermark process not finished");
            ToastUtils.showToast(R.string.collage_share_wait);
        }
        StatisUtil.getInstance().reportEventName("qq");
    }

    private void onBitmapLoaded(Bitmap bitmap) {
        // Byte count is logged in KiB. For example, a 1080x1920 ARGB_8888 bitmap is 8294400 bytes,
        // logged as 8100.
        Logger.info(this, "loaded bitmap size %s", bitmap.getByteCount() / 1024);
        // A URL from cloud config takes priority. It is stored so that later runs without it can
        // still add the footer through handleBitmap.
        String url = CloudConfigManager.getInstance().getConfig("collage.url");
        if (StringUtils.isNotEmpty(url)) {
            AppPrefs.setCollageWatermarkUrl(this, url);
            processBitmap(bitmap);
            return;
        }
        handleBitmap(this, bitmap);
    }

    /**
     * Falls back to the URL stored by an earlier run. Without any URL, the loaded bitmap is used
     * as is and written to its own JPEG.
     */
    private void handleBitmap(Context context, Bitmap bitmap) {
        String url = AppPrefs.getCollageWatermarkUrl(context);
        if (CollectionUtils.isNotEmpty(url)) {
            processBitmap(bitmap);
        } else {
            this.processedBitmap = bitmap;
            // no footer to add: the bitmap is written as is, since the original file is deleted
            processBitmap(bitmap);
        }
    }

    private void processBitmap(Bitmap bitmap) {
        // Each call starts one task that counts readyLatch down once when it finishes.
        new ProcessBitmapTask(this, bitmap).execute();
    }

    /**
     * Adds the QR footer when a watermark URL is stored, writes the result as a JPEG, and then
     * updates the save-path label.
     */
    private static class ProcessBitmapTask extends ActivityTask<CollageShareActivity, Void> {

        private final Bitmap sourceBitmap;

        ProcessBitmapTask(CollageShareActivity context, Bitmap bitmap) {
            super(context);
            this.sourceBitmap = bitmap;
        }

        @Override
        protected Void doInThread(CollageShareActivity context) {
            // The footer is added only when a stored watermark URL exists; otherwise the source
            // bitmap is reused. addQrFooter returns its input unchanged when the QR code cannot be
            // made.
            context.processedBitmap = CollectionUtils.isNotEmpty(
                    AppPrefs.getCollageWatermarkUrl(context))
                    ? CollageUtils.addQrFooter(context, sourceBitmap) : sourceBitmap;
            Logger.info(this, "Processed bitmap size %s",
                    context.processedBitmap.getByteCount() / 1024);
            // The millisecond timestamp keeps file names distinct, giving share_<millis>.jpg in
            // the download picture folder.
            File sharePath = new File(FileUtils.getDownloadPicDir(), "share_" +
                    System.currentTimeMillis() + ".jpg");
            FileUtils.saveBitmapAsJpeg(context.processedBitmap, sharePath);
            context.sharePath = sharePath.getAbsolutePath();
            return null;
        }

        @Override
        protected void onResult(CollageShareActivity context, Void result) {
            // Runs after the file is written, so the label always shows the final path.
            String savePath = ResourceUtils.getString(R.string.collage_save_path);
            context.savePath.setText(StringUtils.format(savePath, context.sharePath));
            // Second latch release; once both have happened, DeleteOriginTask proceeds.
            context.readyLatch.countDown();
        }
    }

    private static class DeleteOriginTask extends ActivityTask<CollageShareActivity, Void> {
        DeleteOriginTask(CollageShareActivity context) {
            super(context);
        }

        @Override
        protected Void doInThread(CollageShareActivity context) {
            try {
                // Blocks this worker until both countdowns. If the wait is interrupted, the file
                // is left in place.
                context.readyLatch.await();
                File originFile = new File(context.imagePath);
                FileUtils.deleteFile(originFile);
                // Success is judged by the file no longer existing, not by a return value from
                // deleteFile.
                if (!originFile.exists()) {
                    Logger.info(this, "Delete origin file succeeded!");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onResult(CollageShareActivity context, Void result) {}
    }
}

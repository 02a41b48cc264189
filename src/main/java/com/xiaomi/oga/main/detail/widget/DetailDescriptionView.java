/*
 * Shows an album's cover area with elapsed-time and photo-count labels, and swaps cover photos
 * with a cross-fade. Two stacked image views take turns: showPhoto loads into whichever one is
 * hidden and fades it in while the other fades out. A generation counter ties each load to the
 * latest request. Loads use a cover size measured by a runnable posted after layout.
 * DescriptionListener is the save and cancel callback that DetailCommentView registers on the
 * activity.
 */
package com.xiaomi.oga.main.detail.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.AnimationFactory;

public class DetailDescriptionView {
    private View rootView;
    private ImageView[] coverImages;
    private TextView passedTimeView;
    private TextView photoNumView;
    private int currentIndex = 0;
    /**
     * Bumped on every showPhoto; a load whose captured value no longer matches is dropped.
     */
    private int loadGeneration = 0;
    /**
     * Stay 0 until the posted measurement runs, so a load requested earlier gets zero sizes in its
     * options.
     */
    private int coverWidth;
    private int coverHeight;
    private TimelineDetailActivity activity;
    private Animation fadeOutAnim;
    private Animation fadeInAnim;

    public DetailDescriptionView(AlbumPhotoRecord albumPhotoRecord, TimelineDetailActivity activity) {
        this.activity = activity;
        initView(null, albumPhotoRecord);
        fadeInAnim = AnimationFactory.fadeInAnimation();
        fadeOutAnim = AnimationFactory.fadeOutAnimation();
        // Fill-after keeps each cover at its final alpha once the animation ends, so the faded-out
        // one stays hidden.
        fadeInAnim.setFillAfter(true);
        fadeOutAnim.setFillAfter(true);
    }

    public View getRootView() {
        return rootView;
    }

    public void showPhoto(AlbumPhotoRecord photo) {
        if (photo == null) {
            return;
        }
        // Two covers alternate: the new photo goes into the other one and cross-fades in
        final ImageView current = coverImages[currentIndex];
        currentIndex = (currentIndex + 1) % 2;
        final ImageView next = coverImages[currentIndex];
        // Example: showing A and then B before A has loaded gives A generation 1 and B generation
        // 2, so A's late callback sees 2 and leaves B's cover alone.
        final int generation = ++loadGeneration;
        ImageLoader.getInstance().loadRecord(photo, new ImageResultListener() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                if (generation != loadGeneration) {
                    return;
                }
                next.setImageDrawable(drawable);
                current.startAnimation(fadeOutAnim);
                next.startAnimation(fadeInAnim);

            }

            @Override
            public void onUrlLoaded(String imageUrl) {
            }
        }, new DisplayOptions.Builder().setWidth(coverWidth).setHeight(coverHeight).build());
    }

    private void initView(ViewGroup viewGroup, AlbumPhotoRecord coverPhoto) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.detail_description_layout, viewGroup, false);
        coverImages = new ImageView[2];
        coverImages[0] = (ImageView) rootView.findViewById(R.id.image_cover);
        coverImages[1] = (ImageView) rootView.findViewById(R.id.image_cover_1);
        coverImages[0].setFocusable(false);
        coverImages[0].setClickable(false);
        coverImages[1].setFocusable(false);
        coverImages[1].setClickable(false);
        // Posting delays the read until after the first layout pass, when the measured size is
        // known.
        coverImages[0].post(new Runnable() {
            @Override
            public void run() {
                coverWidth = coverImages[0].getMeasuredWidth();
                coverHeight = coverImages[0].getMeasuredHeight();
            }
        });
        if (coverPhoto != null) {
            // The first cover goes into index 0, which is the view showPhoto fades out first.
            ImageLoader.getInstance().loadRecord(coverPhoto, coverImages[currentIndex]);
        }
        passedTimeView = (TextView) rootView.findViewById(R.id.passed_time);
        photoNumView = (TextView) rootView.findViewById(R.id.photo_num);
    }

    public void setPassedTime(String passed) {
        passedTimeView.setText(passed);
    }

    public void setPhotoNum(String num) {
        photoNumView.setText(num);
    }

    public interface DescriptionListener {
        void onSave();

        void onCancel();
    }
}

/*
 * Shows scan progress in a timeline row: a count label such as "3/10", a progress bar, an optional
 * thumbnail, and the count label slid along so that its right edge follows the filled end of the
 * bar. The static create method inflates the row layout and the constructor binds the annotated
 * views. After that, bindData can be called repeatedly with ProgressItem data.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.timeline.item.ProgressItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.widget.RoundedImageView;

public class ScanProgressViewHolder extends TimelineBaseViewHolder {

    @BindView(R.id.main_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.image)
    RoundedImageView image;

    @BindView(R.id.main_progress_text_show)
    TextView progressText;

    @BindView(R.id.main_progress_prompt)
    TextView progressTextPrompt;

    /**
     * Bar width in pixels, cached from the first bind that measured it as nonzero. 0 means not yet
     * measured.
     */
    private int progressBarWidth = 0;

    private ScanProgressViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static ScanProgressViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_progress_item, parent, false);
        return new ScanProgressViewHolder(view);
    }

    @Override
    public void bindData(TimelineItem data) {
        // Only ProgressItem is accepted. Any other item type, including null, throws.
        if (!(data instanceof ProgressItem )) {
            throw new IllegalArgumentException("Wrong data item");
        }

        ProgressItem item = (ProgressItem) data;
        int currentProgress = item.getProgress();
        int maxProgress = item.getMax();
        Bitmap bitmap = item.getBitmap();

        progressText.setText(Integer.toString(currentProgress)+"/"+maxProgress);

        progressBar.setMax(maxProgress);
        progressBar.setProgress(currentProgress);

        // A null bitmap leaves whatever image the row already showed.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }

        // Before the first layout pass the measured width is 0, so it is read again on each bind
        // until a nonzero value appears.
        if (progressBarWidth == 0) {
            progressBarWidth = progressBar.getMeasuredWidth();
        }

        // Integer arithmetic, truncated before widening: width 300, progress 3, max 10 gives
        // 900/10 = 90. A max of zero gives 0 instead of dividing by zero.
        float computeWidth = maxProgress == 0 ? 0 : progressBarWidth*currentProgress/maxProgress;
        float progressTextMeasuredWidth = progressText.getMeasuredWidth();
        // Places the label so its right edge sits at the filled end. If the filled part is
        // narrower than the label, for example 90 px filled and a 120 px label, the label is
        // pinned to x = 0 instead of going negative.
        if (computeWidth >= progressTextMeasuredWidth) {
            progressText.setX(computeWidth-progressTextMeasuredWidth);
        } else {
            progressText.setX(0);
        }
    }
}

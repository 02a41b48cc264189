/*
 * Shows the photo-scan progress row: an "n/total" label, a progress bar and an optional thumbnail
 * taken from a `ProgressItem`. The label is moved along the bar so that it follows the filled end.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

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
import com.xiaomi.oga.main.new_timeline.item.ProgressItem;
import com.xiaomi.oga.main.new_timeline.item.TimelineItem;
import com.xiaomi.oga.widget.RoundedImageView;

public class ScanProgressViewHolder extends BaseViewHolder {
    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.main_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.main_progress_text_show)
    TextView progressText;
    @BindView(R.id.main_progress_prompt)
    TextView progressTextPrompt;
    /**
     * Caches the bar's measured width. It stays 0 until a bind happens after the bar has been
     * measured, so an early bind just tries again next time.
     */
    private int measuredBarWidth = 0;

    private ScanProgressViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static ScanProgressViewHolder create(Context context, ViewGroup parent) {
        return new ScanProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.timeline_progress_item, parent, false));
    }

    @Override
    public void bind(TimelineItem item) {
        if (item instanceof ProgressItem) {
            ProgressItem progressItem = (ProgressItem) item;
            int progress = progressItem.getProgress();
            int total = progressItem.getTotal();
            Bitmap bitmap = progressItem.getBitmap();
            String progressText = progress + "/" + total;
            this.progressText.setText(progressText);
            this.progressBar.setMax(total);
            this.progressBar.setProgress(progress);
            // A null bitmap leaves whatever image an earlier bind set.
            if (bitmap != null) {
                this.image.setImageBitmap(bitmap);
            }
            float progressTextWidth;
            if (this.measuredBarWidth == 0) {
                this.measuredBarWidth = this.progressBar.getMeasuredWidth();
            }
            // The end of the filled part is computed in int arithmetic, which truncates. For
            // example, 3 of 10 on a 500-pixel bar gives 150. A total of 0 gives 0 and avoids a
            // division by zero.
            float offset = total > 0 ? progress * this.measuredBarWidth / total : 0.0f;
            progressTextWidth = this.progressText.getMeasuredWidth();
            // Right-aligning the label at the filled end needs that many pixels to its left. With
            // a 40-pixel label the example puts it at x = 110. Otherwise the label is pinned at 0.
            if (offset >= progressTextWidth) {
                this.progressText.setX(offset - progressTextWidth);
                return;
            } else {
                this.progressText.setX(0.0f);
                return;
            }
        }
        // Any other item type reaching this holder is rejected.
        throw new IllegalArgumentException("Wrong data item");
    }
}

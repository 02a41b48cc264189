/*
 * Dialog that shows download progress as a percentage message and slides an indicator image along
 * a progress bar. The bar and indicator sizes are read after the first layout pass, and
 * updateProgress uses them to move the indicator with the current value. The dialog does not close
 * when touched outside.
 */
package com.xiaomi.oga.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.Locale;

public class ProgressDialog2 extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private ProgressBar progressBar;
    private ImageView indicatorView;
    private String progressFormat;
    private int progressBarWidth;
    private int indicatorWidth;
    private float indicatorX;

    public ProgressDialog2(@NonNull final Context context) {
        this(context, 0);
    }

    private ProgressDialog2(@NonNull final Context context, @StyleRes final int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.default_progress_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        progressBar = findViewById(R.id.progress);
        indicatorView = findViewById(R.id.indicator);

        progressBar.setMax(100);
        setCanceledOnTouchOutside(false);
        progressFormat = ResourceUtils.getString(R.string.ota_downlaod_hint);
        // Measured sizes are zero until layout, so they are read in a posted runnable; before it
        // runs both widths are zero and updateProgress leaves the indicator where it is.
        indicatorView.post(new Runnable() {
            @Override
            public void run() {
                progressBarWidth = progressBar.getMeasuredWidth();
                indicatorWidth = indicatorView.getMeasuredWidth();
                indicatorX = indicatorView.getX();
            }
        });
    }

    public void updateProgress(int p) {
        progressBar.setProgress(p);
        // Converts the raw value to a percentage of the current maximum and guards a zero maximum;
        // for max 200 and p 50 the message shows 25 through the format string from resources,
        // followed by a percent sign.
        float progress = progressBar.getMax() == 0 ? 0 : p * 100.0f / progressBar.getMax();
        String progressMessage = String.format(
            Locale.CHINA, progressFormat, progress) + "%";
        float ratio = p * 1.0f / progressBar.getMax();
        // For example, with bar width 400, indicator width 60, start x 10 and max 100, p 50 gives
        // 200, which exceeds 60, so the indicator moves to 200 + 10 - 60 = 150; at or below the
        // indicator width it stays put.
        float indicatorNewX = progressBarWidth * ratio;
        if (indicatorNewX > indicatorWidth) {
            //align the indicator's right edge with the current progress
            indicatorNewX = indicatorNewX + indicatorX - indicatorWidth;
            indicatorView.setX(indicatorNewX);
        }
        messageView.setText(progressMessage);
    }

    /**
     * Changes the scale used by both the bar and updateProgress; the constructor starts it at 100.
     */
    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }
}

/*
 * Image view that paints video overlays over its image: a centred play icon with a bottom-right
 * duration label when showVideo is set, a pie-style progress ring while progress is non-negative,
 * and a bottom gradient band with a star when drawCollectStar is set. The play overlay is hidden
 * while the ring is visible. The square in bounds is worked out on the first draw and then reused
 * for the icon, the ring and the redraw region in setProgress and clearProgress. The icon
 * drawables are static, so all instances share them.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.DisplayUtils;
import com.xiaomi.oga.util.ResourceUtils;

public class VideoThumbnailView extends AppCompatImageView {

    /**
     * Shared by every instance; each draw calls setBounds right before draw so one view's bounds
     * do not leak to another.
     */
    protected static Drawable playIcon = ResourceUtils.getDrawable(R.drawable.home_play_icon);
    protected static Drawable starIcon = ResourceUtils.getDrawable(R.drawable.collect_list_star);
    protected String durationText;
    /**
     * Reset before each use because subclasses configure the same paint.
     */
    protected Paint textPaint = new Paint();
    protected int lightGrayColor = ResourceUtils.getColor(R.color.colorLightGraySemiTransparent);
    protected int whiteSemiTransparentColor = ResourceUtils.getColor(R.color.colorWhiteSemiTransparent);
    protected int durationTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.txt_normal);
    protected Rect durationTextBounds = new Rect();
    protected int whiteColor = ResourceUtils.getColor(R.color.white);
    protected boolean drawVideoDrawable = true;
    protected boolean drawDurationText = true;
    protected boolean showVideo = false;
    /**
     * Empty until the first onDraw, then the centred play-icon square, also used as the ring area
     * and the redraw region.
     */
    protected Rect bounds = new Rect();
    protected boolean drawCollectStar = false;

    private ProgressRing progressRing = new ProgressRing();
    /**
     * -1 hides the ring; the value is a fraction of a full turn, 1 drawing the whole circle.
     */
    private float progress = -1f;

    public class ProgressRing {

        private RectF rectF = new RectF();
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Draws a 5 px circle outline, then a filled wedge starting at 12 o'clock and sweeping
         * clockwise.
         */
        public void drawProgressRing(Canvas canvas, Rect bounds, float progress, int color) {
            if (bounds == null) {
                return;
            }
            // Square bounds are used as they are; otherwise the largest centred circle is used,
            // e.g. an 80x60 rect gives radius 30.
            if (bounds.width() == bounds.height()) {
                setBoundsFromRect(bounds);
            } else {
                setCircleBounds(bounds.centerX(), bounds.centerY(), Math.min(bounds.width() / 2, bounds.height() / 2));
            }
            // Progress 0.25 gives a 90 degree wedge.
            final float endAngle = 360 * progress;
            paint.setColor(color);

            paint.setStrokeWidth(5.f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, paint);

            paint.setStyle(Paint.Style.FILL);
            // useCenter true closes the arc to the centre so it fills as a pie slice; -90 degrees
            // is the top.
            canvas.drawArc(rectF, -90.f, endAngle, true, paint);
        }

        private void setBoundsFromRect(Rect rect) {
            rectF.left = rect.left;
            rectF.top = rect.top;
            rectF.right = rect.right;
            rectF.bottom = rect.bottom;
        }

        private void setCircleBounds(int cx, int cy, int radius) {
            rectF.left = cx - radius;
            rectF.top = cy - radius;
            rectF.right = cx + radius;
            rectF.bottom = cy + radius;
        }
    }

    public VideoThumbnailView(Context context) {
        this(context, null);
    }

    public VideoThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed only while bounds is empty, so it keeps the canvas size seen on the first draw.
        if (bounds.width() == 0) {
            layoutPlayIcon(canvas);
        }
        // The play overlay and progress ring share the centre, so the icon gives way while
        // progress is shown.
        if (showVideo && !isProgressVisible()) {
            drawPlayOverlay(canvas);
        }
        if (progress >= 0f) {
            progressRing.drawProgressRing(canvas, bounds, progress, whiteSemiTransparentColor);
        }
        if (drawCollectStar) {
            drawCollectStarOverlay(canvas);
        }
    }

    protected void layoutPlayIcon(Canvas canvas) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        final int centerX = width / 2;
        final int centerY = height / 2;
        final int iconWidth = playIcon.getIntrinsicWidth();
        final int iconHeight = playIcon.getIntrinsicHeight();
        // Example: a 400x300 canvas with a 96x96 icon gives min(100, 96) and min(75, 96), so a 75
        // px square.
        final int size = Math.min(Math.min(width / 4, iconWidth), Math.min(height / 4, iconHeight));
        bounds.left = centerX - size / 2;
        // Right and bottom are taken from left and top so the side is exactly size even when it is
        // odd.
        bounds.right = bounds.left + size;
        bounds.top = centerY - size / 2;
        bounds.bottom = bounds.top + size;
    }

    protected void drawPlayOverlay(Canvas canvas) {
        if (drawVideoDrawable) {
            playIcon.setBounds(bounds);
            playIcon.draw(canvas);
        }
        if (drawDurationText) {
            drawDurationText(canvas);
        }
    }

    protected void drawDurationText(Canvas canvas) {
        textPaint.reset();
        textPaint.setColor(whiteColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(durationTextSize);
        // The text is measured to right-align it; durationText must be set before a draw with the
        // label on.
        textPaint.getTextBounds(durationText, 0, durationText.length(), durationTextBounds);
        final int padding = ResourceUtils.getDimensionPixelSize(R.dimen.padding_normal);
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // Example: width 300, padding 10, text width 50 puts the text start at x 240, baseline 10
        // px above the bottom.
        final int x = width - padding - durationTextBounds.width();
        final int y = height - padding;
        if (drawDurationText) {
            canvas.drawText(durationText, 0, durationText.length(), x, y, textPaint);
        }
    }

    protected void drawCollectStarOverlay(Canvas canvas) {
        if (starIcon == null) {
            return;
        }
        // draw overlay at bottom for star
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // draw overlay
        final int overlayHeight = (int) DisplayUtils.dpToPx(24);
        Paint backgroundPaint = new Paint();
        // Vertical gradient running from the band's top to the canvas bottom, clamped outside that
        // range.
        backgroundPaint.setShader(new LinearGradient(0, height - overlayHeight, 0, height,
            new int[] {0x00ffffff, 0x80000000},
            null,
            Shader.TileMode.CLAMP));
        canvas.drawRect(0, height - overlayHeight, width, height, backgroundPaint);

        // draw collection star
        // create star icon's bounds
        final int iconWidth = starIcon.getIntrinsicWidth();
        final int iconHeight = starIcon.getIntrinsicHeight();
        // The star is drawn into a square of the smaller intrinsic side, e.g. 40x36 gives 36.
        final int starSize = Math.min(iconWidth, iconHeight);
        final int padding = (int)DisplayUtils.dpToPx(6);
        Rect starBounds = new Rect();
        starBounds.left = padding;
        starBounds.right = starBounds.left + starSize;
        // The star sits 6 dp in from the left and bottom edges, inside the band.
        starBounds.bottom = height - padding;
        starBounds.top = starBounds.bottom - starSize;
        // draw collection star
        starIcon.setBounds(starBounds);
        starIcon.draw(canvas);
    }

    public boolean getShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        // No invalidate here; the change shows on the next draw.
        this.showVideo = showVideo;
    }

    public void setDurationText(String text) {
        this.durationText = text;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Redraws only the bounds area, which is empty before the first draw.
        invalidate(bounds);
    }

    public boolean isProgressVisible() {
        return progress >= 0f;
    }

    public void clearProgress() {
        // -1 hides the ring and lets the play overlay return if showVideo is set.
        progress = -1f;
        invalidate(bounds);
    }

    public void setDrawVideoDrawable(boolean drawVideoDrawable) {
        this.drawVideoDrawable = drawVideoDrawable;
    }

    public void setDrawDurationText(boolean drawDurationText) {
        this.drawDurationText = drawDurationText;
    }

    public void setDrawCollectStar(boolean drawCollectStar) {
        this.drawCollectStar = drawCollectStar;
    }
}

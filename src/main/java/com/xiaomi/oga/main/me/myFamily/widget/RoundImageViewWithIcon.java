/*
 * A ProfileImageView that, after drawing its own content, draws a camera icon in a square at its
 * lower right corner, whenever setIconVisibility(true) was called. setImagePath hands the path to
 * ImageLoader.loadUrl with this view as the target. Both setters call invalidate so that the next
 * draw uses the new value.
 */
package com.xiaomi.oga.main.me.myFamily.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.widget.ProfileImageView;

/**
 * A round avatar with a small camera badge at its lower right, shown while the avatar can be
 * changed. setImagePath loads a local path or a URL.
 */
public class RoundImageViewWithIcon extends ProfileImageView {
    private final Drawable icon;
    private boolean iconVisible;
    private int drawableSize;

    public RoundImageViewWithIcon(Context context) {
        this(context, null);
    }

    public RoundImageViewWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = ContextCompat.getDrawable(context, R.drawable.avatar_camera_icon);
        // 24dp in pixels, truncated to an int: a density of 3 gives 72px.
        drawableSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setImagePath(String path) {
        ImageLoader.getInstance().loadUrl(getContext(), path, this);
    }

    public void setIconVisibility(boolean visible) {
        iconVisible = visible;
        invalidate();
    }

    public void setDrawableSize(int size) {
        drawableSize = size;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconVisible && icon != null) {
            // A square of drawableSize anchored at the bottom right: in a 200x200 view with size
            // 72, the bounds are (128,128)-(200,200).
            icon.setBounds(getWidth() - drawableSize, getHeight() - drawableSize, getWidth(), getHeight());
            icon.draw(canvas);
        }
    }
}

/*
 * Sizes itself to a 3:4 portrait box within the space it is offered. It positions its single
 * CollageContainer child inside that box by fractional left, top, right and bottom values taken
 * from the current poster. setPoster chooses those fractions for the photo count and sets the
 * poster art as the FrameLayout foreground, which is drawn over the container. It then asks for a
 * new layout so that onMeasure and onLayout apply the new fractions.
 */
package com.xiaomi.oga.collage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xiaomi.oga.collage.CollagePositionModel;
import com.xiaomi.oga.collage.CollageUtils;
import com.xiaomi.oga.collage.resource.model.PosterModel;

import java.io.File;

/**
 * The on-screen poster, 3:4 like the saved collage: the photo container sits at the poster's
 * collage position and the poster art is drawn over it.
 */
public class PosterLayout extends FrameLayout {
    /** left, top, right, bottom fractions used without a poster: the whole area. */
    public static final float[] DEFAULT_POSITIONS = {0f, 0f, 1f, 1f};

    private final CollageContainer container;
    /**
     * Read in both onMeasure and onLayout as left, top, right and bottom fractions of this view's
     * size.
     */
    private float[] position = DEFAULT_POSITIONS;

    public PosterLayout(Context context) {
        this(context, null);
    }

    public PosterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new CollageContainer(context);
        addView(container);
    }

    public CollageContainer getContainer() {
        return container;
    }

    public void setPoster(PosterModel poster, int photoCount) {
        // With a poster, the entry matching photoCount is chosen from its collage positions;
        // without one, the container covers the whole area.
        position = poster != null
                ? CollagePositionModel.select(poster.collagePositions, photoCount).position
                : DEFAULT_POSITIONS;
        // A null poster also clears any previous foreground art.
        Drawable art = poster == null ? null
                : CollageUtils.loadAssetDrawable(getResources(), poster.relativePath + File.separator + "poster.png");
        setForeground(art);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps 3:4 with integer division: width 900 and height 1500 gives 900*4/3 = 1200 ≤ 1500,
        // so the size is 900x1200; height 1000 instead gives width 1000*3/4 = 750, so 750x1000. A
        // height of 0 always derives the height from the width.
        if (height == 0 || width * 4 / 3 <= height) {
            height = width * 4 / 3;
        } else {
            width = height * 3 / 4;
        }
        setMeasuredDimension(width, height);
        // The container's size is the fraction span times the box size, rounded; for example, left
        // 0.1 and right 0.9 on a width of 750 gives round(600.0) = 600 px.
        container.measure(MeasureSpec.makeMeasureSpec(Math.round(width * (position[2] - position[0])), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(height * (position[3] - position[1])), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Offsets are rounded the same way as the sizes, so the container's left edge is at
        // round(width × left fraction).
        int left = Math.round((r - l) * position[0]);
        int top = Math.round((b - t) * position[1]);
        container.layout(left, top, left + container.getMeasuredWidth(), top + container.getMeasuredHeight());
    }
}

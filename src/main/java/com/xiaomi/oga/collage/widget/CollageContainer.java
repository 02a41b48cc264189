/*
 * Places one child per layout cell and clips each child's drawing to that cell's shape. setLayout
 * builds a ClipItem per layout item and adds a matching child in the same order, so index i in
 * clips and child index i always refer to the same cell. onLayout turns each ClipItem into pixel
 * bounds for the current size and margin, then lays out the child there. Touch input goes to both
 * gesture detectors: the cell under the first finger becomes the touched cell, which then receives
 * pans, zooms, a final clamp on lift and, on tap, a control popup.
 */
package com.xiaomi.oga.collage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.collage.render.CollageRenderer;
import com.xiaomi.oga.collage.resource.model.LayoutModel;

import java.util.List;

/**
 * Holds one CollageSingleView per layout cell, clips each to its cell's shape, and lets the user
 * pan, zoom and (through CollageControlPopup) replace, rotate or mirror a photo.
 */
public class CollageContainer extends ViewGroup {
    public interface OnReplaceListener {
        void onReplace(CollageSingleView view);
    }

    private LayoutModel layout;
    /**
     * Starts empty so onLayout, drawChild and findCell loop zero times until setLayout runs.
     */
    private CollageRenderer.ClipItem[] clips = new CollageRenderer.ClipItem[0];
    private int margin;
    /**
     * The cell chosen at the last down event; it stays set after the gesture ends and is replaced
     * on the next down.
     */
    private CollageSingleView touched;
    private OnReplaceListener replaceListener;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;

    public CollageContainer(Context context) {
        this(context, null);
    }

    public CollageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Picks the first cell whose region holds the finger; onScroll and onSingleTapUp
                // act on this cell.
                touched = findCell(e.getX(), e.getY());
                // Returning false for a touch outside every cell leaves the gesture unclaimed, so
                // the later events of that gesture are not delivered here.
                return touched != null;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The detector reports the distance scrolled as previous minus current position,
                // so it is negated to move the photo with the finger; for example, dragging right
                // by 10 px gives dx of -10 and a move of +10.
                touched.translate(-dx, -dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showControls(touched);
                return true;
            }
        });
        // Scale steps use the same touched cell; the null check covers pinches that began outside
        // every cell.
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (touched != null) {
                    touched.zoom(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setOnReplaceListener(OnReplaceListener listener) {
        replaceListener = listener;
    }

    /** One cell per layout item, filled in order from the given bitmaps. */
    public void setLayout(LayoutModel layout, List<Bitmap> bitmaps) {
        this.layout = layout;
        removeAllViews();
        // Clips are rebuilt together with the children so the two arrays stay index-aligned.
        clips = new CollageRenderer.ClipItem[layout.items.length];
        for (int i = 0; i < layout.items.length; i++) {
            clips[i] = new CollageRenderer.ClipItem(layout.items[i].clipType, layout.items[i].data);
            CollageSingleView cell = new CollageSingleView(getContext());
            addView(cell);
            // When there are fewer bitmaps than layout items, the remaining cells get a null
            // bitmap; extra bitmaps are ignored.
            cell.setBitmap(i < bitmaps.size() ? bitmaps.get(i) : null);
        }
        // Clip shapes get pixel geometry only in onLayout, so a new layout must trigger a layout
        // pass before the cells appear.
        requestLayout();
    }

    public LayoutModel getLayout() {
        return layout;
    }

    public void setMargin(int margin) {
        this.margin = margin;
        // The margin changes every clip shape, so layout is redone, and the view is redrawn so the
        // new clip paths take effect.
        requestLayout();
        invalidate();
    }

    public int getMargin() {
        return margin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        CollageRenderer.ClipShapeBuilder builder = new CollageRenderer.ClipShapeBuilder();
        // Bounded by both arrays so a mismatch between clips and children cannot index past either
        // one.
        for (int i = 0; i < clips.length && i < getChildCount(); i++) {
            CollageRenderer.ClipItem clip = clips[i];
            // Builds this clip's path, region and bounds for the container's current width and
            // height inset by the margin; the child is then measured and placed at exactly those
            // bounds.
            builder.build(clip, r - l, b - t, margin);
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(clip.getRight() - clip.getLeft(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(clip.getBottom() - clip.getTop(), MeasureSpec.EXACTLY));
            child.layout(clip.getLeft(), clip.getTop(), clip.getRight(), clip.getBottom());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int i = indexOfChild(child);
        // Children with no matching clip are drawn without clipping.
        if (i < 0 || i >= clips.length) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // save and restore keep each cell's clip path from limiting the children drawn after it.
        canvas.save();
        canvas.clipPath(clips[i].getPath());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches are tracked even while the gesture
        // detector handles the same events.
        scales.onTouchEvent(event);
        boolean handled = gestures.onTouchEvent(event);
        // When the finger lifts, clampToBounds runs on the touched cell after any pan or zoom;
        // this check uses the action of the first pointer only.
        if (event.getAction() == MotionEvent.ACTION_UP && touched != null) {
            touched.clampToBounds();
        }
        return handled || super.onTouchEvent(event);
    }

    private CollageSingleView findCell(float x, float y) {
        for (int i = 0; i < clips.length && i < getChildCount(); i++) {
            // Touch coordinates are truncated to int before the region test; cells are checked in
            // child order, so overlapping regions resolve to the earlier cell.
            if (clips[i].getRegion().contains((int) x, (int) y)) {
                return (CollageSingleView) getChildAt(i);
            }
        }
        return null;
    }

    private void showControls(final CollageSingleView cell) {
        // A new popup is made for each tap; its actions are bound to the tapped cell, not to
        // whatever cell is touched later.
        CollageControlPopup popup = new CollageControlPopup(getContext());
        popup.setListener(new CollageControlPopup.ActionListener() {
            @Override
            public void onReplace() {
                if (replaceListener != null) {
                    replaceListener.onReplace(cell);
                }
            }

            @Override
            public void onRotate() {
                cell.rotate();
            }

            @Override
            public void onPopupDismiss() {
            }

            @Override
            public void onMirror() {
                cell.mirror();
            }
        });
        // Dismissing the popup does nothing; replace is passed on only if a listener has been set.
        popup.showNearAnchor(this, cell);
    }
}

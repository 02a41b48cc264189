/*
 * Toggle button that draws one background drawable when checked and another when unchecked, with
 * empty on/off text. The drawables are read from styled attributes or replaced through the
 * setters. setChecked, both setters and onLayout call updateBackground so the background follows
 * isChecked.
 */
package com.xiaomi.oga.main.explore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.xiaomi.oga.R;

/**
 * Toggle button with background images.
 */

public class ToggleImageButton extends ToggleButton {

    private Drawable drawableOn;
    private Drawable drawableOff;

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initState();
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initState();
    }

    private void initState() {
        setTextOn("");
        setTextOff("");
        // Flipping the state twice leaves it unchanged while making ToggleButton re-sync its text
        // from the empty labels. These parent calls skip this class's override, so the background
        // is not updated here.
        super.setChecked(!isChecked());
        super.setChecked(!isChecked());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleImageButton,
                0, 0);
        // Either may be null.
        drawableOn = array.getDrawable(R.styleable.ToggleImageButton_toggleOnDrawable);
        drawableOff = array.getDrawable(R.styleable.ToggleImageButton_toggleOffDrawable);
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBackground();
    }

    private void updateBackground() {
        boolean on = isChecked();
        // A missing drawable for the current state leaves whatever background is already set.
        if (on && drawableOn != null) {
            setBackgroundDrawable(drawableOn);
        } else if (!on && drawableOff != null) {
            setBackgroundDrawable(drawableOff);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateBackground();
    }

    public void setDrawableOn(Drawable drawableOn) {
        this.drawableOn = drawableOn;
        updateBackground();
    }

    public void setDrawableOff(Drawable drawableOff) {
        this.drawableOff = drawableOff;
        updateBackground();
    }
}

package com.xiaomi.oga.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Title bar that leaves room for the status bar (or notch) above its content.
 */
public class OgaBaseTitlebar extends RelativeLayout {
    private int mStatusBarHeight;

    public OgaBaseTitlebar(Context context) {
        this(context, null);
    }

    public OgaBaseTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmStatusBarHeight(int statusBarHeight) {
        setPadding(getPaddingLeft(), getPaddingTop() - mStatusBarHeight + statusBarHeight,
                getPaddingRight(), getPaddingBottom());
        mStatusBarHeight = statusBarHeight;
    }
}

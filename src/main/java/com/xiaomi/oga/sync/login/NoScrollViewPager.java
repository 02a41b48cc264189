/*
 * A pager that ignores touch. Because scrollEnabled is false, both touch overrides return false
 * without calling the superclass: the pager neither handles nor intercepts touches, and dragging
 * cannot change pages.
 */
package com.xiaomi.oga.sync.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.xiaomi.oga.widget.BaseViewPager;

public class NoScrollViewPager extends BaseViewPager {

    /**
     * Nothing here sets the flag, so it stays false.
     */
    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }
}

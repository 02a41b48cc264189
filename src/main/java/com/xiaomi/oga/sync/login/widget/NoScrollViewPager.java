/*
 * Keeps BaseViewPager's touch handling behind the enabled field, which both constructors set to
 * false. While the field is false, the pager neither handles nor intercepts any touch.
 */
package com.xiaomi.oga.sync.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.xiaomi.oga.widget.BaseViewPager;

/**
 * View pager that only handles touch events while enabled.
 */
public class NoScrollViewPager extends BaseViewPager {
    private boolean enabled;

    public NoScrollViewPager(Context context) {
        super(context);
        this.enabled = false;

    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the event, so a swipe does not move between pages.
        if (this.enabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never intercepts the gesture, so its child views keep
        // receiving it.
        if (this.enabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

}

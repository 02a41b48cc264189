/*
 * ViewPager subclass that takes no part in touch handling; both constructors pass straight through
 * to ViewPager.
 */
package com.xiaomi.oga.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the user cannot swipe: its pages change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes touches from its children, so views inside a
        // page still get their taps.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touches that reach the pager unconsumed, so a drag never
        // starts a page scroll.
        return false;
    }
}

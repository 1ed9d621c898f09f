/*
 * Extends ViewPager with a flag that, when false, makes the pager ignore touch so the user cannot
 * swipe between pages.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages then change only when the code sets them.
 */
public class CustomViewPagerSwipeDisabled extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPagerSwipeDisabled(Context context) {
        super(context);
    }

    public CustomViewPagerSwipeDisabled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled the parent is never called, so no drag can start.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here also lets touches reach child views while swiping is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}

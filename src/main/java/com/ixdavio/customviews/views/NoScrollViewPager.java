/*
 * ViewPager whose swipe paging can be switched off by a flag. While the flag is set, both touch
 * hooks return false without calling the ViewPager's own handling, so drags neither turn pages nor
 * are taken from children.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉左右滑动的ViewPager：setNoScroll(true)后不能滑动翻页，setCurrentItem仍然可以
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: with noScroll true the superclass never sees the event, so the gesture
        // stays with the child views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}

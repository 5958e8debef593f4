/*
 * Stacks two full-size pages vertically and slides both by one offset: page one is laid out at
 * minus offset, page two one height below it. A drag is intercepted only once it passes the touch
 * slop toward the other page and the visible page can no longer scroll that way. onTouchEvent then
 * makes offset follow the finger, and on release moveTo either switches status or springs back,
 * animating offset and telling the listener only when status really changes. Children beyond the
 * second are measured but never laid out.
 */
package com.ixdavio.customviews.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的布局（如商品详情：上面是商品信息的ScrollView，下面是图文详情）。
 * 第一页滑到底后继续上拉打开第二页，第二页在顶部时下拉回到第一页；也可以调用smoothOpen/smoothClose
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    /**
     * The logical page; moveTo flips it when an animation starts, before offset reaches its
     * target.
     */
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    // 第一页向上移出的距离，0为关闭，等于高度为打开
    private float offset;
    /**
     * Y of the last ACTION_DOWN, recorded in onInterceptTouchEvent and used by onTouchEvent as the
     * drag origin.
     */
    private float downY;
    /**
     * While true, onMeasure leaves offset alone so a layout pass mid-drag doesn't snap the pages.
     */
    private boolean dragging;
    private final int touchSlop;
    /**
     * The running settle animation; it is cancelled before a new move so two animators never write
     * offset at once.
     */
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void smoothOpen(boolean smooth) {
        moveTo(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        moveTo(Status.CLOSE, smooth);
    }

    /**
     * With offset equal to the height, page one sits at minus height and page two at 0. Example:
     * height 1000, offset 300, open smoothly animates 300 to 1000 over 300 ms.
     */
    private void moveTo(Status to, boolean smooth) {
        float target = to == Status.OPEN ? getMeasuredHeight() : 0;
        if (animator != null) {
            animator.cancel();
        }
        if (smooth) {
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            setOffset(target);
        }
        // Status and listener change at once even when animating; moving to the current status
        // only animates offset back.
        if (status != to) {
            status = to;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    private void setOffset(float value) {
        // Clamped to 0..height: with height 1000, a drag asking for 1200 gives 1000. requestLayout
        // makes onLayout place the pages at the new offset.
        offset = Math.max(0, Math.min(value, getMeasuredHeight()));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to exactly this layout's size, so each page fills the whole
            // view.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // When open and nothing is moving offset, it is re-synced to the new height, so a size
        // change keeps page two fully shown.
        if (status == Status.OPEN && (animator == null || !animator.isRunning()) && !dragging) {
            offset = height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Example: height 1000 and offset 400 put page one's top at -400 and page two's at
            // 600.
            int top = (int) (i * height - offset);
            getChildAt(i).layout(0, top, r - l, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nowhere to slide, so touches pass through to the
        // child.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Negative dy is an upward drag: it opens only from the closed state and only when
                // page one cannot scroll further toward its end; page two mirrors this at its top.
                if (status == Status.CLOSE && dy < -touchSlop && !canScroll(getChildAt(0), 1)) {
                    dragging = true;
                } else if (status == Status.OPEN && dy > touchSlop && !canScroll(getChildAt(1), -1)) {
                    dragging = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture from the child; later events arrive in
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Offset follows the finger from the current rest position: closed, a drag up by 150 px
        // gives dy -150 and offset 150.
        float base = status == Status.OPEN ? getMeasuredHeight() : 0;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN keeps MOVE and UP coming here when no child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setOffset(base - dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // 往打开（上拉）或关闭（下拉）的方向拖动超过五分之一的高度就切换页面，否则回到原处
                float limit = getMeasuredHeight() / 5f;
                // Height 1000 gives a limit of 200: closed and released at dy -250 opens, while dy
                // -150 springs back closed.
                if (status == Status.CLOSE && dy < -limit) {
                    moveTo(Status.OPEN, true);
                } else if (status == Status.OPEN && dy > limit) {
                    moveTo(Status.CLOSE, true);
                } else {
                    moveTo(status, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // 这一页（或其中显示的子View）还能不能往这个方向滚动
    private static boolean canScroll(View view, int direction) {
        // Hidden views count as unable to scroll.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // The page itself may not scroll while a nested child does, so children are searched
        // recursively and the first one able to scroll ends the search.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}

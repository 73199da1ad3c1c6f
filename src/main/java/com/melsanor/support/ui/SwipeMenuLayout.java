/*
 * Lays out the first child at full width and places the remaining visible children off-screen past
 * the end edge, then reveals them by scrolling this whole view horizontally. A drag starts in
 * onInterceptTouchEvent or onTouchEvent once a mostly horizontal move passes the touch slop.
 * onTouchEvent clamps the scroll between 0 and the total menu width, which is negated in RTL.
 * Releasing starts an OverScroller animation that computeScroll advances frame by frame. A static
 * field records the open row so that touching another row closes it.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons lying
 * beyond its end edge: swiping towards the start reveals them, releasing past half opens fully,
 * otherwise it closes. One row is open at a time; a tap on an open row's content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Shared by all instances; it is set when a row starts animating open, and cleared when that
     * row closes, is quick-closed or is detached.
     */
    private static SwipeMenuLayout openLayout;

    private final int touchSlop;
    private final OverScroller scroller;
    private boolean swipeEnable = true;
    /**
     * Sum of the measured widths of the visible menu children, recomputed on each measure; 0 turns
     * off all swipe handling.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) {
            // Disabling snaps the row shut without animation, so a row cannot stay open once
            // swiping is off.
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * Also true while the row is partly dragged or still animating, since any non-zero scroll
     * counts.
     */
    public boolean isOpen() {
        return getScrollX() != 0;
    }

    /** Closes with an animation. */
    public void close() {
        smoothTo(0);
    }

    public void quickClose() {
        // The animation is aborted first; otherwise computeScroll would keep moving the row after
        // the jump to 0.
        scroller.abortAnimation();
        scrollTo(0, 0);
        if (openLayout == this) {
            openLayout = null;
        }
    }

    private int direction() {
        // Sign of an open scroll: positive scrollX in LTR, negative in RTL.
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -1 : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            // The content always takes exactly the row width, so only the menus extend past it.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu is limited to the row width and, once the content has a height, is forced
            // to that height, so the buttons fill the row.
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            menuWidth += menu.getMeasuredWidth();
            height = Math.max(height, menu.getMeasuredHeight());
        }
        // The height includes padding; a menu taller than the content raises the row height.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = getPaddingTop();
        boolean rtl = direction() < 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, top, width, top + content.getMeasuredHeight());
        }
        // In LTR the menus start at x = width: with width 1080 and two 150-pixel buttons they span
        // 1080–1230 and 1230–1380, for a menuWidth of 300. In RTL they stack leftwards from 0 into
        // negative x.
        int x = rtl ? 0 : width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            if (rtl) {
                menu.layout(x - w, top, x, top + menu.getMeasuredHeight());
                x -= w;
            } else {
                menu.layout(x, top, x + w, top + menu.getMeasuredHeight());
                x += w;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Touching any other row closes the currently open one with an animation.
                if (openLayout != null && openLayout != this) {
                    openLayout.close();
                }
                // a tap on the content of an open row closes it instead of clicking through
                return isOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move whose horizontal distance passes the slop and exceeds the vertical
                // distance is taken; vertical moves are left to the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops the parent from taking the gesture back while the row is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnContent(float x) {
        // the content is shifted by the scroll: on screen it ends (LTR) / starts (RTL) at the menu
        return direction() > 0 ? x < getWidth() - getScrollX() : x > -getScrollX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dx is positive when the finger moves left, which increases scrollX and reveals
                // the menu in LTR.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int target = getScrollX() + Math.round(dx);
                    int d = direction();
                    // Clamping keeps the row within its menu range: with menuWidth 300 in LTR, a
                    // scroll of 280 plus a dx of 40 gives 320, which becomes 300. In RTL the range
                    // is −300 to 0.
                    target = d > 0 ? Math.max(0, Math.min(menuWidth, target)) : Math.min(0, Math.max(-menuWidth, target));
                    scrollTo(target, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The row opens past half the menu width: with menuWidth 300 it snaps open
                    // above 150 (to 300, or −300 in RTL) and closes otherwise.
                    boolean open = Math.abs(getScrollX()) > menuWidth / 2;
                    smoothTo(open ? menuWidth * direction() : 0);
                } else if (isOpen()) {
                    close();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothTo(int x) {
        // Animates from the current scroll to x over 200 ms; the frames are applied in
        // computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        // openLayout is updated when the animation starts, so a row closing elsewhere is already
        // cleared before it settles.
        if (x != 0) {
            openLayout = this;
        } else if (openLayout == this) {
            openLayout = null;
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and requests the next frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared reference so a detached row is no longer closed by touches on other
        // rows.
        if (openLayout == this) {
            openLayout = null;
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Lets a vertical scroll view sit inside a scrolling parent. While its own content can still
 * scroll, it keeps the parent from intercepting the drag, and at its top or bottom edge it hands
 * the gesture back. The touch-down handler records the start Y that each move is compared with,
 * and onMeasure caps the height when maxHeight is set.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

    private int lastTouchY;

    private int maxHeight;

    public InnerScrollView(Context context) {
        super(context);
        initView(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    /**
     * Passing true lets the parent intercept touches again, and false asks it and its ancestors
     * not to.
     */
    private void setParentScrollable(boolean flag) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final ViewParent parent = this.getParent();
        if (parent != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View innerView = getChildAt(0);
                // The parent is locked only when the child is taller than this view, that is, when
                // there is something to scroll.
                if (innerView != null
                        && innerView.getMeasuredHeight() > getMeasuredHeight()) {
                    lastTouchY = (int) ev.getY();
                    setParentScrollable(false);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                setParentScrollable(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A maxHeight of 0 means no cap; content measuring 800 px with maxHeight 500 is cut to
        // 500, and the rest is reached by scrolling.
        if (maxHeight != 0 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        View innerView = getChildAt(0);
        if (parent != null && innerView != null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int vScrollTop = this.getScrollY();
                // Largest offset the content allows: for example, a 900 px child in a 600 px view
                // gives 300.
                int vScrollMax = innerView.getMeasuredHeight() - this.getMeasuredHeight();
                int touchY = (int) ev.getY();
                if (lastTouchY < touchY) {// 手指下滑
                    if (vScrollTop <= 0) {// 如果到顶了，交给父级处理
                        setParentScrollable(true);
                        // The move is left unconsumed after the parent is released, so the parent
                        // can take the gesture over.
                        return false;
                    } else {
                        setParentScrollable(false);
                    }
                } else if (lastTouchY > touchY) {// 手指向上滑动
                    if (vScrollTop >= vScrollMax) {
                        setParentScrollable(true);
                        return false;
                    } else {
                        setParentScrollable(false);
                    }
                }
                // Skipped on the early returns above, so after a hand-off the next move still
                // compares against the older Y.
                lastTouchY = touchY;
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect at the next measure pass, because no layout is requested here.
        this.maxHeight = maxHeight;
    }

}

/*
 * A LinearLayout whose touch interception is a plain switch. While the flag is true, it takes
 * every touch gesture away from its children; while false, children get events as usual.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * IT : Intercept Touch
 */

public class ITLinearLayout extends LinearLayout {

    private boolean interceptTouch = false; // 是否拦截事件

    public ITLinearLayout(Context context) {
        super(context);
    }

    public ITLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ITLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getInterceptTouchEvent() {
        return interceptTouch;
    }

    // 拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes this layout's own onTouchEvent handle the gesture, and a child
        // already receiving it gets ACTION_CANCEL.
        return interceptTouch;
    }

    /**
     * Takes effect from the next event passed to onInterceptTouchEvent.
     */
    public void setInterceptTouchEvent(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

}

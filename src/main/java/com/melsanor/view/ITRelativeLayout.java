/*
 * A RelativeLayout whose touch interception is a plain switch. While the flag is true, it takes
 * every touch gesture away from its children; while false, children get events as usual.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自定义 RelativeLayout，拦截 Touch 的事件。
 */

public class ITRelativeLayout extends RelativeLayout {
    private boolean interceptTouch = false;

    public ITRelativeLayout(Context context) {
        super(context);
    }

    public ITRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ITRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean getInterceptTouchEvent() {
        return interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's onTouchEvent, and a child already
        // receiving it gets ACTION_CANCEL.
        return interceptTouch;
    }

    public void setInterceptTouchEvent(boolean interceptTouch) {
        // Takes effect from the next event passed to onInterceptTouchEvent.
        this.interceptTouch = interceptTouch;
    }

}

/*
 * A SwipeRefreshLayout with a fixed four-colour spinner that lets horizontal drags reach its
 * children. Once a move has gone more than touch slop plus 60 pixels sideways from the down point,
 * it declines to intercept. Exceptions thrown during layout are printed instead of being passed
 * on.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 包裹返回刷新
 */
public class UmuSwipeRefreshLayout extends SwipeRefreshLayout {
    
    /**
     * x of the latest ACTION_DOWN. Moves do not update it, so distances are measured from the
     * press.
     */
    private float   mPrevX;
    private int     mTouchSlop;
    
    /**
     * 构造函数
     *
     * @param context 上下文实例
     */
    public UmuSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文实例
     * @param attrs   视图数据
     */
    public UmuSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Density-scaled touch slop; the 60 added in onInterceptTouchEvent is raw pixels.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 拦截屏幕触屏事件，横向滑动超过阈值时不拦截
     *
     * @param event 触屏监听
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records where the press began; the case then lets super handle the DOWN.
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // 横向移动超过 touchSlop + 60 像素时不拦截
                float xDiff = Math.abs(event.getX() - mPrevX);
                // With a slop of 24 the threshold is 84 pixels, so a move 90 pixels sideways
                // returns false without asking super.
                if (xDiff > mTouchSlop + 60) {
                    return false;
                }
        }
        // All other actions, and smaller moves, use the default refresh interception.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any Exception from the default layout is caught and printed, so layout goes on instead
        // of crashing.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}

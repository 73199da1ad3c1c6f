/*
 * Applies the same touch rule as ScrollEditText to a web view: the parent's interception stays
 * blocked while the page can still scroll in the drag direction, and is released at either end or
 * on up. Unlike the edit text, there is no flag, so every move re-decides.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 一个禁止外层ScrollableView的WebView
 */
public class ScrollWebView extends UMUWebView {
    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Y of the previous down or move, used to find each move's direction.
     */
    private float lastY;

    private void requestParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float deltaY = event.getY() - lastY;
                boolean scrollUp = deltaY > 0;
                // 跟踪脚标
                lastY = event.getY();
                // 若仍可滑动，则拦截，否则向上事件
                boolean isReachEnd = (scrollUp && !canScrollVertically(-1))
                        || (!scrollUp && !canScrollVertically(1));
                requestParentIntercept(!isReachEnd);
                break;
            }
            // getContentHeight() is in CSS pixels, so it is multiplied by getScale() before
            // comparing with view pixels; for example, 1000 × 1.5 = 1500 > 800 blocks the parent.
            case MotionEvent.ACTION_DOWN: {
                // 内容高度超出控件高度时才拦截
                if (getContentHeight() * getScale() > getHeight()) {
                    // 布局可滑动，拦截即可
                    requestParentIntercept(true);
                }
                // 跟踪脚标
                lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                requestParentIntercept(false);
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}

/*
 * A blocking loading overlay: a FrameLayout that adds one centered, wrap-content ProgressBar in
 * every constructor and consumes every touch, so views behind it get no input while it is shown.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中控件
 */
public class XProgressBar extends FrameLayout {

    public XProgressBar(Context context) {
        super(context);
        addProgressBar(context);
    }

    public XProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addProgressBar(context);
    }

    public XProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addProgressBar(context);
    }

    private void addProgressBar(Context context) {
        // Passing the theme attribute as defStyleAttr gives the platform's default progress style
        // without any custom attributes.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        this.addView(progressBar);
    }

    /**
     * Returning true on every event, ACTION_DOWN included, makes this view the gesture's target,
     * so the whole gesture stops here with no action taken.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拦截整个事件组
        return true;
    }
}

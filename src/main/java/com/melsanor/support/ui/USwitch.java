package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rey.material.widget.Switch;

/**
 * 自定义switch
 */
public class USwitch extends Switch {

    private boolean touching;

    /**
     * 构造函数
     *
     * @param context 上下文实例
     */
    public USwitch(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文实例
     * @param attrs   视图数据
     */
    public USwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文实例
     * @param attrs        视图数据
     * @param defStyleAttr 主题风格
     */
    public USwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触屏事件
     *
     * @param event 事件
     * @return true 处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // true only while the superclass handles the event. Listeners called synchronously from it
        // can tell a user change from a programmatic one.
        touching = true;
        boolean result = super.onTouchEvent(event);
        touching = false;
        return result;
    }

    /**
     * 是否正在处理触摸或点击
     *
     * @return true 正在处理
     */
    public boolean isTouching() {
        return touching;
    }

    /**
     * 执行点击
     *
     * @return true 点击
     */
    @Override
    public boolean performClick() {
        // Same flag for clicks triggered programmatically or by accessibility.
        touching = true;
        boolean result = super.performClick();
        touching = false;
        return result;
    }
}

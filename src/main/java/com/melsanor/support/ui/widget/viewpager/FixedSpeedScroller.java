/*
 * Scroller that runs every scroll started through startScroll for a fixed 300 ms, whatever
 * duration the caller asks for. replaceScroller puts this instance into the given ViewPager's
 * private mScroller field by reflection, so that pager's page-change animations use the fixed
 * duration. Construct the scroller first, then call replaceScroller once per pager.
 */
package com.melsanor.support.ui.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 滑动速度的管理类
 *
 * 使用方式是
 * FixedSpeedScroller scroller = new FixedSpeedScroller(this, new DecelerateInterpolator());
 * scroller.replaceScroller(mViewPager);
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Shared by both startScroll overrides; Scroller treats it as milliseconds.
     */
    private final int duration = 300;//动画持续时间

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 用反射把ViewPager内部控制滚动动画的Scroller替换为当前实例
     */
    public void replaceScroller(ViewPager pager) {
        try {
            //每个ViewPager里面都有了一个mScroller变量
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, this);
        } catch (Exception e) {
            // If the field is missing or cannot be set, the error is only printed and the pager
            // keeps its own scroller with its usual timing.
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * The four-argument form would otherwise use the Scroller default duration, so it is forced to
     * the fixed value too.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }
}

/*
 * Static RecyclerView setup. configure turns off the over-scroll glow and picks the animator;
 * passing false removes the item animator altogether. isReady is a guard to check before notifying
 * an adapter of changes.
 */
package com.melsanor.business.widget.recycle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的常用设置
 */
public class RecyclerViewHelper {

    /**
     * 统一设置：不显示边缘拉伸效果，按 itemAnimatorEnabled 开关条目动画
     */
    public static void configure(RecyclerView recyclerView, boolean itemAnimatorEnabled) {
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        setItemAnimatorEnabled(recyclerView, itemAnimatorEnabled);
    }

    public static void setItemAnimatorEnabled(RecyclerView recyclerView, boolean enabled) {
        recyclerView.setItemAnimator(enabled ? new DefaultItemAnimator() : null);
    }

    /**
     * 不在布局计算中时才能安全地通知数据变化
     */
    public static boolean isReady(RecyclerView recyclerView) {
        // A null view counts as not ready.
        return recyclerView != null && !recyclerView.isComputingLayout();
    }
}

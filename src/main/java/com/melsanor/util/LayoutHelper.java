/*
 * Pages call these helpers on their root views and pull-to-refresh layouts. Both inset helpers
 * hand the root to the same WindowUtil padding listener and differ only in which of its six flags
 * they set.
 */
package com.melsanor.util;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 页面根布局的 insets 处理与下拉刷新样式
 */
public class LayoutHelper {

    /**
     * 根布局只让出左右的系统栏/刘海区域；顶部、底部由标题栏和底部栏自己处理
     */
    public static void applyPadInsetsPlain(View root) {
        WindowUtil.setPaddingListenerWithConsume(root, true, false, true, false, true, false);
    }

    /**
     * 根布局让出四周的系统栏区域
     */
    public static void adaptRoot(View root) {
        WindowUtil.setPaddingListenerWithConsume(root, true, true, true, true, true, true);
    }

    /**
     * The refresh spinner cycles through these three built-in framework colors in the order given.
     */
    public static void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark);
    }
}

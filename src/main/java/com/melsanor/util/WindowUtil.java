/*
 * Forwards each call unchanged to the matching WindowInsetsUtil method, so pages that use either
 * class name share one implementation. The class holds no state of its own.
 */
package com.melsanor.util;

import android.view.View;
import android.view.Window;

/**
 * 系统栏与 insets 的处理，同 WindowInsetsUtil（部分页面使用的名称）
 */
public class WindowUtil {

    public static void makeStatusBarsDark(Window window) {
        WindowInsetsUtil.makeStatusBarsDark(window);
    }

    public static void disableNavigationBarContrast(Window window) {
        WindowInsetsUtil.disableNavigationBarContrast(window);
    }

    public static void showSystemBars(Window window) {
        WindowInsetsUtil.showSystemBars(window);
    }

    public static void hideSystemBars(Window window) {
        WindowInsetsUtil.hideSystemBars(window);
    }

    /**
     * @param addCurrent true 时加在 view 原有的 padding 上
     * @param consume    true 时 insets 不再分发给子 view
     */
    public static void setPaddingListenerWithConsume(View view, boolean left, boolean top, boolean right, boolean bottom,
                                                     boolean addCurrent, boolean consume) {
        WindowInsetsUtil.setPaddingListenerWithConsume(view, left, top, right, bottom, addCurrent, consume);
    }

    /**
     * Same as setPaddingListenerWithConsume, with the arguments in the same order, so both names
     * reach the one WindowInsetsUtil call.
     */
    public static void adjustForSystemBars(View view, boolean left, boolean top, boolean right, boolean bottom,
                                           boolean addCurrent, boolean consume) {
        setPaddingListenerWithConsume(view, left, top, right, bottom, addCurrent, consume);
    }

    /**
     * Margin counterpart of the padding call. The flags are passed through in the same order, and
     * WindowInsetsUtil decides what they do.
     */
    public static void setMarginListenerWithConsume(View view, boolean left, boolean top, boolean right, boolean bottom,
                                                    boolean addCurrent, boolean consume) {
        WindowInsetsUtil.setMarginListenerWithConsume(view, left, top, right, bottom, addCurrent, consume);
    }
}

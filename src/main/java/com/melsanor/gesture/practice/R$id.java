/*
 * Integer view identifiers for a circular progress view and a text label.
 */
package com.melsanor.gesture.practice;

public final class R$id {
    public static final int circle_progress_view = 2131363109;
    public static final int tv_label = 2131368987;

    private R$id() {
    }
}

/*
 * Integer resource identifier for the practice progress layout, used when inflating it.
 */
package com.melsanor.gesture.practice;

public final class R$layout {
    public static final int layout_practice_progress = 2131559438;

    private R$layout() {
    }
}

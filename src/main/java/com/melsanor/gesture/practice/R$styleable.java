/*
 * Attribute array for CircleProgressView with its index constants: arcWidth, endColor and
 * startColor sit at 0, 1 and 2, matching their values in R$attr.
 */
package com.melsanor.gesture.practice;

public final class R$styleable {
    public static final int[] CircleProgressView = new int[]{2130968682, 2130969210, 2130970275};
    public static final int CircleProgressView_arcWidth = 0;
    public static final int CircleProgressView_endColor = 1;
    public static final int CircleProgressView_startColor = 2;

    private R$styleable() {
    }
}

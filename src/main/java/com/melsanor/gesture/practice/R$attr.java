/*
 * Integer attribute identifiers for an arc width and for start and end colors, referenced by the
 * CircleProgressView styleable.
 */
package com.melsanor.gesture.practice;

public final class R$attr {
    public static final int arcWidth = 2130968682;
    public static final int endColor = 2130969210;
    public static final int startColor = 2130970275;

    private R$attr() {
    }
}

/*
 * Int constants named for the library's animation resources; the private constructor blocks
 * instances.
 */
package com.melsanor.flutter.lib_ui;

public final class R$anim {
    public static final int decelerate_cubic = 2130771994;
    public static final int popup_enter = 2130772022;
    public static final int popup_exit = 2130772023;

    private R$anim() {
    }
}

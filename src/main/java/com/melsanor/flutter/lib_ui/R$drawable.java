/*
 * Int constants for three md_ button drawable names; the private constructor prevents instances.
 */
package com.melsanor.flutter.lib_ui;

public final class R$drawable {
    public static final int md_btn_selector_ripple = 2131232983;
    public static final int md_btn_selector_ripple_dark = 2131232984;
    public static final int md_btn_shape = 2131232985;

    private R$drawable() {
    }
}

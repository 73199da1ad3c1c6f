/*
 * The MDRootLayout array lists one attribute value, and the index constant 0 selects that entry.
 */
package com.melsanor.flutter.lib_ui;

public final class R$styleable {
    public static final int MDRootLayout_md_reduce_padding_no_title_no_buttons = 0;
    public static final int[] MDRootLayout = {2130969749};

    private R$styleable() {
    }
}

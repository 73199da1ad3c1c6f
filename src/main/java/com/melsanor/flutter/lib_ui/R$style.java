/*
 * Int constants for the MD_ style names; MD_ActionButton_Text is declared after
 * MD_ActionButtonStacked, although its value falls between the other two.
 */
package com.melsanor.flutter.lib_ui;

public final class R$style {
    public static final int MD_ActionButton = 2132017556;
    public static final int MD_ActionButtonStacked = 2132017558;
    public static final int MD_ActionButton_Text = 2132017557;
    public static final int MD_Dark = 2132017559;
    public static final int MD_Light = 2132017560;
    public static final int MD_WindowAnimation = 2132017561;

    private R$style() {
    }
}

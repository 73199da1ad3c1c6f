/*
 * Constant resource id for the launcher background color; not instantiable.
 */
package com.melsanor.app;

public final class R$color {
    public static final int ic_launcher_background = 2131100171;

    private R$color() {
    }
}

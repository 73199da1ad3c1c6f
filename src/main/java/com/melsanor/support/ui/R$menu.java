/*
 * Holds a single compile-time int constant, save, in a non-instantiable final class.
 */
package com.melsanor.support.ui;

public final class R$menu {
    public static final int save = 2131689497;

    private R$menu() {
    }
}

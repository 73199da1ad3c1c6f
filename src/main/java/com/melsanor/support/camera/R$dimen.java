/*
 * Holds the generated Android resource ID of the dimension camera_tab_height.
 */
package com.melsanor.support.camera;

public final class R$dimen {
    public static final int camera_tab_height = 2131165289;

    private R$dimen() {
    }
}

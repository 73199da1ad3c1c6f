/*
 * Integer resource identifier for the permission description layout, used when inflating it.
 */
package com.melsanor.flutter.umu_permission;

public final class R$layout {
    public static final int permission_description = 2131559615;

    private R$layout() {
    }
}

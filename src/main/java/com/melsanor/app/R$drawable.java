/*
 * Constant resource id for the splash logo drawable; not instantiable.
 */
package com.melsanor.app;

public final class R$drawable {
    public static final int ic_splash_logo = 2131232487;

    private R$drawable() {
    }
}

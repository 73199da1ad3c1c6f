/*
 * Constant resource ids for the plain, foreground and round launcher icons; not instantiable.
 */
package com.melsanor.app;

public final class R$mipmap {
    public static final int ic_launcher = 2131755008;
    public static final int ic_launcher_foreground = 2131755009;
    public static final int ic_launcher_round = 2131755010;

    private R$mipmap() {
    }
}

/*
 * Named integer identifiers for two drawable resources; not instantiable.
 */
package com.melsanor.support.framework;

public final class R$drawable {
    public static final int refresh_succeed = 2131233131;
    public static final int xlistview_arrow = 2131233399;

    private R$drawable() {
    }
}

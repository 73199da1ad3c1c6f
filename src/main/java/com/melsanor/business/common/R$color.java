/*
 * Holds the single int identifier for the text_role color resource.
 */
package com.melsanor.business.common;

public final class R$color {
    public static final int text_role = 2131100995;
    private R$color() {
    }
}

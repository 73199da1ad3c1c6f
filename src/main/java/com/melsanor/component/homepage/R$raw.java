/*
 * Holds two int constants naming raw resources, read statically.
 */
package com.melsanor.component.homepage;

public final class R$raw {
    public static final int umu_main_default_tabs = 2131886272;
    public static final int use_main_default_tabs = 2131886274;

    private R$raw() {
    }
}

/*
 * Holds six int identifiers for dimension resources sharing the gsa_dimen_ prefix, with
 * consecutive values from 2131165588 to 2131165593 in declaration order.
 */
package com.melsanor.business.common;

public final class R$dimen {
    public static final int gsa_dimen_small_screen_bottom_margin = 2131165588;
    public static final int gsa_dimen_small_screen_right_margin = 2131165589;
    public static final int gsa_dimen_small_screen_width = 2131165590;
    public static final int gsa_dimen_toggle_portrait_top_margin = 2131165591;
    public static final int gsa_dimen_toggle_size = 2131165592;
    public static final int gsa_dimen_toggle_top_margin = 2131165593;

    private R$dimen() {
    }
}

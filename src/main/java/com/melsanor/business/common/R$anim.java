/*
 * Holds four static int identifiers for animation resources; the private constructor blocks
 * instantiation, leaving only the fields.
 */
package com.melsanor.business.common;

public final class R$anim {
    public static final int photo_activity_out = 2130772021;
    public static final int transition_anim_exit = 2130772024;
    public static final int transition_anim_exit2 = 2130772025;
    public static final int transition_anim_in = 2130772026;

    private R$anim() {
    }
}

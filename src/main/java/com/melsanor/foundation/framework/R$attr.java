/*
 * Integer attribute identifiers for an icon size and for the rounded image view's border, corner
 * radius, oval, background mutation and tile mode options.
 */
package com.melsanor.foundation.framework;

public final class R$attr {
    public static final int icon_size = 2130969425;
    /**
     * The riv_ values appear in this order in R$styleable.RoundedImageView after
     * android.R.attr.scaleType, so their styleable indices run from 1 to 12.
     */
    public static final int riv_border_color = 2130970117;
    public static final int riv_border_width = 2130970118;
    public static final int riv_corner_radius = 2130970119;
    public static final int riv_corner_radius_bottom_left = 2130970120;
    public static final int riv_corner_radius_bottom_right = 2130970121;
    public static final int riv_corner_radius_top_left = 2130970122;
    public static final int riv_corner_radius_top_right = 2130970123;
    public static final int riv_mutate_background = 2130970124;
    public static final int riv_oval = 2130970125;
    public static final int riv_tile_mode = 2130970126;
    public static final int riv_tile_mode_x = 2130970127;
    public static final int riv_tile_mode_y = 2130970128;

    private R$attr() {
    }
}

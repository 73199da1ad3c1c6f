/*
 * Attribute arrays for two custom view styles, each paired with index constants that give an
 * attribute's position in its array, as used when reading a TypedArray obtained with that array.
 * The index constants must match the array order, so the two must change together.
 */
package com.melsanor.foundation.framework;

public final class R$styleable {
    /**
     * Index 2 holds 2130969425, the same value as R$attr.icon_size, after the two platform text
     * attributes.
     */
    public static final int[] NameLayout = new int[]{android.R.attr.textSize, android.R.attr.textColor, 2130969425};
    public static final int NameLayout_android_textColor = 1;
    public static final int NameLayout_android_textSize = 0;
    public static final int NameLayout_icon_size = 2;
    /**
     * Entries 1 to 12 equal the riv_ values in R$attr in rising order, after scaleType at index 0;
     * for example, riv_oval at index 9 is 2130970125.
     */
    public static final int[] RoundedImageView = new int[]{android.R.attr.scaleType, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128};
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_riv_border_color = 1;
    public static final int RoundedImageView_riv_border_width = 2;
    public static final int RoundedImageView_riv_corner_radius = 3;
    public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static final int RoundedImageView_riv_corner_radius_top_left = 6;
    public static final int RoundedImageView_riv_corner_radius_top_right = 7;
    public static final int RoundedImageView_riv_mutate_background = 8;
    public static final int RoundedImageView_riv_oval = 9;
    public static final int RoundedImageView_riv_tile_mode = 10;
    public static final int RoundedImageView_riv_tile_mode_x = 11;
    public static final int RoundedImageView_riv_tile_mode_y = 12;

    private R$styleable() {
    }
}

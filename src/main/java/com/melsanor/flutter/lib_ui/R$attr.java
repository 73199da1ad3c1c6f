/*
 * Int constants, one per md_ attribute name of the dialog UI library, read statically by callers
 * in place of literal numbers. The class is final with a private constructor, so it only carries
 * these values.
 */
package com.melsanor.flutter.lib_ui;

public final class R$attr {
    /**
     * The md_ values run one apart, in declaration order, from this constant to md_widget_color.
     */
    public static final int md_background_color = 2130969725;
    public static final int md_btn_negative_selector = 2130969726;
    public static final int md_btn_neutral_selector = 2130969727;
    public static final int md_btn_positive_selector = 2130969728;
    public static final int md_btn_ripple_color = 2130969729;
    public static final int md_btn_stacked_selector = 2130969730;
    public static final int md_btnstacked_gravity = 2130969731;
    public static final int md_buttons_gravity = 2130969732;
    public static final int md_content_color = 2130969733;
    public static final int md_content_gravity = 2130969734;
    public static final int md_dark_theme = 2130969735;
    public static final int md_divider = 2130969736;
    public static final int md_divider_color = 2130969737;
    public static final int md_icon = 2130969738;
    public static final int md_icon_limit_icon_to_default_size = 2130969739;
    public static final int md_icon_max_size = 2130969740;
    public static final int md_item_color = 2130969741;
    public static final int md_items_gravity = 2130969742;
    public static final int md_link_color = 2130969743;
    public static final int md_list_selector = 2130969744;
    public static final int md_medium_font = 2130969745;
    public static final int md_negative_color = 2130969746;
    public static final int md_neutral_color = 2130969747;
    public static final int md_positive_color = 2130969748;
    /**
     * This value is also the only element of R$styleable.MDRootLayout, so the two must stay equal.
     */
    public static final int md_reduce_padding_no_title_no_buttons = 2130969749;
    public static final int md_regular_font = 2130969750;
    public static final int md_title_color = 2130969751;
    public static final int md_title_gravity = 2130969752;
    public static final int md_widget_color = 2130969753;

    /**
     * Private constructor: no instances; use the constants statically.
     */
    private R$attr() {
    }
}

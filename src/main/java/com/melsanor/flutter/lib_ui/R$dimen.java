/*
 * Int constants for the dimension names of the library's dialog parts, covering buttons, content,
 * dialog margins, dividers, icons, list items and the title frame. Final class with a private
 * constructor, so it only carries static values.
 */
package com.melsanor.flutter.lib_ui;

public final class R$dimen {
    /**
     * circular_progress_border is the only name here without the md_ prefix, and its value lies
     * apart from the md_ block.
     */
    public static final int circular_progress_border = 2131165301;
    /**
     * From here to md_title_textsize the values run one apart in declaration order.
     */
    public static final int md_action_corner_radius = 2131166072;
    public static final int md_bg_corner_radius = 2131166073;
    public static final int md_button_frame_vertical_padding = 2131166074;
    public static final int md_button_height = 2131166075;
    public static final int md_button_inset_horizontal = 2131166076;
    public static final int md_button_inset_vertical = 2131166077;
    public static final int md_button_min_width = 2131166078;
    public static final int md_button_padding_frame_side = 2131166079;
    public static final int md_button_padding_horizontal = 2131166080;
    public static final int md_button_padding_horizontal_internalexternal = 2131166081;
    public static final int md_button_padding_vertical = 2131166082;
    public static final int md_button_textpadding_horizontal = 2131166083;
    public static final int md_button_textsize = 2131166084;
    public static final int md_content_padding_bottom = 2131166085;
    public static final int md_content_padding_top = 2131166086;
    public static final int md_content_textsize = 2131166087;
    public static final int md_dialog_frame_margin = 2131166088;
    public static final int md_dialog_horizontal_margin = 2131166089;
    public static final int md_dialog_max_width = 2131166090;
    public static final int md_dialog_vertical_margin = 2131166091;
    public static final int md_divider_height = 2131166092;
    public static final int md_icon_margin = 2131166093;
    /**
     * md_icon_max_size also exists in R$attr with a different value, so the constants of the two
     * classes are not interchangeable.
     */
    public static final int md_icon_max_size = 2131166094;
    public static final int md_listitem_control_margin = 2131166095;
    public static final int md_listitem_height = 2131166096;
    public static final int md_listitem_margin_left = 2131166097;
    public static final int md_listitem_textsize = 2131166098;
    public static final int md_listitem_vertical_margin = 2131166099;
    public static final int md_listitem_vertical_margin_choice = 2131166100;
    public static final int md_neutral_button_margin = 2131166101;
    public static final int md_notitle_vertical_padding = 2131166102;
    /**
     * The _more and _less suffixed names are separate constants with their own values, not derived
     * from the base names.
     */
    public static final int md_notitle_vertical_padding_more = 2131166103;
    public static final int md_simplelistitem_padding_top = 2131166104;
    public static final int md_title_frame_margin_bottom = 2131166105;
    public static final int md_title_frame_margin_bottom_less = 2131166106;
    public static final int md_title_textsize = 2131166107;

    /**
     * Private constructor: no instances; use the constants statically.
     */
    private R$dimen() {
    }
}

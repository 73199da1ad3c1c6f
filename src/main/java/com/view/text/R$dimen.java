/*
 * Maps dimension resource names to fixed int ids, so other code can refer to a size, padding,
 * elevation or alpha entry by name instead of by a bare number. All the constants share the upper
 * bits 0x7f07, and their values rise strictly from 0x7f070008 to 0x7f0704ec down the list, so no
 * two names share an id. The class holds no state and no logic. Callers read the static fields
 * directly, and each field is a lookup key rather than a measurement.
 */
package com.view.text;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated from outside and serves purely as a namespace of constants.
 */
public final class R$dimen {
    /**
     * These fields are constant variables initialised with literals, so javac copies each value
     * into every class that reads it. Editing a number here has no effect on callers until they
     * are recompiled too.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070008;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070009;
    public static final int abc_action_bar_default_height_material = 0x7f07000a;
    public static final int abc_action_bar_default_padding_end_material = 0x7f07000b;
    public static final int abc_action_bar_default_padding_start_material = 0x7f07000c;
    public static final int abc_action_bar_elevation_material = 0x7f07000d;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000e;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000f;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070010;
    public static final int abc_action_bar_stacked_max_height = 0x7f070011;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070012;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070013;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070014;
    /**
     * The three action button entries hold consecutive ids, 0x7f070015 to 0x7f070017. A name's id
     * is just a key: 0x7f070016 says nothing about how wide anything is.
     */
    public static final int abc_action_button_min_height_material = 0x7f070015;
    public static final int abc_action_button_min_width_material = 0x7f070016;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070017;
    /**
     * Because the values are compile-time constants, they can appear as case labels in a switch
     * over an id, which a non-final or computed field could not.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070018;
    public static final int abc_alert_dialog_button_dimen = 0x7f070019;
    public static final int abc_button_inset_horizontal_material = 0x7f07001a;
    public static final int abc_button_inset_vertical_material = 0x7f07001b;
    public static final int abc_button_padding_horizontal_material = 0x7f07001c;
    public static final int abc_button_padding_vertical_material = 0x7f07001d;
    /**
     * The naming here mixes styles (abc_config_prefDialogWidth uses camel case), and code should
     * spell each name exactly as declared, since a field is found by its exact Java name.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07001e;
    public static final int abc_config_prefDialogWidth = 0x7f07001f;
    public static final int abc_control_corner_material = 0x7f070020;
    public static final int abc_control_inset_material = 0x7f070021;
    public static final int abc_control_padding_material = 0x7f070022;
    /**
     * Dialog entries run contiguously from 0x7f070023 to 0x7f07002d. Their order carries no
     * meaning beyond the ascending ids, so code should not treat adjacency as a relation between
     * sizes.
     */
    public static final int abc_dialog_corner_radius_material = 0x7f070023;
    public static final int abc_dialog_fixed_height_major = 0x7f070024;
    public static final int abc_dialog_fixed_height_minor = 0x7f070025;
    public static final int abc_dialog_fixed_width_major = 0x7f070026;
    public static final int abc_dialog_fixed_width_minor = 0x7f070027;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070028;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070029;
    public static final int abc_dialog_min_width_major = 0x7f07002a;
    public static final int abc_dialog_min_width_minor = 0x7f07002b;
    public static final int abc_dialog_padding_material = 0x7f07002c;
    public static final int abc_dialog_padding_top_material = 0x7f07002d;
    public static final int abc_dialog_title_divider_material = 0x7f07002e;
    /**
     * Although the name mentions alpha, this entry sits in the same dimension table as the pixel
     * sizes. How its stored value is read is decided by whoever resolves the id, not by anything
     * in this class.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f07002f;
    public static final int abc_disabled_alpha_material_light = 0x7f070030;
    /**
     * Left and right padding use separate ids, 0x7f070032 and 0x7f070033. Looking up one gives no
     * information about the other.
     */
    public static final int abc_dropdownitem_icon_width = 0x7f070031;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070032;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070033;
    /**
     * The three edit text insets cover bottom, horizontal and top. There is no separate left or
     * right inset name in this group.
     */
    public static final int abc_edit_text_inset_bottom_material = 0x7f070034;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070035;
    public static final int abc_edit_text_inset_top_material = 0x7f070036;
    public static final int abc_floating_window_z = 0x7f070037;
    /**
     * The large, default and small list item heights are 0x7f070038, 0x7f070039 and 0x7f07003a.
     * Their order by id is not an order by size.
     */
    public static final int abc_list_item_height_large_material = 0x7f070038;
    public static final int abc_list_item_height_material = 0x7f070039;
    public static final int abc_list_item_height_small_material = 0x7f07003a;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07003b;
    public static final int abc_panel_menu_list_width = 0x7f07003c;
    /**
     * Width and height of the search view are separate keys, so a caller needing both must look up
     * 0x7f07003e and 0x7f07003f independently.
     */
    public static final int abc_progress_bar_height_material = 0x7f07003d;
    public static final int abc_search_view_preferred_height = 0x7f07003e;
    public static final int abc_search_view_preferred_width = 0x7f07003f;
    public static final int abc_seekbar_track_background_height_material = 0x7f070040;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070041;
    public static final int abc_select_dialog_padding_start_material = 0x7f070042;
    /**
     * The value jumps from 0x7f070042 on the line above to 0x7f070046 here. Adding one to an id
     * therefore does not reliably give the next name: 0x7f070043 matches no constant in this
     * class.
     */
    public static final int abc_switch_padding = 0x7f070046;
    /**
     * The text size entries occupy the unbroken run 0x7f070047 to 0x7f070058, eighteen consecutive
     * ids, one per line through the toolbar title size.
     */
    public static final int abc_text_size_body_1_material = 0x7f070047;
    public static final int abc_text_size_body_2_material = 0x7f070048;
    public static final int abc_text_size_button_material = 0x7f070049;
    public static final int abc_text_size_caption_material = 0x7f07004a;
    public static final int abc_text_size_display_1_material = 0x7f07004b;
    public static final int abc_text_size_display_2_material = 0x7f07004c;
    public static final int abc_text_size_display_3_material = 0x7f07004d;
    public static final int abc_text_size_display_4_material = 0x7f07004e;
    public static final int abc_text_size_headline_material = 0x7f07004f;
    public static final int abc_text_size_large_material = 0x7f070050;
    public static final int abc_text_size_medium_material = 0x7f070051;
    public static final int abc_text_size_menu_header_material = 0x7f070052;
    public static final int abc_text_size_menu_material = 0x7f070053;
    public static final int abc_text_size_small_material = 0x7f070054;
    public static final int abc_text_size_subhead_material = 0x7f070055;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070056;
    public static final int abc_text_size_title_material = 0x7f070057;
    public static final int abc_text_size_title_material_toolbar = 0x7f070058;
    /**
     * Another break: the previous value is 0x7f070058 and this one is 0x7f07005b, then the next
     * group resumes at 0x7f07006b. Ids must be taken from these fields and never computed by
     * offset.
     */
    public static final int appcompat_dialog_background_inset = 0x7f07005b;
    /**
     * The three card view entries are consecutive, from 0x7f07006b to 0x7f07006d.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07006b;
    public static final int cardview_default_elevation = 0x7f07006c;
    public static final int cardview_default_radius = 0x7f07006d;
    /**
     * The compat button insets and paddings have ids distinct from the similarly named abc_button
     * entries at 0x7f07001a to 0x7f07001d. The two sets are separate keys even where the suffixes
     * match.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070077;
    public static final int compat_button_inset_vertical_material = 0x7f070078;
    public static final int compat_button_padding_horizontal_material = 0x7f070079;
    public static final int compat_button_padding_vertical_material = 0x7f07007a;
    public static final int compat_control_corner_material = 0x7f07007b;
    public static final int compat_notification_large_icon_max_height = 0x7f07007c;
    public static final int compat_notification_large_icon_max_width = 0x7f07007d;
    /**
     * This group starts at 0x7f07008f. Names beginning with design_ and names beginning with mtrl_
     * that describe similar controls are still separate keys with separate values.
     */
    public static final int design_appbar_elevation = 0x7f07008f;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f070090;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f070091;
    public static final int design_bottom_navigation_active_text_size = 0x7f070092;
    public static final int design_bottom_navigation_elevation = 0x7f070093;
    public static final int design_bottom_navigation_height = 0x7f070094;
    public static final int design_bottom_navigation_icon_size = 0x7f070095;
    public static final int design_bottom_navigation_item_max_width = 0x7f070096;
    public static final int design_bottom_navigation_item_min_width = 0x7f070097;
    /**
     * The id skips from 0x7f070097 to 0x7f070099, so 0x7f070098 does not correspond to any bottom
     * navigation name defined here.
     */
    public static final int design_bottom_navigation_margin = 0x7f070099;
    public static final int design_bottom_navigation_shadow_height = 0x7f07009a;
    public static final int design_bottom_navigation_text_size = 0x7f07009b;
    public static final int design_bottom_sheet_elevation = 0x7f07009c;
    public static final int design_bottom_sheet_modal_elevation = 0x7f07009d;
    public static final int design_bottom_sheet_peek_height_min = 0x7f07009e;
    /**
     * Mini and normal fab sizes are separate entries, 0x7f0700a2 and 0x7f0700a3, and picking one
     * is up to the calling code.
     */
    public static final int design_fab_border_width = 0x7f07009f;
    public static final int design_fab_elevation = 0x7f0700a0;
    public static final int design_fab_image_size = 0x7f0700a1;
    public static final int design_fab_size_mini = 0x7f0700a2;
    public static final int design_fab_size_normal = 0x7f0700a3;
    public static final int design_fab_translation_z_hovered_focused = 0x7f0700a4;
    public static final int design_fab_translation_z_pressed = 0x7f0700a5;
    /**
     * The navigation entries run from 0x7f0700a6 upwards, with elevation, icon and padding values
     * each under its own key.
     */
    public static final int design_navigation_elevation = 0x7f0700a6;
    public static final int design_navigation_icon_padding = 0x7f0700a7;
    public static final int design_navigation_icon_size = 0x7f0700a8;
    public static final int design_navigation_item_horizontal_padding = 0x7f0700a9;
    public static final int design_navigation_item_icon_padding = 0x7f0700aa;
    /**
     * Here the id steps from 0x7f0700aa to 0x7f0700ac, skipping one value inside the navigation
     * group.
     */
    public static final int design_navigation_max_width = 0x7f0700ac;
    public static final int design_navigation_padding_bottom = 0x7f0700ad;
    public static final int design_navigation_separator_vertical_padding = 0x7f0700ae;
    /**
     * The snackbar entries span 0x7f0700af to 0x7f0700b9. The single-line and two-line vertical
     * paddings are distinct ids that the caller must choose between.
     */
    public static final int design_snackbar_action_inline_max_width = 0x7f0700af;
    public static final int design_snackbar_action_text_color_alpha = 0x7f0700b0;
    public static final int design_snackbar_background_corner_radius = 0x7f0700b1;
    public static final int design_snackbar_elevation = 0x7f0700b2;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700b3;
    public static final int design_snackbar_max_width = 0x7f0700b4;
    public static final int design_snackbar_min_width = 0x7f0700b5;
    public static final int design_snackbar_padding_horizontal = 0x7f0700b6;
    public static final int design_snackbar_padding_vertical = 0x7f0700b7;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0700b8;
    public static final int design_snackbar_text_size = 0x7f0700b9;
    /**
     * Tab width and text size entries run consecutively. The 2line variant at 0x7f0700bd is a
     * different key from the plain text size at 0x7f0700bc.
     */
    public static final int design_tab_max_width = 0x7f0700ba;
    public static final int design_tab_scrollable_min_width = 0x7f0700bb;
    public static final int design_tab_text_size = 0x7f0700bc;
    public static final int design_tab_text_size_2line = 0x7f0700bd;
    /**
     * This caption offset is the last entry in the design_ run. The next value, 0x7f07012e, is
     * much higher.
     */
    public static final int design_textinput_caption_translate_y = 0x7f0700be;
    /**
     * These two names match the abc_disabled_alpha entries except for the prefix, yet hold
     * different ids (0x7f07012e versus 0x7f07002f). Swapping one for the other in code changes
     * which resource is looked up.
     */
    public static final int disabled_alpha_material_dark = 0x7f07012e;
    public static final int disabled_alpha_material_light = 0x7f07012f;
    /**
     * The three fast scroll entries are consecutive, 0x7f07016b to 0x7f07016d.
     */
    public static final int fastscroll_default_thickness = 0x7f07016b;
    public static final int fastscroll_margin = 0x7f07016c;
    public static final int fastscroll_minimum_range = 0x7f07016d;
    /**
     * The highlight and hint entries come in dark and light pairs. Each variant has its own id,
     * and the caller must choose the one matching its theme.
     */
    public static final int highlight_alpha_material_colored = 0x7f0701a5;
    public static final int highlight_alpha_material_dark = 0x7f0701a6;
    public static final int highlight_alpha_material_light = 0x7f0701a7;
    public static final int hint_alpha_material_dark = 0x7f0701a8;
    public static final int hint_alpha_material_light = 0x7f0701a9;
    public static final int hint_pressed_alpha_material_dark = 0x7f0701aa;
    public static final int hint_pressed_alpha_material_light = 0x7f0701ab;
    /**
     * These three item touch helper ids are consecutive. Velocity-like names sit here alongside
     * pixel sizes, so the meaning of each value depends on how it is read.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0701b3;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0701b4;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0701b5;
    /**
     * The id moves from 0x7f07035e to 0x7f070360, so the high-type entry is not disabled plus one.
     */
    public static final int material_emphasis_disabled = 0x7f07035e;
    public static final int material_emphasis_high_type = 0x7f070360;
    public static final int material_emphasis_medium = 0x7f070361;
    /**
     * The mtrl_ entries begin at 0x7f0703d8. Four background insets (bottom, end, start, top) are
     * separate keys, so an asymmetric inset needs all four looked up.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0703d8;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f0703d9;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f0703da;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f0703db;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0703dc;
    /**
     * Badge entries skip 0x7f0703df between the long text padding and the text edge offset.
     */
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f0703dd;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0703de;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0703e0;
    public static final int mtrl_badge_text_size = 0x7f0703e1;
    /**
     * Names in this group mix camel case (fabOffsetEndMode) with underscores, and code must use
     * each spelling exactly as declared.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0703e5;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0703e6;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0703e7;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0703e8;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0703e9;
    public static final int mtrl_bottomappbar_height = 0x7f0703ea;
    /**
     * The button entries run from 0x7f0703eb, with gaps at 0x7f0703f6 and 0x7f0703fc. The various
     * z values (disabled, focused, hovered, pressed, base) each have their own id.
     */
    public static final int mtrl_btn_corner_radius = 0x7f0703eb;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f0703ec;
    public static final int mtrl_btn_disabled_elevation = 0x7f0703ed;
    public static final int mtrl_btn_disabled_z = 0x7f0703ee;
    public static final int mtrl_btn_elevation = 0x7f0703ef;
    public static final int mtrl_btn_focused_z = 0x7f0703f0;
    public static final int mtrl_btn_hovered_z = 0x7f0703f1;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f0703f2;
    public static final int mtrl_btn_icon_padding = 0x7f0703f3;
    public static final int mtrl_btn_inset = 0x7f0703f4;
    public static final int mtrl_btn_letter_spacing = 0x7f0703f5;
    public static final int mtrl_btn_padding_bottom = 0x7f0703f7;
    public static final int mtrl_btn_padding_left = 0x7f0703f8;
    public static final int mtrl_btn_padding_right = 0x7f0703f9;
    public static final int mtrl_btn_padding_top = 0x7f0703fa;
    public static final int mtrl_btn_pressed_z = 0x7f0703fb;
    public static final int mtrl_btn_stroke_size = 0x7f0703fd;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f0703fe;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f0703ff;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f070400;
    public static final int mtrl_btn_text_size = 0x7f070401;
    public static final int mtrl_btn_z = 0x7f070402;
    /**
     * The calendar block is the longest contiguous run in the class, from 0x7f070404 to
     * 0x7f07042c, forty-one ids with no gap, ending at the year width.
     */
    public static final int mtrl_calendar_action_height = 0x7f070404;
    public static final int mtrl_calendar_action_padding = 0x7f070405;
    public static final int mtrl_calendar_bottom_padding = 0x7f070406;
    public static final int mtrl_calendar_content_padding = 0x7f070407;
    public static final int mtrl_calendar_day_corner = 0x7f070408;
    public static final int mtrl_calendar_day_height = 0x7f070409;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f07040a;
    public static final int mtrl_calendar_day_today_stroke = 0x7f07040b;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f07040c;
    public static final int mtrl_calendar_day_width = 0x7f07040d;
    public static final int mtrl_calendar_days_of_week_height = 0x7f07040e;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f07040f;
    public static final int mtrl_calendar_header_content_padding = 0x7f070410;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070411;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f070412;
    public static final int mtrl_calendar_header_height = 0x7f070413;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f070414;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f070415;
    public static final int mtrl_calendar_header_text_padding = 0x7f070416;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070417;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f070418;
    public static final int mtrl_calendar_landscape_header_width = 0x7f070419;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f07041a;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f07041b;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f07041c;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f07041d;
    public static final int mtrl_calendar_navigation_height = 0x7f07041e;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f07041f;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f070420;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070421;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070422;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070423;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070424;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f070425;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f070426;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070427;
    public static final int mtrl_calendar_year_corner = 0x7f070428;
    public static final int mtrl_calendar_year_height = 0x7f070429;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f07042a;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f07042b;
    public static final int mtrl_calendar_year_width = 0x7f07042c;
    /**
     * The card entries fill 0x7f07042d to 0x7f070432. The corner radius here is a different key
     * from the card view radius at 0x7f07006d.
     */
    public static final int mtrl_card_checked_icon_margin = 0x7f07042d;
    public static final int mtrl_card_checked_icon_size = 0x7f07042e;
    public static final int mtrl_card_corner_radius = 0x7f07042f;
    public static final int mtrl_card_dragged_z = 0x7f070430;
    public static final int mtrl_card_elevation = 0x7f070431;
    public static final int mtrl_card_spacing = 0x7f070432;
    /**
     * The two chip entries sit at 0x7f070433 and 0x7f070434.
     */
    public static final int mtrl_chip_pressed_translation_z = 0x7f070433;
    public static final int mtrl_chip_text_size = 0x7f070434;
    /**
     * The three exposed dropdown popup entries cover elevation, vertical offset and vertical
     * padding under consecutive ids.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f070435;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070436;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070437;
    /**
     * The extended fab keeps separate start and end paddings with and without an icon, so a layout
     * switching icon state must look up a different id for each case.
     */
    public static final int mtrl_extended_fab_bottom_padding = 0x7f070438;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f070439;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f07043a;
    public static final int mtrl_extended_fab_elevation = 0x7f07043b;
    public static final int mtrl_extended_fab_end_padding = 0x7f07043c;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f07043d;
    public static final int mtrl_extended_fab_icon_size = 0x7f07043e;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f07043f;
    public static final int mtrl_extended_fab_min_height = 0x7f070440;
    public static final int mtrl_extended_fab_min_width = 0x7f070441;
    public static final int mtrl_extended_fab_start_padding = 0x7f070442;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f070443;
    public static final int mtrl_extended_fab_top_padding = 0x7f070444;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f070445;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f070446;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f070447;
    /**
     * These fab translation entries are distinct from the design_fab ones at 0x7f0700a4 and
     * 0x7f0700a5, even though the suffixes match.
     */
    public static final int mtrl_fab_elevation = 0x7f070448;
    public static final int mtrl_fab_min_touch_target = 0x7f070449;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f07044a;
    public static final int mtrl_fab_translation_z_pressed = 0x7f07044b;
    /**
     * The high and low ripple alphas each cover default, focused, hovered and pressed, eight ids
     * from 0x7f07044c to 0x7f070453 in all.
     */
    public static final int mtrl_high_ripple_default_alpha = 0x7f07044c;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f07044d;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f07044e;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f07044f;
    public static final int mtrl_low_ripple_default_alpha = 0x7f070450;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f070451;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f070452;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f070453;
    /**
     * The minimum touch target size is a separate key from the fab-specific one at 0x7f070449.
     */
    public static final int mtrl_min_touch_target_size = 0x7f070454;
    /**
     * The value jumps from 0x7f070454 to 0x7f070457, then runs contiguously to 0x7f07045c for the
     * navigation item paddings, icon size and shape margins.
     */
    public static final int mtrl_navigation_elevation = 0x7f070457;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f070458;
    public static final int mtrl_navigation_item_icon_padding = 0x7f070459;
    public static final int mtrl_navigation_item_icon_size = 0x7f07045a;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f07045b;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f07045c;
    /**
     * The large, medium and small corner sizes are consecutive, 0x7f070474 to 0x7f070476, after a
     * jump from 0x7f07045c.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f070474;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f070475;
    public static final int mtrl_shape_corner_size_small_component = 0x7f070476;
    /**
     * The slider entries skip 0x7f07047d and 0x7f07047e between the thumb radius and the track
     * height.
     */
    public static final int mtrl_slider_halo_radius = 0x7f070477;
    public static final int mtrl_slider_label_padding = 0x7f070478;
    public static final int mtrl_slider_label_radius = 0x7f070479;
    public static final int mtrl_slider_label_square_side = 0x7f07047a;
    public static final int mtrl_slider_thumb_elevation = 0x7f07047b;
    public static final int mtrl_slider_thumb_radius = 0x7f07047c;
    public static final int mtrl_slider_track_height = 0x7f07047f;
    public static final int mtrl_slider_track_side_padding = 0x7f070480;
    public static final int mtrl_slider_widget_height = 0x7f070481;
    /**
     * The snackbar values here differ in id from the design_snackbar ones, for example corner
     * radius 0x7f070483 versus 0x7f0700b1.
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070482;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f070483;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070484;
    public static final int mtrl_snackbar_margin = 0x7f070485;
    /**
     * The switch thumb elevation sits alone at 0x7f070489, after a gap from 0x7f070485.
     */
    public static final int mtrl_switch_thumb_elevation = 0x7f070489;
    /**
     * The text input box has separate default and focused stroke widths, so rendering both states
     * means looking up two ids.
     */
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f07048e;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f07048f;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070490;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f070491;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070492;
    public static final int mtrl_textinput_counter_margin_start = 0x7f070493;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f070494;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070495;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f070496;
    /**
     * The toolbar height is followed by five tooltip entries in camel case (arrowSize, cornerSize,
     * minHeight, minWidth) plus padding, all consecutive.
     */
    public static final int mtrl_toolbar_default_height = 0x7f070497;
    public static final int mtrl_tooltip_arrowSize = 0x7f070498;
    public static final int mtrl_tooltip_cornerSize = 0x7f070499;
    public static final int mtrl_tooltip_minHeight = 0x7f07049a;
    public static final int mtrl_tooltip_minWidth = 0x7f07049b;
    public static final int mtrl_tooltip_padding = 0x7f07049c;
    /**
     * The transition slide distance is the last mtrl_ entry, at 0x7f07049d.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f07049d;
    /**
     * The notification entries run unbroken from 0x7f07049e to 0x7f0704ac, separate from the
     * compat notification icon limits at 0x7f07007c and 0x7f07007d.
     */
    public static final int notification_action_icon_size = 0x7f07049e;
    public static final int notification_action_text_size = 0x7f07049f;
    public static final int notification_big_circle_margin = 0x7f0704a0;
    public static final int notification_content_margin_start = 0x7f0704a1;
    public static final int notification_large_icon_height = 0x7f0704a2;
    public static final int notification_large_icon_width = 0x7f0704a3;
    public static final int notification_main_column_padding_top = 0x7f0704a4;
    public static final int notification_media_narrow_margin = 0x7f0704a5;
    public static final int notification_right_icon_size = 0x7f0704a6;
    public static final int notification_right_side_padding_top = 0x7f0704a7;
    public static final int notification_small_icon_background_padding = 0x7f0704a8;
    public static final int notification_small_icon_size_as_large = 0x7f0704a9;
    public static final int notification_subtext_size = 0x7f0704aa;
    public static final int notification_top_pad = 0x7f0704ab;
    public static final int notification_top_pad_large_text = 0x7f0704ac;
    /**
     * This name has no library-style prefix and sits after a jump from 0x7f0704ac to 0x7f0704e4.
     */
    public static final int tag_text_size = 0x7f0704e4;
    /**
     * These tooltip names differ from the mtrl_tooltip ones above and carry their own ids, from
     * 0x7f0704e5 to the highest value in the class, 0x7f0704ec.
     */
    public static final int tooltip_corner_radius = 0x7f0704e5;
    public static final int tooltip_horizontal_padding = 0x7f0704e6;
    public static final int tooltip_margin = 0x7f0704e7;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0704e8;
    public static final int tooltip_precise_anchor_threshold = 0x7f0704e9;
    public static final int tooltip_vertical_padding = 0x7f0704ea;
    public static final int tooltip_y_offset_non_touch = 0x7f0704eb;
    public static final int tooltip_y_offset_touch = 0x7f0704ec;

    /**
     * With the only constructor private and empty, no instance can be created from outside the
     * class, so every field is reached statically through the class name.
     */
    private R$dimen() {
    }
}

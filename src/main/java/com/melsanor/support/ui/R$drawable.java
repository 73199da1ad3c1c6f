/*
 * Holds integer drawable resource IDs as public static final fields of a class that cannot be
 * instantiated or subclassed. Some fields get their value where they are declared and are
 * compile-time constants; the rest are blank finals, assigned exactly once in the static
 * initializer that runs when the class is first initialized. Each field carries @DrawableRes, so
 * Android lint can flag an arbitrary int passed where a drawable ID is expected. Within runs of
 * related names the values rise by one in the order the names sort as strings, for example the
 * popup item group at 2131231013 through 2131231019.
 */
package com.melsanor.support.ui;

import androidx.annotation.DrawableRes;

/**
 * Only static fields and a private constructor live here, so callers read IDs through the class
 * name, for example R$drawable.arrow_down, and never hold an instance.
 */
public final class R$drawable {

    /**
     * Blank final with no initializer; its value 2131230983 is set in the static block. Because it
     * is not a constant variable, javac reads it from this class at run time instead of copying
     * the number into callers. That first read triggers class initialization. It also means this
     * field cannot be used as a switch case label or an annotation argument, both of which need a
     * constant expression.
     */
    @DrawableRes
    public static final int arrow_down;

    @DrawableRes
    public static final int arrow_end;

    /**
     * Initialized here, so it is a compile-time constant that javac copies into every class using
     * it; changing this number needs those callers recompiled too. It sits one above arrow_end,
     * 2131230984 from the static block, and every name with a _raw suffix shown here is one above
     * its partner in the same way.
     */
    @DrawableRes
    public static final int arrow_end_raw = 2131230985;

    @DrawableRes
    public static final int arrow_up;

    /**
     * A constant field like this one can appear as a case label in a switch over drawable IDs,
     * unlike the blank finals such as arrow_up.
     */
    @DrawableRes
    public static final int background_transparent = 2131230995;

    @DrawableRes
    public static final int bg_ai_tool_bubble_bottom_start = 2131231007;

    @DrawableRes
    public static final int bg_ai_tool_bubble_top_end = 2131231008;

    /**
     * The three prompt IDs 2131231010, 2131231011 and 2131231012 run straight on into
     * bg_arrow_popup_item_bottom at 2131231013, even though the popup group is assigned in the
     * static block instead of here.
     */
    @DrawableRes
    public static final int bg_ai_video_prompt_1 = 2131231010;

    @DrawableRes
    public static final int bg_ai_video_prompt_2 = 2131231011;

    @DrawableRes
    public static final int bg_ai_video_prompt_3 = 2131231012;

    /**
     * This group of seven blank finals takes the consecutive values 2131231013 to 2131231019 in
     * declaration order, which is also the order the names sort as strings: bottom, bottom_dp2,
     * center, top, top_dp2, whole, whole_dp2.
     */
    @DrawableRes
    public static final int bg_arrow_popup_item_bottom;

    @DrawableRes
    public static final int bg_arrow_popup_item_bottom_dp2;

    @DrawableRes
    public static final int bg_arrow_popup_item_center;

    @DrawableRes
    public static final int bg_arrow_popup_item_top;

    @DrawableRes
    public static final int bg_arrow_popup_item_top_dp2;

    @DrawableRes
    public static final int bg_arrow_popup_item_whole;

    @DrawableRes
    public static final int bg_arrow_popup_item_whole_dp2;

    /**
     * The three common button IDs are consecutive, 2131231022 to 2131231024; the solid, stroke and
     * text-style groups below continue the count from 2131231027 up to bg_button_login_ai_tools at
     * 2131231035.
     */
    @DrawableRes
    public static final int bg_btn_common_disabled = 2131231022;

    @DrawableRes
    public static final int bg_btn_common_normal = 2131231023;

    @DrawableRes
    public static final int bg_btn_common_selected = 2131231024;

    @DrawableRes
    public static final int bg_btn_solid_disabled = 2131231027;

    @DrawableRes
    public static final int bg_btn_solid_normal = 2131231028;

    @DrawableRes
    public static final int bg_btn_solid_selected = 2131231029;

    @DrawableRes
    public static final int bg_btn_stroke_disabled = 2131231030;

    @DrawableRes
    public static final int bg_btn_stroke_normal = 2131231031;

    @DrawableRes
    public static final int bg_btn_stroke_selected = 2131231032;

    @DrawableRes
    public static final int bg_btn_text_style_blue_selected = 2131231033;

    @DrawableRes
    public static final int bg_btn_text_style_gray_selected = 2131231034;

    @DrawableRes
    public static final int bg_button_login_ai_tools = 2131231035;

    /**
     * These three edittext IDs, 2131231048, 2131231049 and 2131231050, are blank finals assigned
     * in the static block, so they are read at run time rather than inlined.
     */
    @DrawableRes
    public static final int bg_dialog_edittext;

    @DrawableRes
    public static final int bg_edittext;

    @DrawableRes
    public static final int bg_edittext_rounded;

    /**
     * bg_popup is a constant at 2131231090, while the two arrow variants that follow it,
     * 2131231091 and 2131231092, are blank finals, so adjacent values do not share the same kind
     * of field.
     */
    @DrawableRes
    public static final int bg_popup = 2131231090;

    @DrawableRes
    public static final int bg_popup_arrow;

    @DrawableRes
    public static final int bg_popup_arrow_bottom_left;

    @DrawableRes
    public static final int bg_reference;

    @DrawableRes
    public static final int button_accent = 2131231151;

    @DrawableRes
    public static final int capsule_grey2_stroke_shape = 2131231166;

    @DrawableRes
    public static final int capsule_subcolor_stroke_shape = 2131231167;

    @DrawableRes
    public static final int cell_clickable_bg;

    /**
     * The seven checkbox IDs run from 2131231169 for checkbox_down to 2131231175 for checkbox_up,
     * one above cell_clickable_bg at 2131231168, following string order of the names.
     */
    @DrawableRes
    public static final int checkbox_down = 2131231169;

    @DrawableRes
    public static final int checkbox_logo_enabled_checked = 2131231170;

    @DrawableRes
    public static final int checkbox_normal_disabled_checked = 2131231171;

    @DrawableRes
    public static final int checkbox_normal_disabled_unchecked = 2131231172;

    @DrawableRes
    public static final int checkbox_normal_enabled_checked = 2131231173;

    @DrawableRes
    public static final int checkbox_normal_enabled_unchecked = 2131231174;

    @DrawableRes
    public static final int checkbox_up = 2131231175;

    /**
     * Each com_empty pair alternates kinds: the plain name is a blank final with an odd value,
     * such as 2131231181, and its _raw partner is a constant one higher, 2131231182, up to
     * com_empty_6_raw at 2131231192.
     */
    @DrawableRes
    public static final int com_empty_1;

    @DrawableRes
    public static final int com_empty_1_raw = 2131231182;

    @DrawableRes
    public static final int com_empty_2;

    @DrawableRes
    public static final int com_empty_2_raw = 2131231184;

    @DrawableRes
    public static final int com_empty_3;

    @DrawableRes
    public static final int com_empty_3_raw = 2131231186;

    @DrawableRes
    public static final int com_empty_4;

    @DrawableRes
    public static final int com_empty_4_raw = 2131231188;

    @DrawableRes
    public static final int com_empty_5;

    @DrawableRes
    public static final int com_empty_5_raw = 2131231190;

    @DrawableRes
    public static final int com_empty_6;

    @DrawableRes
    public static final int com_empty_6_raw = 2131231192;

    @DrawableRes
    public static final int drawable_blue_radius_2 = 2131231263;

    @DrawableRes
    public static final int drawable_blue_radius_2_opacity_60 = 2131231264;

    @DrawableRes
    public static final int drawable_divider_horizontal;

    /**
     * Divider IDs follow string order, not numeric order, of their suffixes: dp0_5 is 2131231275,
     * dp10 2131231276, dp14 2131231277, dp16 2131231278, dp24 2131231279 and dp4 2131231280. As a
     * result dp4 is higher than dp24.
     */
    @DrawableRes
    public static final int drawable_divider_horizontal_dp0_5 = 2131231275;

    @DrawableRes
    public static final int drawable_divider_horizontal_dp10;

    @DrawableRes
    public static final int drawable_divider_horizontal_dp14 = 2131231277;

    @DrawableRes
    public static final int drawable_divider_horizontal_dp16 = 2131231278;

    @DrawableRes
    public static final int drawable_divider_horizontal_dp24 = 2131231279;

    @DrawableRes
    public static final int drawable_divider_horizontal_dp4 = 2131231280;

    @DrawableRes
    public static final int drawable_divider_horizontal_hh;

    @DrawableRes
    public static final int drawable_divider_square_dp8 = 2131231282;

    @DrawableRes
    public static final int drawable_divider_vertical;

    @DrawableRes
    public static final int drawable_divider_vertical_dp10;

    /**
     * The same string ordering holds for the vertical dividers, which start from the blank finals
     * drawable_divider_vertical at 2131231283 and dp10 at 2131231284. After them come dp12
     * 2131231285, dp16 2131231286, dp2 2131231287, dp4 2131231288 and dp8 2131231289, so dp2 sits
     * above dp16.
     */
    @DrawableRes
    public static final int drawable_divider_vertical_dp12 = 2131231285;

    @DrawableRes
    public static final int drawable_divider_vertical_dp16 = 2131231286;

    @DrawableRes
    public static final int drawable_divider_vertical_dp2 = 2131231287;

    @DrawableRes
    public static final int drawable_divider_vertical_dp4 = 2131231288;

    @DrawableRes
    public static final int drawable_divider_vertical_dp8 = 2131231289;

    @DrawableRes
    public static final int drawable_edittext_with_focus_ai_tools = 2131231291;

    @DrawableRes
    public static final int drawable_password_visible = 2131231313;

    @DrawableRes
    public static final int drawable_radius_2_blue_bg = 2131231324;

    @DrawableRes
    public static final int drawable_radius_2_gray_bg = 2131231325;

    @DrawableRes
    public static final int drawable_radius_2_yellow_bg = 2131231326;

    @DrawableRes
    public static final int drawable_radius_3_trans_80 = 2131231327;

    @DrawableRes
    public static final int drawable_radius_4 = 2131231328;

    @DrawableRes
    public static final int drawable_radius_4_gray_bg = 2131231329;

    @DrawableRes
    public static final int drawable_radius_4_gray_stroke_white_bg = 2131231330;

    @DrawableRes
    public static final int drawable_radius_4_yellow_bg = 2131231331;

    @DrawableRes
    public static final int drawable_square;

    @DrawableRes
    public static final int drawable_stroke_image = 2131231347;

    @DrawableRes
    public static final int drawable_stroke_text = 2131231348;

    @DrawableRes
    public static final int drawable_subcolor_grey_capsule_selector = 2131231349;

    @DrawableRes
    public static final int drawable_text_cursor;

    @DrawableRes
    public static final int drawable_top_radius_16_white = 2131231357;

    @DrawableRes
    public static final int drawable_white_ellipse_bg;

    @DrawableRes
    public static final int dual_tab_left = 2131231368;

    @DrawableRes
    public static final int dual_tab_right = 2131231369;

    @DrawableRes
    public static final int edittext_box_line_82b1ff = 2131231376;

    @DrawableRes
    public static final int edittext_box_line_down_82b1ff = 2131231377;

    @DrawableRes
    public static final int edittext_box_line_up_white = 2131231378;

    @DrawableRes
    public static final int edittext_reply = 2131231385;

    /**
     * The empty pairs repeat the com_empty pattern one block later: blank final empty_1 at
     * 2131231396 with constant empty_1_raw at 2131231397, through empty_6_raw at 2131231407.
     */
    @DrawableRes
    public static final int empty_1;

    @DrawableRes
    public static final int empty_1_raw = 2131231397;

    @DrawableRes
    public static final int empty_2;

    @DrawableRes
    public static final int empty_2_raw = 2131231399;

    @DrawableRes
    public static final int empty_3;

    @DrawableRes
    public static final int empty_3_raw = 2131231401;

    @DrawableRes
    public static final int empty_4;

    @DrawableRes
    public static final int empty_4_raw = 2131231403;

    @DrawableRes
    public static final int empty_5;

    @DrawableRes
    public static final int empty_5_raw = 2131231405;

    @DrawableRes
    public static final int empty_6;

    @DrawableRes
    public static final int empty_6_raw = 2131231407;

    @DrawableRes
    public static final int gradient_bubble_background;

    @DrawableRes
    public static final int gradient_bubble_background_without_actionbar;

    @DrawableRes
    public static final int hollow_tag_bg;

    @DrawableRes
    public static final int homework_video_bg_radius_100;

    @DrawableRes
    public static final int homework_video_bg_radius_2;

    /**
     * ic_arrow_back_left is a constant at 2131231694 while ic_arrow_back_right, one higher at
     * 2131231695, is a blank final. Code that switches on these two can list only the left one as
     * a case label.
     */
    @DrawableRes
    public static final int ic_arrow_back_left = 2131231694;

    @DrawableRes
    public static final int ic_arrow_back_right;

    @DrawableRes
    public static final int ic_arrow_bottom;

    @DrawableRes
    public static final int ic_arrow_top;

    @DrawableRes
    public static final int ic_check_mark = 2131231835;

    @DrawableRes
    public static final int ic_delete = 2131231877;

    @DrawableRes
    public static final int ic_homework_video_facing = 2131232060;

    @DrawableRes
    public static final int ic_homework_video_facing_for_check = 2131232061;

    @DrawableRes
    public static final int ic_password_hide = 2131232341;

    @DrawableRes
    public static final int ic_password_show = 2131232342;

    @DrawableRes
    public static final int ic_search;

    @DrawableRes
    public static final int ic_toast_success = 2131232531;

    /**
     * Unlike the empty pairs, both ic_toolbar_back at 2131232533 and its _raw partner at
     * 2131232534 are constants, so both are inlined into callers.
     */
    @DrawableRes
    public static final int ic_toolbar_back = 2131232533;

    @DrawableRes
    public static final int ic_toolbar_back_raw = 2131232534;

    @DrawableRes
    public static final int ic_volume = 2131232609;

    @DrawableRes
    public static final int ic_volume_big;

    /**
     * icon_ai_video_cancel, its _raw partner and icon_ai_video_fork are constants, 2131232649 to
     * 2131232651. The start and stop IDs that follow, 2131232652 and 2131232653, are blank finals
     * from the static block.
     */
    @DrawableRes
    public static final int icon_ai_video_cancel = 2131232649;

    @DrawableRes
    public static final int icon_ai_video_cancel_raw = 2131232650;

    @DrawableRes
    public static final int icon_ai_video_fork = 2131232651;

    @DrawableRes
    public static final int icon_ai_video_start;

    @DrawableRes
    public static final int icon_ai_video_stop;

    @DrawableRes
    public static final int icon_login_delete;

    @DrawableRes
    public static final int icon_login_delete_new;

    /**
     * icon_photograph is a constant at 2131232759, directly below the blank finals icon_pic_select
     * at 2131232760 and icon_pic_unselect at 2131232761.
     */
    @DrawableRes
    public static final int icon_photograph = 2131232759;

    @DrawableRes
    public static final int icon_pic_select;

    @DrawableRes
    public static final int icon_pic_unselect;

    @DrawableRes
    public static final int icon_reference_bt_off;

    @DrawableRes
    public static final int icon_reference_bt_on;

    @DrawableRes
    public static final int icon_star_normal;

    @DrawableRes
    public static final int icon_star_selected;

    @DrawableRes
    public static final int icon_warning_tips = 2131232920;

    @DrawableRes
    public static final int image_load_placeholder;

    @DrawableRes
    public static final int indicator_circle_normal;

    @DrawableRes
    public static final int indicator_circle_selected;

    @DrawableRes
    public static final int layout_image;

    @DrawableRes
    public static final int layout_image_checked;

    @DrawableRes
    public static final int lecture_mode;

    @DrawableRes
    public static final int mcam_square_selected;

    /**
     * The four radio IDs are consecutive constants, 2131233084 to 2131233087, ordered
     * disabled_checked, disabled_unchecked, enabled_checked, enabled_unchecked as the names sort.
     */
    @DrawableRes
    public static final int radio_vector_disabled_checked = 2131233084;

    @DrawableRes
    public static final int radio_vector_disabled_unchecked = 2131233085;

    @DrawableRes
    public static final int radio_vector_enabled_checked = 2131233086;

    @DrawableRes
    public static final int radio_vector_enabled_unchecked = 2131233087;

    @DrawableRes
    public static final int right_icon = 2131233151;

    @DrawableRes
    public static final int ripple_oval_32dp = 2131233154;

    /**
     * The five selector IDs run 2131233161 to 2131233165 in string order of their suffixes.
     */
    @DrawableRes
    public static final int selector_btn_common = 2131233161;

    @DrawableRes
    public static final int selector_btn_solid = 2131233162;

    @DrawableRes
    public static final int selector_btn_stroke = 2131233163;

    @DrawableRes
    public static final int selector_btn_text_style_blue = 2131233164;

    @DrawableRes
    public static final int selector_btn_text_style_gray = 2131233165;

    @DrawableRes
    public static final int shape_border_normal_white = 2131233173;

    @DrawableRes
    public static final int shape_bottom_button_left_disable = 2131233174;

    @DrawableRes
    public static final int shape_bottom_button_left_normal = 2131233175;

    @DrawableRes
    public static final int shape_bottom_button_left_pressed = 2131233176;

    @DrawableRes
    public static final int shape_edit_text_cursor_ai_tools = 2131233191;

    @DrawableRes
    public static final int shape_edittext_focus_ai_tools = 2131233192;

    @DrawableRes
    public static final int shape_edittext_normal_ai_tools = 2131233193;

    @DrawableRes
    public static final int shape_grey_solid_capsule = 2131233199;

    @DrawableRes
    public static final int shape_gsa_upload_dialog = 2131233216;

    @DrawableRes
    public static final int shape_image_edge = 2131233225;

    @DrawableRes
    public static final int shape_image_edge_corner_dp2 = 2131233226;

    @DrawableRes
    public static final int shape_rounded_background = 2131233268;

    /**
     * shape_shadow_top is a blank final at 2131233276, one below the constant
     * shape_stroke_text_select at 2131233277, since shadow sorts before stroke.
     */
    @DrawableRes
    public static final int shape_shadow_top;

    @DrawableRes
    public static final int shape_stroke_text_select = 2131233277;

    @DrawableRes
    public static final int shape_stroke_text_unselect = 2131233278;

    @DrawableRes
    public static final int shape_stroke_text_unselect_transparent = 2131233279;

    @DrawableRes
    public static final int shape_tab_indicator = 2131233281;

    @DrawableRes
    public static final int solid_tag_bg_black = 2131233337;

    @DrawableRes
    public static final int solid_tag_bg_brand = 2131233338;

    /**
     * solid_tag_bg_gradient and solid_tag_bg_simple, 2131233339 and 2131233340, are blank finals
     * following the constants for black and brand at 2131233337 and 2131233338.
     */
    @DrawableRes
    public static final int solid_tag_bg_gradient;

    @DrawableRes
    public static final int solid_tag_bg_simple;

    @DrawableRes
    public static final int u_control_background_40dp_material = 2131233371;

    @DrawableRes
    public static final int u_toolbar_bottom_line = 2131233372;

    /**
     * The button IDs from here to umu_button_grey_outlined_selector are twenty consecutive
     * constants, 2131233373 to 2131233392, each group ordered disabled, normal, pressed by name.
     */
    @DrawableRes
    public static final int umu_button_brand_contained_ai_tools_selector = 2131233373;

    @DrawableRes
    public static final int umu_button_brand_contained_selector = 2131233374;

    @DrawableRes
    public static final int umu_button_brand_outline_disabled = 2131233375;

    @DrawableRes
    public static final int umu_button_brand_outline_normal = 2131233376;

    @DrawableRes
    public static final int umu_button_brand_outline_pressed = 2131233377;

    @DrawableRes
    public static final int umu_button_brand_outline_transparent_disabled = 2131233378;

    @DrawableRes
    public static final int umu_button_brand_outline_transparent_normal = 2131233379;

    @DrawableRes
    public static final int umu_button_brand_outline_transparent_pressed = 2131233380;

    @DrawableRes
    public static final int umu_button_brand_outlined_selector = 2131233381;

    @DrawableRes
    public static final int umu_button_brand_outlined_transparent_selector = 2131233382;

    @DrawableRes
    public static final int umu_button_brand_shape_ai_tools_disabled = 2131233383;

    @DrawableRes
    public static final int umu_button_brand_shape_ai_tools_normal = 2131233384;

    @DrawableRes
    public static final int umu_button_brand_shape_ai_tools_pressed = 2131233385;

    @DrawableRes
    public static final int umu_button_brand_shape_disabled = 2131233386;

    @DrawableRes
    public static final int umu_button_brand_shape_normal = 2131233387;

    @DrawableRes
    public static final int umu_button_brand_shape_pressed = 2131233388;

    @DrawableRes
    public static final int umu_button_grey_outline_disabled = 2131233389;

    @DrawableRes
    public static final int umu_button_grey_outline_normal = 2131233390;

    @DrawableRes
    public static final int umu_button_grey_outline_pressed = 2131233391;

    @DrawableRes
    public static final int umu_button_grey_outlined_selector = 2131233392;

    /**
     * umu_checkbox_logo, umu_checkbox_normal and umu_logo_with_text are blank finals at 2131233393
     * to 2131233395; umu_radio_background is a constant at 2131233397.
     */
    @DrawableRes
    public static final int umu_checkbox_logo;

    @DrawableRes
    public static final int umu_checkbox_normal;

    @DrawableRes
    public static final int umu_logo_with_text;

    @DrawableRes
    public static final int umu_radio_background = 2131233397;

    static {
        // Assignments run once, top to bottom, when the class is initialized. Java's
        // definite-assignment rule makes the compiler reject the class if any blank final above is
        // left unassigned here or assigned twice.
        arrow_down = 2131230983;
        arrow_end = 2131230984;
        arrow_up = 2131230987;
        bg_arrow_popup_item_bottom = 2131231013;
        bg_arrow_popup_item_bottom_dp2 = 2131231014;
        bg_arrow_popup_item_center = 2131231015;
        bg_arrow_popup_item_top = 2131231016;
        bg_arrow_popup_item_top_dp2 = 2131231017;
        bg_arrow_popup_item_whole = 2131231018;
        bg_arrow_popup_item_whole_dp2 = 2131231019;
        bg_dialog_edittext = 2131231048;
        bg_edittext = 2131231049;
        bg_edittext_rounded = 2131231050;
        bg_popup_arrow = 2131231091;
        bg_popup_arrow_bottom_left = 2131231092;
        bg_reference = 2131231102;
        cell_clickable_bg = 2131231168;
        com_empty_1 = 2131231181;
        com_empty_2 = 2131231183;
        com_empty_3 = 2131231185;
        com_empty_4 = 2131231187;
        com_empty_5 = 2131231189;
        com_empty_6 = 2131231191;
        drawable_divider_horizontal = 2131231274;
        drawable_divider_horizontal_dp10 = 2131231276;
        drawable_divider_horizontal_hh = 2131231281;
        drawable_divider_vertical = 2131231283;
        drawable_divider_vertical_dp10 = 2131231284;
        drawable_square = 2131231346;
        drawable_text_cursor = 2131231356;
        drawable_white_ellipse_bg = 2131231362;
        empty_1 = 2131231396;
        empty_2 = 2131231398;
        empty_3 = 2131231400;
        empty_4 = 2131231402;
        empty_5 = 2131231404;
        empty_6 = 2131231406;
        gradient_bubble_background = 2131231507;
        gradient_bubble_background_without_actionbar = 2131231508;
        hollow_tag_bg = 2131231527;
        homework_video_bg_radius_100 = 2131231621;
        homework_video_bg_radius_2 = 2131231622;
        ic_arrow_back_right = 2131231695;
        ic_arrow_bottom = 2131231698;
        ic_arrow_top = 2131231721;
        ic_search = 2131232437;
        ic_volume_big = 2131232610;
        icon_ai_video_start = 2131232652;
        icon_ai_video_stop = 2131232653;
        icon_login_delete = 2131232738;
        icon_login_delete_new = 2131232739;
        icon_pic_select = 2131232760;
        icon_pic_unselect = 2131232761;
        icon_reference_bt_off = 2131232806;
        icon_reference_bt_on = 2131232807;
        icon_star_normal = 2131232872;
        icon_star_selected = 2131232873;
        image_load_placeholder = 2131232924;
        indicator_circle_normal = 2131232937;
        indicator_circle_selected = 2131232938;
        layout_image = 2131232943;
        layout_image_checked = 2131232944;
        lecture_mode = 2131232953;
        mcam_square_selected = 2131232982;
        shape_shadow_top = 2131233276;
        solid_tag_bg_gradient = 2131233339;
        solid_tag_bg_simple = 2131233340;
        umu_checkbox_logo = 2131233393;
        umu_checkbox_normal = 2131233394;
        // Last blank final assigned; after this line class initialization is complete and every
        // field above holds its value.
        umu_logo_with_text = 2131233395;
    }

    /**
     * Private and empty so that no instance can be created, including from subclasses, since the
     * class is also final.
     */
    private R$drawable() {
    }
}

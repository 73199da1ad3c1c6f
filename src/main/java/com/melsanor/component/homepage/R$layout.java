/*
 * Holds int constants, one per layout resource of the homepage component, each read statically.
 * Many layouts come as pad and phone variants with their own fields, so code picks the variant by
 * naming the field it wants. As static final literals these are compile-time constants, copied
 * into each reader when that reader is compiled.
 */
package com.melsanor.component.homepage;

/**
 * Values rise strictly with the field order, from 2131559147 to 2131559218, so every field is
 * distinct, but gaps occur, for example 2131559148 to 2131559151.
 */
public final class R$layout {
    public static final int homepage_activity_main = 2131559147;
    public static final int homepage_banner_indicator_view = 2131559148;
    /**
     * The pad field and its phone partner sit one apart (2131559151 and 2131559152), yet neither
     * value is computed from the other. Choose by field, not arithmetic.
     */
    public static final int homepage_component_ai_recommend_course_item_pad = 2131559151;
    public static final int homepage_component_ai_recommend_course_item_phone = 2131559152;
    public static final int homepage_component_ai_recommend_element_item_pad = 2131559153;
    public static final int homepage_component_ai_recommend_element_item_phone = 2131559154;
    public static final int homepage_component_banner_item_pad = 2131559155;
    public static final int homepage_component_banner_item_phone = 2131559156;
    public static final int homepage_component_banner_pad = 2131559157;
    public static final int homepage_component_banner_phone = 2131559158;
    public static final int homepage_component_common_card_layout_pad = 2131559159;
    public static final int homepage_component_common_card_layout_phone = 2131559160;
    public static final int homepage_component_common_title_pad = 2131559161;
    public static final int homepage_component_common_title_phone = 2131559162;
    public static final int homepage_component_entry_item_pad = 2131559163;
    public static final int homepage_component_entry_item_phone = 2131559164;
    public static final int homepage_component_entry_pad = 2131559165;
    public static final int homepage_component_entry_phone = 2131559166;
    public static final int homepage_component_main_bottom_tab = 2131559167;
    public static final int homepage_component_program_card_layout_pad = 2131559168;
    public static final int homepage_component_program_card_layout_phone = 2131559169;
    public static final int homepage_component_program_item_pad = 2131559170;
    /**
     * program_item has one pad field but three phone fields, named large, list and small, so the
     * phone side needs a choice among three values.
     */
    public static final int homepage_component_program_item_phone_large = 2131559171;
    public static final int homepage_component_program_item_phone_list = 2131559172;
    public static final int homepage_component_program_item_phone_small = 2131559173;
    public static final int homepage_component_program_phone_small_layout = 2131559174;
    public static final int homepage_component_tabs_header_pad = 2131559175;
    public static final int homepage_component_tabs_header_phone = 2131559176;
    public static final int homepage_component_tabs_tablayout_pad = 2131559177;
    public static final int homepage_component_tabs_tablayout_phone = 2131559178;
    /**
     * Task items split by cover for each device, giving four fields from 2131559179 to 2131559182.
     */
    public static final int homepage_component_task_item_pad_with_cover = 2131559179;
    public static final int homepage_component_task_item_pad_without_cover = 2131559180;
    public static final int homepage_component_task_item_phone_with_cover = 2131559181;
    public static final int homepage_component_task_item_phone_without_cover = 2131559182;
    public static final int homepage_component_task_pad = 2131559183;
    public static final int homepage_component_task_phone = 2131559184;
    public static final int homepage_component_text_pad = 2131559185;
    public static final int homepage_component_text_phone = 2131559186;
    public static final int homepage_fragment_analytics = 2131559187;
    public static final int homepage_fragment_homepage = 2131559189;
    public static final int homepage_fragment_homepage_tabs = 2131559190;
    public static final int homepage_fragment_use_homepage = 2131559191;
    public static final int homepage_include_learning_progress_tag = 2131559198;
    public static final int homepage_include_study_program_tag = 2131559199;
    /**
     * A large, list and small trio, like the phone program items, each with its own value.
     */
    public static final int homepage_recommend_detail_item_large = 2131559214;
    public static final int homepage_recommend_detail_item_list = 2131559215;
    public static final int homepage_recommend_detail_item_small = 2131559216;
    public static final int homepage_user_limit_notify_layout = 2131559217;
    public static final int homepage_viewstub_tablayout = 2131559218;

    /**
     * Private and empty, so the class is used only through its static fields.
     */
    private R$layout() {
    }
}

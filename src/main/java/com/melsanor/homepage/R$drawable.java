/*
 * Gives named int identifiers in two groups: constants initialized at declaration, which Java
 * copies into callers at compile time, and fields assigned in the static block, which callers read
 * when the class initializes. Changing a static-block value therefore reaches existing callers
 * without recompiling them, while changing a declared constant does not. The private constructor
 * keeps the class from being instantiated.
 */
package com.melsanor.homepage;

public final class R$drawable {
    /**
     * Not a constant variable, since its value is set in the static block below, so it cannot
     * appear as a switch case label or in an annotation.
     */
    public static final int bg_session_default_article;

    public static final int bg_session_default_document;

    public static final int bg_session_default_infographic;

    public static final int bg_session_default_video;

    public static final int drawable_banner_default;

    public static final int homepage_shape_home_banner_title;

    public static final int homepage_tag_learned;

    public static final int homepage_tag_learning;

    /**
     * The ic_rank values run in name order, not rank order: ic_rank_1 is 2131232405, ic_rank_10 is
     * 2131232406 and ic_rank_2 is 2131232407, so ic_rank_1 + 1 yields ic_rank_10, and picking an
     * icon by rank needs an explicit lookup rather than an offset.
     */
    public static final int ic_rank_1;

    public static final int ic_rank_10;

    public static final int ic_rank_2;

    public static final int ic_rank_3;

    public static final int ic_rank_4;

    public static final int ic_rank_5;

    public static final int ic_rank_6;

    public static final int ic_rank_7;

    public static final int ic_rank_8;

    public static final int ic_rank_9;

    public static final int image_learn_circle_placeholder;

    public static final int image_teacher_placeholder;

    /**
     * From here down the fields are constant variables, usable as switch case labels and inlined
     * into callers, so a changed value only reaches code recompiled against it.
     */
    public static final int bg_btn_follow_normal = 2131231025;

    public static final int bg_btn_follow_selected = 2131231026;

    /**
     * Each _raw value is one above its partner in the static block, e.g.
     * bg_session_default_article 2131231103 and bg_session_default_article_raw 2131231104; the
     * four pairs are distinct fields, not aliases.
     */
    public static final int bg_session_default_article_raw = 2131231104;

    public static final int bg_session_default_document_raw = 2131231106;

    public static final int bg_session_default_infographic_raw = 2131231108;

    public static final int bg_session_default_video_raw = 2131231110;

    public static final int drawable_follow = 2131231294;

    /**
     * This pair and ic_course_empty follow the same one-apart pattern as the bg_session _raw
     * pairs, but both members of each pair are declared constants.
     */
    public static final int home_page_empty = 2131231528;

    public static final int home_page_empty_raw = 2131231529;

    public static final int homepage_bg_category = 2131231534;

    public static final int homepage_bg_category_groups = 2131231535;

    public static final int homepage_bg_category_groups_normal = 2131231536;

    public static final int homepage_bg_category_groups_selected = 2131231537;

    public static final int homepage_bg_category_normal = 2131231538;

    public static final int homepage_bg_category_selected = 2131231539;

    public static final int homepage_bg_home_study_task_btn = 2131231541;

    public static final int homepage_bg_home_study_task_inner_bottom = 2131231542;

    public static final int homepage_bg_home_study_task_inner_center = 2131231543;

    public static final int homepage_bg_home_study_task_inner_top = 2131231544;

    public static final int homepage_bg_home_study_task_inner_whole = 2131231545;

    public static final int homepage_bg_home_study_task_outer_bottom = 2131231546;

    public static final int homepage_bg_home_study_task_outer_center = 2131231547;

    public static final int homepage_bg_home_study_task_outer_top = 2131231548;

    public static final int homepage_bg_home_study_task_tag = 2131231549;

    public static final int homepage_bg_product_category = 2131231550;

    public static final int homepage_bg_product_category_normal = 2131231551;

    public static final int homepage_bg_product_category_selected = 2131231552;

    public static final int homepage_ic_course_lock = 2131231557;

    public static final int homepage_ic_toolbar_scan_hh = 2131231587;

    public static final int homepage_image_placeholder = 2131231590;

    public static final int homepage_ripple_study_task_bottom = 2131231594;

    public static final int homepage_ripple_study_task_center = 2131231595;

    public static final int homepage_ripple_study_task_top = 2131231596;

    public static final int homepage_ripple_study_task_whole = 2131231597;

    public static final int homepage_shape_ai_recommend_resource_size = 2131231598;

    public static final int homepage_shape_bitmap_edge = 2131231600;

    public static final int homepage_shape_group_rank = 2131231601;

    public static final int homepage_shape_home_image_cover = 2131231603;

    public static final int homepage_shape_home_large_img_title = 2131231604;

    public static final int homepage_shape_home_study_program_tag = 2131231605;

    public static final int homepage_shape_unread_msg = 2131231606;

    public static final int homepage_shape_user_border = 2131231607;

    public static final int ic_banner_default = 2131231756;

    public static final int ic_comment = 2131231849;

    public static final int ic_course_empty = 2131231861;

    public static final int ic_course_empty_raw = 2131231862;

    public static final int ic_like = 2131232135;

    public static final int ic_unlike = 2131232561;

    public static final int ic_user = 2131232575;

    public static final int icon_avatar = 2131232659;

    public static final int icon_chatbot = 2131232669;

    public static final int icon_gsa = 2131232710;

    static {
        // Runs once, on first use of the class; reading one of these fields from another class
        // triggers this block first, so outside code never sees them unset.
        bg_session_default_article = 2131231103;
        bg_session_default_document = 2131231105;
        bg_session_default_infographic = 2131231107;
        bg_session_default_video = 2131231109;
        drawable_banner_default = 2131231253;
        homepage_shape_home_banner_title = 2131231602;
        homepage_tag_learned = 2131231609;
        homepage_tag_learning = 2131231610;
        ic_rank_1 = 2131232405;
        ic_rank_10 = 2131232406;
        ic_rank_2 = 2131232407;
        ic_rank_3 = 2131232408;
        ic_rank_4 = 2131232409;
        ic_rank_5 = 2131232410;
        ic_rank_6 = 2131232411;
        ic_rank_7 = 2131232412;
        ic_rank_8 = 2131232413;
        ic_rank_9 = 2131232414;
        image_learn_circle_placeholder = 2131232923;
        image_teacher_placeholder = 2131232925;
    }

    /**
     * Private and empty so the holder cannot be instantiated; every member is static.
     */
    private R$drawable() {
    }
}

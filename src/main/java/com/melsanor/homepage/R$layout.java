/*
 * Gives named int identifiers, split into eighteen blank finals assigned in the static block and
 * five declared compile-time constants, with a private constructor that blocks instantiation.
 */
package com.melsanor.homepage;

public final class R$layout {
    /**
     * Set in the static block, so callers read the value when the class initializes instead of
     * carrying a copied constant.
     */
    public static final int homepage_category_expand;

    public static final int homepage_category_item;

    public static final int homepage_fragment_category;

    public static final int homepage_group_sub_category_list_item;

    public static final int homepage_hot_comment_list_item;

    public static final int homepage_hot_group_list_item;

    public static final int homepage_hot_learncircle_list_item;

    public static final int homepage_hot_session_list_item;

    public static final int homepage_hot_teacher_list_item;

    public static final int homepage_layout_course_empty;

    public static final int homepage_layout_empty;

    public static final int homepage_module_category_groups_list_item;

    public static final int homepage_module_category_list_item;

    public static final int homepage_module_comment_item;

    public static final int homepage_module_comment_list_item;

    public static final int homepage_module_common_list_item;

    public static final int homepage_module_session_list_item;

    public static final int homepage_module_teacher_item;

    /**
     * Constants from here on are inlined into callers; a changed value only reaches code compiled
     * against it.
     */
    public static final int homepage_item_list_bottom_empty = 2131559200;

    /**
     * Its value 2131559203 sits right after homepage_layout_empty (2131559202) from the static
     * block, so the two groups interleave in value and neither forms a separate numeric range.
     */
    public static final int homepage_layout_module_empty = 2131559203;

    public static final int homepage_module_banner_layout = 2131559204;

    public static final int homepage_module_learncircle_list_item = 2131559210;

    public static final int homepage_module_title = 2131559213;

    static {
        // Runs once on first access of the class from elsewhere, before any of the fields below
        // can be read by outside code.
        homepage_category_expand = 2131559149;
        homepage_category_item = 2131559150;
        homepage_fragment_category = 2131559188;
        homepage_group_sub_category_list_item = 2131559192;
        homepage_hot_comment_list_item = 2131559193;
        homepage_hot_group_list_item = 2131559194;
        homepage_hot_learncircle_list_item = 2131559195;
        homepage_hot_session_list_item = 2131559196;
        homepage_hot_teacher_list_item = 2131559197;
        homepage_layout_course_empty = 2131559201;
        homepage_layout_empty = 2131559202;
        homepage_module_category_groups_list_item = 2131559205;
        homepage_module_category_list_item = 2131559206;
        homepage_module_comment_item = 2131559207;
        homepage_module_comment_list_item = 2131559208;
        homepage_module_common_list_item = 2131559209;
        homepage_module_session_list_item = 2131559211;
        homepage_module_teacher_item = 2131559212;
    }

    private R$layout() {
    }
}

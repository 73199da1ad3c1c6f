/*
 * Holds int identifiers for drawable resources, one static final constant per drawable, inside a
 * final class whose private constructor prevents instances. Because each field is a constant
 * variable, Java copies its value into any class that reads it, so a class compiled against one
 * value keeps it until that class is recompiled. The constants form small families that share a
 * prefix and differ by suffix, such as the medal sets and the arrow states. The values rise in
 * declaration order across the whole class, from 2131230971 to 2131233370.
 */
package com.melsanor.business.common;

public final class R$drawable {
    public static final int ai_video_lecture_arrow_up = 2131230971;
    /**
     * Each ai_video_ left or right, change or not_change drawable has a _raw twin whose value is
     * exactly one higher; for example ai_video_left_change is 2131230972 and
     * ai_video_left_change_raw is 2131230973.
     */
    public static final int ai_video_left_change = 2131230972;
    public static final int ai_video_left_change_raw = 2131230973;
    public static final int ai_video_left_not_change = 2131230974;
    public static final int ai_video_left_not_change_raw = 2131230975;
    public static final int ai_video_right_change = 2131230976;
    public static final int ai_video_right_change_raw = 2131230977;
    public static final int ai_video_right_not_change = 2131230978;
    public static final int ai_video_right_not_change_raw = 2131230979;
    public static final int bg_name_role = 2131231075;
    public static final int circle_view_text_view = 2131231176;
    public static final int close_button_drawable = 2131231177;
    public static final int common_left_color_text_accent = 2131231215;
    public static final int drawable_white_rect = 2131231363;
    public static final int ic_cross_white = 2131231867;
    public static final int ic_drawable_bottom_button_left = 2131231911;
    /**
     * ic_medal stands alone at 2131232205, one below the first big medal constant.
     */
    public static final int ic_medal = 2131232205;
    /**
     * Big medals follow ic_medal_big_cn_<group>_<n> with n from 1 to 3 over twelve groups, 100 to
     * 102, 200 to 204 and 300 to 303, giving 36 consecutive identifiers from 2131232206 to
     * 2131232241.
     */
    public static final int ic_medal_big_cn_100_1 = 2131232206;
    public static final int ic_medal_big_cn_100_2 = 2131232207;
    public static final int ic_medal_big_cn_100_3 = 2131232208;
    public static final int ic_medal_big_cn_101_1 = 2131232209;
    public static final int ic_medal_big_cn_101_2 = 2131232210;
    public static final int ic_medal_big_cn_101_3 = 2131232211;
    public static final int ic_medal_big_cn_102_1 = 2131232212;
    public static final int ic_medal_big_cn_102_2 = 2131232213;
    public static final int ic_medal_big_cn_102_3 = 2131232214;
    public static final int ic_medal_big_cn_200_1 = 2131232215;
    public static final int ic_medal_big_cn_200_2 = 2131232216;
    public static final int ic_medal_big_cn_200_3 = 2131232217;
    public static final int ic_medal_big_cn_201_1 = 2131232218;
    public static final int ic_medal_big_cn_201_2 = 2131232219;
    public static final int ic_medal_big_cn_201_3 = 2131232220;
    public static final int ic_medal_big_cn_202_1 = 2131232221;
    public static final int ic_medal_big_cn_202_2 = 2131232222;
    public static final int ic_medal_big_cn_202_3 = 2131232223;
    public static final int ic_medal_big_cn_203_1 = 2131232224;
    public static final int ic_medal_big_cn_203_2 = 2131232225;
    public static final int ic_medal_big_cn_203_3 = 2131232226;
    public static final int ic_medal_big_cn_204_1 = 2131232227;
    public static final int ic_medal_big_cn_204_2 = 2131232228;
    public static final int ic_medal_big_cn_204_3 = 2131232229;
    public static final int ic_medal_big_cn_300_1 = 2131232230;
    public static final int ic_medal_big_cn_300_2 = 2131232231;
    public static final int ic_medal_big_cn_300_3 = 2131232232;
    public static final int ic_medal_big_cn_301_1 = 2131232233;
    public static final int ic_medal_big_cn_301_2 = 2131232234;
    public static final int ic_medal_big_cn_301_3 = 2131232235;
    public static final int ic_medal_big_cn_302_1 = 2131232236;
    public static final int ic_medal_big_cn_302_2 = 2131232237;
    public static final int ic_medal_big_cn_302_3 = 2131232238;
    public static final int ic_medal_big_cn_303_1 = 2131232239;
    public static final int ic_medal_big_cn_303_2 = 2131232240;
    public static final int ic_medal_big_cn_303_3 = 2131232241;
    /**
     * Small medals repeat the same twelve groups and three levels without the cn segment, and each
     * small identifier is exactly 36 above its big counterpart: ic_medal_small_100_1 is
     * 2131232242, which is 2131232206 plus 36, and ic_medal_small_303_3 is 2131232277, which is
     * 2131232241 plus 36.
     */
    public static final int ic_medal_small_100_1 = 2131232242;
    public static final int ic_medal_small_100_2 = 2131232243;
    public static final int ic_medal_small_100_3 = 2131232244;
    public static final int ic_medal_small_101_1 = 2131232245;
    public static final int ic_medal_small_101_2 = 2131232246;
    public static final int ic_medal_small_101_3 = 2131232247;
    public static final int ic_medal_small_102_1 = 2131232248;
    public static final int ic_medal_small_102_2 = 2131232249;
    public static final int ic_medal_small_102_3 = 2131232250;
    public static final int ic_medal_small_200_1 = 2131232251;
    public static final int ic_medal_small_200_2 = 2131232252;
    public static final int ic_medal_small_200_3 = 2131232253;
    public static final int ic_medal_small_201_1 = 2131232254;
    public static final int ic_medal_small_201_2 = 2131232255;
    public static final int ic_medal_small_201_3 = 2131232256;
    public static final int ic_medal_small_202_1 = 2131232257;
    public static final int ic_medal_small_202_2 = 2131232258;
    public static final int ic_medal_small_202_3 = 2131232259;
    public static final int ic_medal_small_203_1 = 2131232260;
    public static final int ic_medal_small_203_2 = 2131232261;
    public static final int ic_medal_small_203_3 = 2131232262;
    public static final int ic_medal_small_204_1 = 2131232263;
    public static final int ic_medal_small_204_2 = 2131232264;
    public static final int ic_medal_small_204_3 = 2131232265;
    public static final int ic_medal_small_300_1 = 2131232266;
    public static final int ic_medal_small_300_2 = 2131232267;
    public static final int ic_medal_small_300_3 = 2131232268;
    public static final int ic_medal_small_301_1 = 2131232269;
    public static final int ic_medal_small_301_2 = 2131232270;
    public static final int ic_medal_small_301_3 = 2131232271;
    public static final int ic_medal_small_302_1 = 2131232272;
    public static final int ic_medal_small_302_2 = 2131232273;
    public static final int ic_medal_small_302_3 = 2131232274;
    public static final int ic_medal_small_303_1 = 2131232275;
    public static final int ic_medal_small_303_2 = 2131232276;
    public static final int ic_medal_small_303_3 = 2131232277;
    public static final int ic_photo_play = 2131232359;
    /**
     * The three ic_role_ entries, circle_owner, corp and guest, take consecutive values 2131232431
     * to 2131232433.
     */
    public static final int ic_role_circle_owner = 2131232431;
    public static final int ic_role_corp = 2131232432;
    public static final int ic_role_guest = 2131232433;
    public static final int ic_shape_bottom_button_left_normal = 2131232455;
    /**
     * Each arrow direction has six states, the base, not_sel and not_sel_click forms each with a
     * _raw twin, declared in name order rather than in pairs, so ic_white_arrow_left is 2131232613
     * while ic_white_arrow_left_raw is 2131232618.
     */
    public static final int ic_white_arrow_left = 2131232613;
    public static final int ic_white_arrow_left_not_sel = 2131232614;
    public static final int ic_white_arrow_left_not_sel_click = 2131232615;
    public static final int ic_white_arrow_left_not_sel_click_raw = 2131232616;
    public static final int ic_white_arrow_left_not_sel_raw = 2131232617;
    public static final int ic_white_arrow_left_raw = 2131232618;
    /**
     * The right arrow set mirrors the left one six values higher, from 2131232619 to 2131232624,
     * so each right constant equals its left counterpart plus 6.
     */
    public static final int ic_white_arrow_right = 2131232619;
    public static final int ic_white_arrow_right_not_sel = 2131232620;
    public static final int ic_white_arrow_right_not_sel_click = 2131232621;
    public static final int ic_white_arrow_right_not_sel_click_raw = 2131232622;
    public static final int ic_white_arrow_right_not_sel_raw = 2131232623;
    public static final int ic_white_arrow_right_raw = 2131232624;
    public static final int left_nav_button_selector = 2131232954;
    public static final int mcam_circle_selected = 2131232981;
    public static final int popup_report = 2131233064;
    public static final int right_nav_button_selector = 2131233152;
    public static final int ripple_white_oval = 2131233157;
    public static final int transparent_60_circular = 2131233370;

    /**
     * The private constructor has an empty body and is the only constructor, so no instance can be
     * created from outside the class and every use goes through the static fields.
     */
    private R$drawable() {
    }
}

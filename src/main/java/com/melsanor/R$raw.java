/*
 * Declares fixed int identifiers for raw entries as compile-time constants, grouped into families
 * that share a prefix and differ by a locale or country suffix or by a trailing number. Callers
 * that pick an entry from a runtime value, such as a country code or a locale, must map that value
 * to one of these names themselves, since the class offers only fields. The suffix sets differ
 * between families, so one mapping cannot be reused blindly for all of them. The class keeps no
 * state and cannot be instantiated.
 */
package com.melsanor;

/**
 * All fields are constant variables, so their values are inlined into the classes that read them
 * and a change here needs those callers recompiled.
 */
public final class R$raw {
    /**
     * Values rise in declaration order, starting at 2131886080 here, with beep one higher at
     * 2131886081.
     */
    public static final int audio_end_tip = 2131886080;
    public static final int beep = 2131886081;
    /**
     * The city_ family uses only three suffixes, cn, jp and tw, at 2131886083 to 2131886085, so a
     * lookup by country must handle any other code on its own.
     */
    public static final int city_cn = 2131886083;
    public static final int city_jp = 2131886084;
    public static final int city_tw = 2131886085;
    /**
     * This family and the three after it share the same 18 two-letter suffixes in the same order,
     * ar through vi. Here they run consecutively from 2131886087 to 2131886104, so entry k of the
     * next family currently sits 18 higher: config_country_ar 2131886087 plus 18 gives
     * contact_group_number_ar 2131886105. Such arithmetic binds callers to these exact numbers,
     * while a name does not.
     */
    public static final int config_country_ar = 2131886087;
    public static final int config_country_cn = 2131886088;
    public static final int config_country_de = 2131886089;
    public static final int config_country_es = 2131886090;
    public static final int config_country_fr = 2131886091;
    public static final int config_country_he = 2131886092;
    public static final int config_country_id = 2131886093;
    public static final int config_country_it = 2131886094;
    public static final int config_country_jp = 2131886095;
    public static final int config_country_kr = 2131886096;
    public static final int config_country_nl = 2131886097;
    public static final int config_country_pt = 2131886098;
    public static final int config_country_ru = 2131886099;
    public static final int config_country_sv = 2131886100;
    public static final int config_country_th = 2131886101;
    public static final int config_country_tw = 2131886102;
    public static final int config_country_us = 2131886103;
    public static final int config_country_vi = 2131886104;
    /**
     * Second of the four matching families, 2131886105 to 2131886122, suffixes in the same order
     * as config_country_.
     */
    public static final int contact_group_number_ar = 2131886105;
    public static final int contact_group_number_cn = 2131886106;
    public static final int contact_group_number_de = 2131886107;
    public static final int contact_group_number_es = 2131886108;
    public static final int contact_group_number_fr = 2131886109;
    public static final int contact_group_number_he = 2131886110;
    public static final int contact_group_number_id = 2131886111;
    public static final int contact_group_number_it = 2131886112;
    public static final int contact_group_number_jp = 2131886113;
    public static final int contact_group_number_kr = 2131886114;
    public static final int contact_group_number_nl = 2131886115;
    public static final int contact_group_number_pt = 2131886116;
    public static final int contact_group_number_ru = 2131886117;
    public static final int contact_group_number_sv = 2131886118;
    public static final int contact_group_number_th = 2131886119;
    public static final int contact_group_number_tw = 2131886120;
    public static final int contact_group_number_us = 2131886121;
    public static final int contact_group_number_vi = 2131886122;
    /**
     * Third matching family, 2131886123 to 2131886140; contact_know_way_cn is 2131886124, one
     * above its ar entry as in the other families.
     */
    public static final int contact_know_way_ar = 2131886123;
    public static final int contact_know_way_cn = 2131886124;
    public static final int contact_know_way_de = 2131886125;
    public static final int contact_know_way_es = 2131886126;
    public static final int contact_know_way_fr = 2131886127;
    public static final int contact_know_way_he = 2131886128;
    public static final int contact_know_way_id = 2131886129;
    public static final int contact_know_way_it = 2131886130;
    public static final int contact_know_way_jp = 2131886131;
    public static final int contact_know_way_kr = 2131886132;
    public static final int contact_know_way_nl = 2131886133;
    public static final int contact_know_way_pt = 2131886134;
    public static final int contact_know_way_ru = 2131886135;
    public static final int contact_know_way_sv = 2131886136;
    public static final int contact_know_way_th = 2131886137;
    public static final int contact_know_way_tw = 2131886138;
    public static final int contact_know_way_us = 2131886139;
    public static final int contact_know_way_vi = 2131886140;
    /**
     * Fourth matching family, 2131886141 to 2131886158, ending with the vi suffix just before
     * country at 2131886159.
     */
    public static final int contact_month_count_ar = 2131886141;
    public static final int contact_month_count_cn = 2131886142;
    public static final int contact_month_count_de = 2131886143;
    public static final int contact_month_count_es = 2131886144;
    public static final int contact_month_count_fr = 2131886145;
    public static final int contact_month_count_he = 2131886146;
    public static final int contact_month_count_id = 2131886147;
    public static final int contact_month_count_it = 2131886148;
    public static final int contact_month_count_jp = 2131886149;
    public static final int contact_month_count_kr = 2131886150;
    public static final int contact_month_count_nl = 2131886151;
    public static final int contact_month_count_pt = 2131886152;
    public static final int contact_month_count_ru = 2131886153;
    public static final int contact_month_count_sv = 2131886154;
    public static final int contact_month_count_th = 2131886155;
    public static final int contact_month_count_tw = 2131886156;
    public static final int contact_month_count_us = 2131886157;
    public static final int contact_month_count_vi = 2131886158;
    public static final int country = 2131886159;
    /**
     * The eight numbered entries are consecutive, cover_infographic_1 at 2131886160 through
     * cover_infographic_8 at 2131886167; the number is part of the name and is counted from 1, not
     * 0.
     */
    public static final int cover_infographic_1 = 2131886160;
    public static final int cover_infographic_2 = 2131886161;
    public static final int cover_infographic_3 = 2131886162;
    public static final int cover_infographic_4 = 2131886163;
    public static final int cover_infographic_5 = 2131886164;
    public static final int cover_infographic_6 = 2131886165;
    public static final int cover_infographic_7 = 2131886166;
    public static final int cover_infographic_8 = 2131886167;
    public static final int di = 2131886169;
    public static final int ding = 2131886170;
    /**
     * The enroll_info_ family is keyed differently from the country families: by a language_region
     * pair such as de_de or ja_jp, then a number from 1 to 4. There are 15 pairs with four entries
     * each, 60 in all, running from 2131886171 to 2131886230.
     */
    public static final int enroll_info_de_de_1 = 2131886171;
    public static final int enroll_info_de_de_2 = 2131886172;
    public static final int enroll_info_de_de_3 = 2131886173;
    public static final int enroll_info_de_de_4 = 2131886174;
    /**
     * Within one pair the four entries are consecutive, here 2131886175 to 2131886178, and each
     * pair starts four above the one before it.
     */
    public static final int enroll_info_en_us_1 = 2131886175;
    public static final int enroll_info_en_us_2 = 2131886176;
    public static final int enroll_info_en_us_3 = 2131886177;
    public static final int enroll_info_en_us_4 = 2131886178;
    public static final int enroll_info_es_es_1 = 2131886179;
    public static final int enroll_info_es_es_2 = 2131886180;
    public static final int enroll_info_es_es_3 = 2131886181;
    public static final int enroll_info_es_es_4 = 2131886182;
    public static final int enroll_info_fr_fr_1 = 2131886183;
    public static final int enroll_info_fr_fr_2 = 2131886184;
    public static final int enroll_info_fr_fr_3 = 2131886185;
    public static final int enroll_info_fr_fr_4 = 2131886186;
    public static final int enroll_info_he_il_1 = 2131886187;
    public static final int enroll_info_he_il_2 = 2131886188;
    public static final int enroll_info_he_il_3 = 2131886189;
    public static final int enroll_info_he_il_4 = 2131886190;
    public static final int enroll_info_id_id_1 = 2131886191;
    public static final int enroll_info_id_id_2 = 2131886192;
    public static final int enroll_info_id_id_3 = 2131886193;
    public static final int enroll_info_id_id_4 = 2131886194;
    public static final int enroll_info_it_it_1 = 2131886195;
    public static final int enroll_info_it_it_2 = 2131886196;
    public static final int enroll_info_it_it_3 = 2131886197;
    public static final int enroll_info_it_it_4 = 2131886198;
    /**
     * Japanese is keyed ja_jp here, while the country families use jp, so a mapping built for one
     * family does not match the other.
     */
    public static final int enroll_info_ja_jp_1 = 2131886199;
    public static final int enroll_info_ja_jp_2 = 2131886200;
    public static final int enroll_info_ja_jp_3 = 2131886201;
    public static final int enroll_info_ja_jp_4 = 2131886202;
    public static final int enroll_info_ko_kr_1 = 2131886203;
    public static final int enroll_info_ko_kr_2 = 2131886204;
    public static final int enroll_info_ko_kr_3 = 2131886205;
    public static final int enroll_info_ko_kr_4 = 2131886206;
    public static final int enroll_info_pt_br_1 = 2131886207;
    public static final int enroll_info_pt_br_2 = 2131886208;
    public static final int enroll_info_pt_br_3 = 2131886209;
    public static final int enroll_info_pt_br_4 = 2131886210;
    public static final int enroll_info_ru_ru_1 = 2131886211;
    public static final int enroll_info_ru_ru_2 = 2131886212;
    public static final int enroll_info_ru_ru_3 = 2131886213;
    public static final int enroll_info_ru_ru_4 = 2131886214;
    public static final int enroll_info_th_th_1 = 2131886215;
    public static final int enroll_info_th_th_2 = 2131886216;
    public static final int enroll_info_th_th_3 = 2131886217;
    public static final int enroll_info_th_th_4 = 2131886218;
    public static final int enroll_info_vi_vn_1 = 2131886219;
    public static final int enroll_info_vi_vn_2 = 2131886220;
    public static final int enroll_info_vi_vn_3 = 2131886221;
    public static final int enroll_info_vi_vn_4 = 2131886222;
    /**
     * Chinese has two pairs, zh_cn and zh_tw, which tell apart entries that the country families
     * split as cn and tw.
     */
    public static final int enroll_info_zh_cn_1 = 2131886223;
    public static final int enroll_info_zh_cn_2 = 2131886224;
    public static final int enroll_info_zh_cn_3 = 2131886225;
    public static final int enroll_info_zh_cn_4 = 2131886226;
    public static final int enroll_info_zh_tw_1 = 2131886227;
    public static final int enroll_info_zh_tw_2 = 2131886228;
    public static final int enroll_info_zh_tw_3 = 2131886229;
    public static final int enroll_info_zh_tw_4 = 2131886230;
    /**
     * This family has 15 suffixes, 2131886232 to 2131886246: it has no ar, nl or sv entry, and it
     * ends with vn where the country families use vi. Code that selects an entry here by country
     * code needs its own handling for those cases.
     */
    public static final int group_edit_course_type_cn = 2131886232;
    public static final int group_edit_course_type_de = 2131886233;
    public static final int group_edit_course_type_es = 2131886234;
    public static final int group_edit_course_type_fr = 2131886235;
    public static final int group_edit_course_type_he = 2131886236;
    public static final int group_edit_course_type_id = 2131886237;
    public static final int group_edit_course_type_it = 2131886238;
    public static final int group_edit_course_type_jp = 2131886239;
    public static final int group_edit_course_type_kr = 2131886240;
    public static final int group_edit_course_type_pt = 2131886241;
    public static final int group_edit_course_type_ru = 2131886242;
    public static final int group_edit_course_type_th = 2131886243;
    public static final int group_edit_course_type_tw = 2131886244;
    public static final int group_edit_course_type_us = 2131886245;
    public static final int group_edit_course_type_vn = 2131886246;
    /**
     * The value jumps from 2131886246 to 2131886275 here, so nothing after the previous family can
     * be reached by counting on from it.
     */
    public static final int user_scene = 2131886275;
    public static final int view_show_config = 2131886276;

    /**
     * The private constructor stops instantiation, leaving the static constants as the class's
     * only members in use.
     */
    private R$raw() {
    }
}

package com.melsanor.componentservice;

public final class R {
    private R() {}

    public static final class string {
        public static final int signature_error = 2131955149;
        public static final int create = 2131952647;
        public static final int learning_flow = 2131953823;
        public static final int my_circles = 2131954389;
        public static final int tiny_create_title = 2131955340;
        public static final int learning_circle = 2131953818;
        public static final int today_selected = 2131955467;
        public static final int mine = 2131954267;
        public static final int member = 2131954124;
        public static final int interest_recommendation = 2131953780;
        public static final int more_one_hundred_thousand = 2131954282;
        public static final int footer_empty_public = 2131953254;
        public static final int public_hint_empty = 2131954678;
        public static final int footer_loading_public = 2131953255;
        public static final int public_hint_load_error = 2131954679;
        public static final int listview_hint_more_data_message = 2131953857;
        public static final int listview_more_data_message = 2131953858;
        public static final int homework_hint_video_end = 2131953580;
        public static final int homework_hint_video_start = 2131953582;
        public static final int refresh = 2131954767;
        public static final int last_update = 2131953803;
        public static final int footer_normal_public = 2131953257;
        public static final int close_normal = 2131952465;
        public static final int close_normal_disable = 2131952466;
        public static final int homepage_link_look = 2131953456;
        public static final int open_third_app_failure = 2131954494;
        public static final int dialog_title_open_third_app = 2131952867;

        private string() {}
    }

    public static final class dimen {
        public static final int dp5 = 2131165501;
        public static final int dp3 = 2131165498;
        public static final int dp10 = 2131165488;
        public static final int dp100 = 2131165489;
        public static final int dp108_5 = 2131165490;
        public static final int dp108_75 = 2131165491;
        public static final int dp6 = 2131165502;
        public static final int dp12 = 2131165492;
        public static final int dp8 = 2131165504;
        public static final int dp145 = 2131165493;
        public static final int dp18_5 = 2131165494;
        public static final int dp2 = 2131165495;
        public static final int dp4 = 2131165500;
        public static final int dp68 = 2131165503;
        public static final int homepage_spacing_hh_horizontal = 2131165612;
        public static final int dp34 = 2131165499;
        public static final int dp24 = 2131165496;
        public static final int dp2_5 = 2131165497;

        private dimen() {}
    }

    public static final class drawable {
        public static final int abc_list_selector_background_transition_holo_dark = 2131230925;
        public static final int default_logo = 2131231223;
        public static final int icon_avatar = 2131232659;
        public static final int red_dot = 2131233130;
        public static final int lc_banner_default_image = 2131232950;
        public static final int icon_more = 2131232741;
        public static final int icon_more_raw = 2131232742;
        public static final int image_default = 2131232922;
        public static final int see_more_icon = 2131233160;
        public static final int shape_disable = 2131233189;
        public static final int ic_record_again_raw = 2131232423;
        public static final int ic_record_again = 2131232422;
        public static final int ic_chat_enter_room_failure_panda = 2131231803;
        public static final int ic_back = 2131231751;
        public static final int ic_back_raw = 2131231754;
        public static final int shape_primary_normal = 2131233249;
        public static final int icon_card_share_raw = 2131232668;
        public static final int icon_card_share = 2131232667;
        public static final int icon_will = 2131232921;
        public static final int empty_msg_reply_icon_raw = 2131231409;
        public static final int drawable_primary = 2131231316;
        public static final int empty_msg_reply_icon = 2131231408;
        public static final int icon_home_learn_history = 2131232716;
        public static final int icon_home_privilege = 2131232720;
        public static final int icon_home_rank = 2131232721;
        public static final int icon_home_course_enroll = 2131232713;
        public static final int icon_home_learn_chat = 2131232715;
        public static final int icon_home_learn_notes_raw = 2131232718;
        public static final int icon_home_learn_notes = 2131232717;
        public static final int icon_home_personal = 2131232719;
        public static final int icon_home_learn_ask = 2131232714;
        public static final int icon_home_classify = 2131232711;
        public static final int icon_home_clazz = 2131232712;
        public static final int drawable_accent = 2131231247;
        public static final int button_black_radius = 2131231153;
        public static final int button_yellow_radius = 2131231162;
        public static final int homepage_ic_toolbar_more_hh = 2131231585;
        public static final int ic_home_search = 2131232025;
        public static final int ic_home_sort = 2131232026;
        public static final int ic_network_error = 2131232319;
        public static final int ic_network_error_raw = 2131232320;
        public static final int ic_toolbar_more_hh = 2131232546;
        public static final int bg_solid_brandnormal_stroke_brandlight = 2131231112;
        public static final int ic_toolbar_back_white = 2131232535;
        public static final int ic_toolbar_back_white_raw = 2131232536;
        public static final int bg_home_bottom_list_empty = 2131231057;
        public static final int ic_toolbar_scan_hh = 2131232549;
        public static final int ic_homework_checkbox_off = 2131232036;
        public static final int shape_home_tab_sort_shadow = 2131233221;
        public static final int shape_blue_right_pressed = 2131233172;
        public static final int shape_blue_right_normal = 2131233171;
        public static final int drawable_blue_right = 2131231265;
        public static final int shape_rect_corner3_text1 = 2131233252;
        public static final int shape_rect_corner_white = 2131233254;
        public static final int ic_homework_checkbox_on = 2131232037;
        public static final int drawable_bottom_button_left = 2131231266;
        public static final int drawable_divider_vertical_dp16 = 2131231286;
        public static final int drawable_progressbar_yellow= 2131231322;

        private drawable() {}
    }

    public static final class color {
        public static final int color_F7F7F7 = 2131099785;
        public static final int light_black = 2131100188;

        private color() {}
    }

    public static final class style {
        public static final int TextShadow = 2132017912;
        public static final int TextHint = 2132017905;
        public static final int TextPrimary = 2132017910;
        public static final int TextHint_Title_Bottom = 2132017907;
        public static final int TextHint_Title_required = 2132017908;
        public static final int TextEdit = 2132017904;
        public static final int TextHint_Title = 2132017906;

        private style() {}
    }

    public static final class ViewIds {
        public static final int root = 2131367440;
        public static final int recyclerView = 2131367166;
        public static final int l_list_root = 2131365070;
        public static final int iv_back = 2131364805;
        public static final int refreshLayout = 2131367178;
        public static final int tv_error = 2131368809;
        public static final int vs_empty = 2131370557;
        public static final int vs_error = 2131370558;
        public static final int tv_copy = 2131368706;
        public static final int main_layout = 2131365738;

        private ViewIds() {}
    }

    public static final class layout {
        public static final int activity_error = 2131558489;
        public static final int fragment_list_with_abnormal_page = 2131559064;

        private layout() {}
    }
}

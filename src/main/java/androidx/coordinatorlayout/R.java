package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int alpha = 2130968668;
        public static final int coordinatorLayoutStyle = 2130969055;
        public static final int font = 2130969344;
        public static final int fontProviderAuthority = 2130969347;
        public static final int fontProviderCerts = 2130969348;
        public static final int fontProviderFetchStrategy = 2130969350;
        public static final int fontProviderFetchTimeout = 2130969351;
        public static final int fontProviderPackage = 2130969352;
        public static final int fontProviderQuery = 2130969353;
        public static final int fontStyle = 2130969355;
        public static final int fontVariationSettings = 2130969356;
        public static final int fontWeight = 2130969357;
        public static final int keylines = 2130969517;
        public static final int layout_anchor = 2130969531;
        public static final int layout_anchorGravity = 2130969532;
        public static final int layout_behavior = 2130969533;
        public static final int layout_dodgeInsetEdges = 2130969582;
        public static final int layout_insetEdge = 2130969595;
        public static final int layout_keyline = 2130969596;
        public static final int statusBarBackground = 2130970296;
        public static final int ttcIndex = 2130970540;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100855;
        public static final int notification_icon_bg_color = 2131100856;
        public static final int ripple_material_light = 2131100889;
        public static final int secondary_text_default_material_light = 2131100891;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165303;
        public static final int compat_button_inset_vertical_material = 2131165304;
        public static final int compat_button_padding_horizontal_material = 2131165305;
        public static final int compat_button_padding_vertical_material = 2131165306;
        public static final int compat_control_corner_material = 2131165307;
        public static final int compat_notification_large_icon_max_height = 2131165308;
        public static final int compat_notification_large_icon_max_width = 2131165309;
        public static final int notification_action_icon_size = 2131166366;
        public static final int notification_action_text_size = 2131166367;
        public static final int notification_big_circle_margin = 2131166368;
        public static final int notification_content_margin_start = 2131166369;
        public static final int notification_large_icon_height = 2131166370;
        public static final int notification_large_icon_width = 2131166371;
        public static final int notification_main_column_padding_top = 2131166372;
        public static final int notification_media_narrow_margin = 2131166373;
        public static final int notification_right_icon_size = 2131166374;
        public static final int notification_right_side_padding_top = 2131166375;
        public static final int notification_small_icon_background_padding = 2131166376;
        public static final int notification_small_icon_size_as_large = 2131166377;
        public static final int notification_subtext_size = 2131166378;
        public static final int notification_top_pad = 2131166379;
        public static final int notification_top_pad_large_text = 2131166380;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131233039;
        public static final int notification_bg = 2131233040;
        public static final int notification_bg_low = 2131233041;
        public static final int notification_bg_low_normal = 2131233042;
        public static final int notification_bg_low_pressed = 2131233043;
        public static final int notification_bg_normal = 2131233044;
        public static final int notification_bg_normal_pressed = 2131233045;
        public static final int notification_icon_background = 2131233046;
        public static final int notification_template_icon_bg = 2131233048;
        public static final int notification_template_icon_low_bg = 2131233049;
        public static final int notification_tile_bg = 2131233050;
        public static final int notify_panel_notification_icon_bg = 2131233051;
    }

    public static final class id {
        private id() {}

        public static final int accessibility_action_clickable_span = 2131361866;
        public static final int accessibility_custom_action_0 = 2131361867;
        public static final int accessibility_custom_action_1 = 2131361868;
        public static final int accessibility_custom_action_10 = 2131361869;
        public static final int accessibility_custom_action_11 = 2131361870;
        public static final int accessibility_custom_action_12 = 2131361871;
        public static final int accessibility_custom_action_13 = 2131361872;
        public static final int accessibility_custom_action_14 = 2131361873;
        public static final int accessibility_custom_action_15 = 2131361874;
        public static final int accessibility_custom_action_16 = 2131361875;
        public static final int accessibility_custom_action_17 = 2131361876;
        public static final int accessibility_custom_action_18 = 2131361877;
        public static final int accessibility_custom_action_19 = 2131361878;
        public static final int accessibility_custom_action_2 = 2131361879;
        public static final int accessibility_custom_action_20 = 2131361880;
        public static final int accessibility_custom_action_21 = 2131361881;
        public static final int accessibility_custom_action_22 = 2131361882;
        public static final int accessibility_custom_action_23 = 2131361883;
        public static final int accessibility_custom_action_24 = 2131361884;
        public static final int accessibility_custom_action_25 = 2131361885;
        public static final int accessibility_custom_action_26 = 2131361886;
        public static final int accessibility_custom_action_27 = 2131361887;
        public static final int accessibility_custom_action_28 = 2131361888;
        public static final int accessibility_custom_action_29 = 2131361889;
        public static final int accessibility_custom_action_3 = 2131361890;
        public static final int accessibility_custom_action_30 = 2131361891;
        public static final int accessibility_custom_action_31 = 2131361892;
        public static final int accessibility_custom_action_4 = 2131361893;
        public static final int accessibility_custom_action_5 = 2131361894;
        public static final int accessibility_custom_action_6 = 2131361895;
        public static final int accessibility_custom_action_7 = 2131361896;
        public static final int accessibility_custom_action_8 = 2131361897;
        public static final int accessibility_custom_action_9 = 2131361898;
        public static final int action_container = 2131361943;
        public static final int action_divider = 2131361945;
        public static final int action_image = 2131361946;
        public static final int action_text = 2131361954;
        public static final int actions = 2131361956;
        public static final int async = 2131362135;
        public static final int blocking = 2131362248;
        public static final int bottom = 2131362257;
        public static final int chronometer = 2131363106;
        public static final int dialog_button = 2131363401;
        public static final int end = 2131363695;
        public static final int forever = 2131364045;
        public static final int icon = 2131364306;
        public static final int icon_group = 2131364317;
        public static final int info = 2131364647;
        public static final int italic = 2131364703;
        public static final int left = 2131365182;
        public static final int line1 = 2131365205;
        public static final int line3 = 2131365207;
        public static final int none = 2131366055;
        public static final int normal = 2131366056;
        public static final int notification_background = 2131366075;
        public static final int notification_main_column = 2131366080;
        public static final int notification_main_column_container = 2131366081;
        public static final int right = 2131367239;
        public static final int right_icon = 2131367255;
        public static final int right_side = 2131367260;
        public static final int start = 2131367910;
        public static final int tag_accessibility_actions = 2131368115;
        public static final int tag_accessibility_clickable_spans = 2131368116;
        public static final int tag_accessibility_heading = 2131368117;
        public static final int tag_accessibility_pane_title = 2131368118;
        public static final int tag_screen_reader_focusable = 2131368125;
        public static final int tag_transition_group = 2131368128;
        public static final int tag_unhandled_key_event_manager = 2131368129;
        public static final int tag_unhandled_key_listeners = 2131368130;
        public static final int text = 2131368161;
        public static final int text2 = 2131368162;
        public static final int time = 2131368220;
        public static final int title = 2131368283;
        public static final int top = 2131368339;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427406;
    }

    public static final class layout {
        private layout() {}

        public static final int custom_dialog = 2131558945;
        public static final int notification_action = 2131559540;
        public static final int notification_action_tombstone = 2131559541;
        public static final int notification_template_custom_big = 2131559548;
        public static final int notification_template_icon_group = 2131559549;
        public static final int notification_template_part_chronometer = 2131559553;
        public static final int notification_template_part_time = 2131559554;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131955200;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2132017818;
        public static final int TextAppearance_Compat_Notification_Info = 2132017819;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017821;
        public static final int TextAppearance_Compat_Notification_Time = 2132017824;
        public static final int TextAppearance_Compat_Notification_Title = 2132017826;
        public static final int Widget_Compat_NotificationActionContainer = 2132018371;
        public static final int Widget_Compat_NotificationActionText = 2132018372;
        public static final int Widget_Support_CoordinatorLayout = 2132018689;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorStateListItem = {
            16843173, 16843551, 16844359, 2130968668, 2130969518
        };

        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;

        public static final int[] CoordinatorLayout = {
            2130969517, 2130970296
        };

        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] CoordinatorLayout_Layout = {
            16842931, 2130969531, 2130969532, 2130969533, 2130969582,
            2130969595, 2130969596
        };

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int[] FontFamily = {
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969344, 2130969355,
            2130969356, 2130969357, 2130970540
        };

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int[] GradientColor = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051
        };

        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        public static final int[] GradientColorItem = {
            16843173, 16844052
        };

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
    }
}

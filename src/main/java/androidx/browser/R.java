package androidx.browser;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int browser_actions_bg_grey = 2131099767;
        public static final int browser_actions_divider_color = 2131099768;
        public static final int browser_actions_text_color = 2131099769;
        public static final int browser_actions_title_color = 2131099770;
    }

    public static final class dimen {
        private dimen() {}

        public static final int browser_actions_context_menu_max_width = 2131165286;
        public static final int browser_actions_context_menu_min_padding = 2131165287;
    }

    public static final class id {
        private id() {}

        public static final int browser_actions_header_text = 2131362282;
        public static final int browser_actions_menu_item_icon = 2131362283;
        public static final int browser_actions_menu_item_text = 2131362284;
        public static final int browser_actions_menu_items = 2131362285;
        public static final int browser_actions_menu_view = 2131362286;
    }

    public static final class layout {
        private layout() {}

        public static final int browser_actions_context_menu_page = 2131558909;
        public static final int browser_actions_context_menu_row = 2131558910;
    }

    public static final class string {
        private string() {}

        public static final int copy_toast_msg = 2131952576;
        public static final int fallback_menu_item_copy_link = 2131953219;
        public static final int fallback_menu_item_open_in_browser = 2131953220;
        public static final int fallback_menu_item_share_link = 2131953221;
    }

    public static final class xml {
        private xml() {}

        public static final int image_share_filepaths = 2132148226;
    }
}

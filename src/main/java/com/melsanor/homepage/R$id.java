/*
 * Gives named int identifiers: thirty-seven blank finals assigned in the static block and six
 * declared compile-time constants that Java inlines into callers. Every value differs from every
 * other, so each name matches exactly one id.
 */
package com.melsanor.homepage;

public final class R$id {
    /**
     * Blank final set in the static block; since it is not a constant expression, a switch over
     * these ids cannot use it as a case label and must fall back to if-else comparisons.
     */
    public static final int avatar_layout;

    public static final int categoryRv;

    public static final int divider;

    public static final int flexboxLayout;

    public static final int home_list_view_container;

    public static final int indicator;

    public static final int iv_expand;

    public static final int iv_rank;

    public static final int iv_type;

    public static final int iv_url;

    public static final int l_unread_count;

    public static final int ll_empty;

    public static final int ll_title;

    public static final int public_hint_empty;

    public static final int public_hint_empty_tv;

    public static final int public_swipe;

    public static final int recyclerView;

    public static final int tabLayout;

    public static final int tv_content;

    public static final int tv_dislike_count;

    public static final int tv_follow;

    public static final int tv_group;

    public static final int tv_group_circle_count;

    public static final int tv_learning_progress;

    public static final int tv_like_count;

    public static final int tv_member_count;

    public static final int tv_name;

    public static final int tv_participate_count;

    public static final int tv_reply_count;

    public static final int tv_statistics;

    public static final int tv_student_count;

    public static final int tv_subject_count;

    public static final int tv_time;

    public static final int tv_title;

    public static final int tv_unread_count;

    public static final int tv_update_time;

    public static final int tv_watch_all;

    /**
     * Declared constants like this one may appear as case labels; their values are copied into
     * callers when those compile.
     */
    public static final int bannerLayout = 2131362206;

    /**
     * Adjacent values (2131363684 here, 2131363685 next) belong to separate names, so code must
     * compare against each field rather than step from one to the other.
     */
    public static final int empty_study_recommend_sub_text = 2131363684;

    public static final int empty_study_recommend_text = 2131363685;

    public static final int l_root = 2131365081;

    public static final int list_item = 2131365260;

    public static final int tv_content_arrow = 2131368697;

    static {
        // Runs once at class initialization; another class reading any of these fields triggers it
        // first.
        avatar_layout = 2131362185;
        categoryRv = 2131362871;
        divider = 2131363448;
        flexboxLayout = 2131364013;
        home_list_view_container = 2131364241;
        indicator = 2131364601;
        iv_expand = 2131364867;
        iv_rank = 2131364973;
        iv_type = 2131365007;
        iv_url = 2131365013;
        l_unread_count = 2131365090;
        ll_empty = 2131365447;
        ll_title = 2131365668;
        public_hint_empty = 2131367060;
        public_hint_empty_tv = 2131367061;
        public_swipe = 2131367064;
        recyclerView = 2131367166;
        tabLayout = 2131368097;
        // tv_content here (2131368693) and the declared tv_content_arrow (2131368697) are
        // different ids, so matching on one never matches the other.
        tv_content = 2131368693;
        tv_dislike_count = 2131368758;
        tv_follow = 2131368840;
        tv_group = 2131368877;
        tv_group_circle_count = 2131368878;
        tv_learning_progress = 2131368990;
        tv_like_count = 2131369007;
        tv_member_count = 2131369050;
        tv_name = 2131369085;
        tv_participate_count = 2131369122;
        tv_reply_count = 2131369231;
        tv_statistics = 2131369329;
        tv_student_count = 2131369333;
        tv_subject_count = 2131369350;
        tv_time = 2131369402;
        tv_title = 2131369415;
        tv_unread_count = 2131369464;
        tv_update_time = 2131369466;
        tv_watch_all = 2131369493;
    }

    private R$id() {
    }
}

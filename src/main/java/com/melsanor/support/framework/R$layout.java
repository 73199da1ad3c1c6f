/*
 * Named integer identifiers for seven layout resources, among them an activity fragment host, list
 * and tabs fragments, header and footer views and an empty list view.
 */
package com.melsanor.support.framework;

public final class R$layout {
    public static final int activity_fragment = 2131558501;
    public static final int custom_view_foot = 2131558957;
    public static final int custom_view_foot_slide = 2131558958;
    public static final int custom_view_head = 2131558959;
    public static final int empty_view_listview = 2131559010;
    public static final int fragment_list = 2131559063;
    public static final int fragment_tabs = 2131559113;

    private R$layout() {
    }
}

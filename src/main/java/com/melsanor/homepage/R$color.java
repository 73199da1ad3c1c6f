/*
 * Two compile-time int constants, which Java inlines into any caller.
 */
package com.melsanor.homepage;

public final class R$color {
    public static final int selector_btn_follow = 2131100894;

    public static final int selector_group_categories = 2131100899;

    private R$color() {
    }
}

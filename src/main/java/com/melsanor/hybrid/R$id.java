package com.melsanor.hybrid;

/**
 * Holds fixed integer identifiers for named views, which code refers to by field name; the private
 * constructor blocks instantiation.
 */
public final class R$id {
    public static final int input_password = 2131364665;

    public static final int input_username = 2131364666;

    public static final int tv_cancel = 2131368649;

    public static final int tv_submit = 2131369354;

    public static final int tv_title = 2131369415;

    private R$id() {
    }
}

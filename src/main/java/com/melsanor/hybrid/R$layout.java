package com.melsanor.hybrid;

/**
 * Holds a fixed integer layout identifier referenced by field name; the private constructor blocks
 * instantiation.
 */
public final class R$layout {
    public static final int dialog_http_auth_request = 2131558992;

    private R$layout() {
    }
}

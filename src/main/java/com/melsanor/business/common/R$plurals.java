/*
 * Holds three int identifiers for plural resources: character, page and text_countdown.
 */
package com.melsanor.business.common;

public final class R$plurals {
    public static final int character = 2131820555;
    public static final int page = 2131820640;
    public static final int text_countdown = 2131820665;

    private R$plurals() {
    }
}

/*
 * Holds the generated Android resource ID of the raw resource credential.
 */
package com.melsanor.support.audio_text;

public final class R$raw {
    public static final int credential = 2131886168;

    private R$raw() {
    }
}

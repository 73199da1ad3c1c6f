/*
 * Holds the generated Android resource ID of the view tag glide_tag_id.
 */
package com.melsanor.support.auth;

public final class R$id {
    public static final int glide_tag_id = 2131364106;

    private R$id() {
    }
}

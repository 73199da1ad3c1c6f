/*
 * Holds the generated Android resource ID of the string resource_has_upload.
 */
package com.melsanor.support.auth;

public final class R$string {
    public static final int resource_has_upload = 2131954825;

    private R$string() {
    }
}

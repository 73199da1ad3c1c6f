/*
 * Holds integer resource ids for share outcome messages: cancelled, failed, app not installed and
 * succeeded.
 */
package com.melsanor.componentservice;

public final class R$string {
    public static final int share_cancel = 2131955065;
    public static final int share_failure = 2131955086;
    public static final int share_not_install = 2131955095;
    public static final int share_success = 2131955116;

    private R$string() {
    }
}

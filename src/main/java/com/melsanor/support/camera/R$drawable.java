/*
 * Holds the generated Android resource ID of the drawable video_focus.
 */
package com.melsanor.support.camera;

public final class R$drawable {
    public static final int video_focus = 2131233398;

    private R$drawable() {
    }
}

package com.melsanor.activity.live.live;

import com.melsanor.bean.LiveLib;

/**
 * The live screen's side of the message panel: messages typed by the user go out through it, and
 * a tap on the current link asks it to open that content.
 */
public interface LiveLibListener {
    /**
     * Sends a message of the given type to the live room.
     */
    void onError(String msg, int type);

    void onLibSelected(LiveLib lib);
}

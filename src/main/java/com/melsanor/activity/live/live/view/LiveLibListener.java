/*
 * Declares a single callback through which a changed LiveLib bean is passed to a listener.
 */
package com.melsanor.activity.live.live.view;

import com.melsanor.bean.LiveLib;

public interface LiveLibListener {
    void onLiveLibChanged(LiveLib bean);
}

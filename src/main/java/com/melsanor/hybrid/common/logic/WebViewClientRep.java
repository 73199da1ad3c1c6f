/*
 * Callbacks the bridge client logic uses for URL-change notification and for the default
 * URL-loading decision.
 */
package com.melsanor.hybrid.common.logic;

import android.view.View;

public interface WebViewClientRep {

    /**
     * client onUrlChange
     */
    void onUrlChange(String url);

    /**
     * 真正的 shouldOverrideUrlLoading 方法
     */
    boolean super_shouldOverrideUrlLoading(View view, String url);
}

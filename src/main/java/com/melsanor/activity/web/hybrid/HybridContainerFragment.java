package com.melsanor.activity.web.hybrid;

/**
 * A fragment that hosts a hybrid page.
 */
public interface HybridContainerFragment {
    void reloadWebView();
}

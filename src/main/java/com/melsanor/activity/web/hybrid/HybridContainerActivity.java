package com.melsanor.activity.web.hybrid;

import androidx.annotation.NonNull;

import app.hybrid.HybridClientDelegator;

/**
 * An activity that hosts a hybrid page and wants to register its own handlers once the page's
 * client is bound.
 */
public interface HybridContainerActivity {
    void onWebViewReady(@NonNull HybridClientDelegator wrapper);
}

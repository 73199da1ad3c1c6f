/*
 * Implements ViewBinding for one layout by holding its root view and returning it from getRoot
 * typed as FrameLayout.
 */
package com.melsanor.business.common.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MivoViaCommonTemplateLayoutBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

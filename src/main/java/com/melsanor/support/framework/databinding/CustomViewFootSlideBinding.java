/*
 * Binding for a slide-footer layout rooted in a LinearLayout; getRoot returns the stored rootView
 * for ViewBinding.
 */
package com.melsanor.support.framework.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomViewFootSlideBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

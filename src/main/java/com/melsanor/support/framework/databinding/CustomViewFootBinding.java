/*
 * Binding for a layout rooted in a RelativeLayout; getRoot returns the stored rootView, as the
 * ViewBinding interface requires.
 */
package com.melsanor.support.framework.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomViewFootBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Binding for an empty-list layout rooted in a RelativeLayout; getRoot returns the stored rootView
 * for ViewBinding.
 */
package com.melsanor.support.framework.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyViewListviewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

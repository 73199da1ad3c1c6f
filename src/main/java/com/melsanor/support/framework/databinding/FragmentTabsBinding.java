/*
 * Binding whose root is a CoordinatorLayout; getRoot returns the stored rootView, fulfilling the
 * ViewBinding interface contract.
 */
package com.melsanor.support.framework.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentTabsBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootView;

    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}

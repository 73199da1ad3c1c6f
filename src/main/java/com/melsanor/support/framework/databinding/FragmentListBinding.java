/*
 * Binding whose root view is a MultiRecyclerLayout; getRoot returns the stored rootView to satisfy
 * the ViewBinding interface.
 */
package com.melsanor.support.framework.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melsanor.business.widget.recycle.MultiRecyclerLayout;

public final class FragmentListBinding implements ViewBinding {
    @NonNull
    private MultiRecyclerLayout rootView;

    @NonNull
    public MultiRecyclerLayout getRoot() {
        return this.rootView;
    }
}

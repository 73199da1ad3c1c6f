/*
 * Implements ViewBinding for one layout by keeping its root view in a private field and returning
 * it, typed as ConstraintLayout, from getRoot.
 */
package com.melsanor.business.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyItemWithActionBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

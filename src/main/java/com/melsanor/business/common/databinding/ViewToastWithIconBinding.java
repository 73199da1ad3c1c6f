/*
 * Implements ViewBinding by keeping the layout's root view and returning it from getRoot as a
 * LinearLayout.
 */
package com.melsanor.business.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewToastWithIconBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

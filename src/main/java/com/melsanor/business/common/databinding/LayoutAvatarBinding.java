/*
 * Implements ViewBinding by storing the layout's root and returning it from getRoot typed as
 * RelativeLayout.
 */
package com.melsanor.business.common.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAvatarBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Implements ViewBinding; getRoot returns the stored root, declared as a general View rather than
 * a layout subclass.
 */
package com.melsanor.business.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MivoViaBottomBusinessLayoutBinding implements ViewBinding {

    @NonNull
    private View rootView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

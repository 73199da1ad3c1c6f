/*
 * Implements ViewBinding for one layout, returning its stored root View from getRoot.
 */
package com.melsanor.business.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MivoViaTopLayoutBinding implements ViewBinding {

    @NonNull
    private View rootView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

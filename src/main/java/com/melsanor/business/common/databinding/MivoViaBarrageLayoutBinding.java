/*
 * Implements ViewBinding with a root typed only as a plain View, returned unchanged by getRoot.
 */
package com.melsanor.business.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MivoViaBarrageLayoutBinding implements ViewBinding {

    @NonNull
    private View rootView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

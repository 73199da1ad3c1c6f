/*
 * Implements ViewBinding; the private root field, typed as View, is what getRoot hands back.
 */
package com.melsanor.business.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MivoViaMediaTemplateLayoutBinding implements ViewBinding {

    @NonNull
    private View rootView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

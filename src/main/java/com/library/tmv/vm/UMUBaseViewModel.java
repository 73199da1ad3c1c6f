package com.library.tmv.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * View model of a {@link UMUDataBindingActivity}; mView is that screen.
 */
public class UMUBaseViewModel<V> extends AndroidViewModel {
    protected final V mView;

    @SuppressWarnings("unchecked")
    public UMUBaseViewModel(@NonNull Application application, UMUDataBindingActivity activity) {
        super(application);
        this.mView = (V) activity;
    }
}

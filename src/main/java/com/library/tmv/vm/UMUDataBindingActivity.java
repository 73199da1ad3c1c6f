package com.library.tmv.vm;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.library.base.BaseActivity;

/**
 * A screen whose layout is bound through a data binding and driven by a view model; both are made
 * in onCreate, the view model before the layout is set.
 */
public abstract class UMUDataBindingActivity<B extends ViewDataBinding, VM extends UMUBaseViewModel<?>> extends BaseActivity {
    protected B binding;
    protected VM viewModel;

    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    protected abstract B createBinding(@NonNull View root);

    @NonNull
    protected abstract VM createViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        binding = createBinding(root);
        setContentView(root);
    }
}

package com.melsanor.activity.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseFragment;
import com.melsanor.R;

/**
 * Base of the main screen's tab pages: each names its layout through {@link #getLayoutId()}.
 * A page whose layout holds a toolbar (R.id.toolbar) makes it the host's action bar; appBarLayout is
 * the bar around it (R.id.appBarLayout) where the layout has one.
 */
public abstract class MainFragment extends BaseFragment {
    protected View rootView;
    protected Toolbar toolbar;
    protected View appBarLayout;
    protected ActionBar actionBar;

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        AppCompatActivity host = (AppCompatActivity) requireActivity();
        if (toolbar != null) {
            host.setSupportActionBar(toolbar);
            setHasOptionsMenu(true);
        }
        actionBar = host.getSupportActionBar();
        return rootView;
    }

    protected void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}

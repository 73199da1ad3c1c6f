/*
 * Builds on the base fragment container, optionally adds a toolbar above the content, and shows
 * the subclass's fragment once. The title comes from getPageTitle, which defaults to getTitleText,
 * null unless overridden.
 */
package com.melsanor.business.common.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseFragment;
import com.melsanor.base.BaseFragmentContainerActivity;

/**
 * 标题栏 + 单个 Fragment 的页面；子类给出 Fragment 和标题
 */
public abstract class SingleFragmentWithTitleActivity extends BaseFragmentContainerActivity {

    public abstract BaseFragment createFragment();

    protected boolean shouldShowTitle() {
        return true;
    }

    protected String getTitleText() {
        return null;
    }

    protected String getPageTitle() {
        return getTitleText();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because rootLayout is created in the base onCreate.
        super.onCreate(savedInstanceState);
        if (shouldShowTitle()) {
            Toolbar toolbar = new Toolbar(this);
            // Index 0 places the toolbar above the fragment container.
            rootLayout.addView(toolbar, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            setTitle(getPageTitle());
        }
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on first creation; it is not on the back stack, so popFragment finishes the
        // page.
        if (savedInstanceState == null) {
            addFragmentWithAnimation(createFragment(), false);
        }
    }
}

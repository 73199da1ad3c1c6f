/*
 * Tabbed page pairing a ViewPager with a TabLayout under its own inner toolbar. initView sets up
 * the toolbar and hides the host activity's app bar, then finds the tab and pager views. It sets
 * the adapter from createPagerAdapter and links the tabs to the pager. Subclasses supply the pager
 * adapter and may override the layout id and the toolbar title.
 */
package com.melsanor.business.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.melsanor.support.framework.R;

public abstract class XBaseTabsFragment extends BaseFragment {

    /**
     * Protected so subclasses can read or change the current page.
     */
    protected ViewPager viewPager;
    private TabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by an override of getLayoutId must still contain the tabLayout,
        // viewPager and inner_appbar ids used by initView.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // The base setup runs before the toolbar and tab views are wired.
        super.initView(root, savedInstanceState);
        initToolbar(root);
        coordinatorLayout = root.findViewById(com.melsanor.foundation.framework.R.id.public_coordinator);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Linked after setAdapter so TabLayout builds its tabs from the adapter's pages and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initToolbar(@NonNull View root) {
        // The window's root view is searched so the activity's own app bar outside this fragment
        // can be found and hidden.
        ViewGroup parent = (ViewGroup) root.getRootView();
        AppBarLayout mainAppBar = parent.findViewById(com.melsanor.support.ui.R.id.appBarLayout);
        if (mainAppBar != null) {
            mainAppBar.setVisibility(View.GONE);
        }
        Toolbar toolbar = root.findViewById(R.id.inner_toolbar);
        // The inner toolbar is optional, but when present the host activity must be a BaseActivity
        // or the cast throws.
        if (toolbar != null) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // Uses getTitle, which defaults to an empty string.
                actionBar.setTitle(getTitle());
            }
        }
        // No null check here: the layout must include inner_appbar as a direct child of a
        // CoordinatorLayout for the cast below to work.
        AppBarLayout innerAppBar = root.findViewById(R.id.inner_appbar);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) innerAppBar.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        // Returning true from canDrag lets the app bar be dragged directly by touch.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        params.setBehavior(behavior);
    }

    protected int getLayoutId() {
        return R.layout.fragment_tabs;
    }


    protected String getTitle() {
        return "";
    }


    protected abstract PagerAdapter createPagerAdapter();
}

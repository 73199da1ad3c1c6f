/*
 * Shows the course and session template lists as two tabs in a pager inside a main-screen
 * fragment. Toolbar actions go back, open the search screen on the current tab and position, or
 * toggle the sort key between "1" and "2" for every tab. The sort icon reflects both the key and
 * the enabled flag, which arrives through setSortEnabled from the MouldsSortListener contract.
 * initData relies on the pager and tabs found in initView, and the sort icon can only change once
 * onCreateOptionsMenu has found the menu item.
 */
package com.melsanor.template.showlist.show;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.library.adapter.XFragmentPagerAdapter;
import com.melsanor.R;
import com.melsanor.activity.home.HomeMouldActivity;
import com.melsanor.activity.home.fragment.MainFragment;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.template.course.brace.CourseMouldFragment;
import com.melsanor.template.session.brace.SessionMouldFragment;
import com.melsanor.template.showlist.search.SearchMouldsActivity;
import com.melsanor.util.WindowInsetsHelper;

import mouldsort.MouldsSortListener;

import mouldtab.SearchableTabFragment;

import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

public class MouldsFragment
        extends MainFragment
        implements ViewPager.OnPageChangeListener, MouldsSortListener {

    private UMUTabLayout tabLayout;
    private ViewPager viewPager;
    private XFragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments;
    private int selectedIndex;

    private SessionMouldFragment sessionFragment;
    private CourseMouldFragment courseFragment;

    private MenuItem sortMenuItem;
    /**
     * Starts at "2"; the sort action flips it between "1" and "2".
     */
    private String sortKey = "2";
    /**
     * Holds the flag from setSortEnabled. It picks the enabled or disabled icon and whether the
     * sort item can be tapped.
     */
    private boolean sortAscending = true;


    private Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }

    /**
     * rootView is the inherited inflated view; this finds the inner view with id root, which
     * receives the window insets.
     */
    private View getRootView() {
        return rootView.findViewById(R.id.root);
    }

    /**
     * 分发排序字段
     */
    private void dispatchSortKey(String key) {
        // The sort item can exist before initData has created the tabs; the key is then kept only
        // in sortKey.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            SearchableTabFragment searchable = (SearchableTabFragment) fragment;
            searchable.setSortKey(key);
        }
        // Only the visible tab reloads now; the others reload with the new key when onPageSelected
        // runs.
        SearchableTabFragment searchable = (SearchableTabFragment) getCurrentFragment();
        searchable.refreshData();
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        // Created with false and no starting position, unlike the search screen, which passes
        // true.
        courseFragment = CourseMouldFragment.newInstance(false);
        fragments.add(courseFragment);
        sessionFragment = SessionMouldFragment.newInstance(false);
        fragments.add(sessionFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mould_totality;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        initFragments();
        pagerAdapter = new XFragmentPagerAdapter(
                getChildFragmentManager(),
                fragments,
                Lists.transform(fragments, input -> {
                    SearchableTabFragment searchable = (SearchableTabFragment) input;
                    return searchable.getTitle();
                })
        );
        viewPager.setAdapter(pagerAdapter);
        // The pager is not moved, so it opens on the first tab, matching the default selectedIndex
        // of 0.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Init view after inflation.
     *
     * @param view  inflated view
     * @param state Saved fragment state
     */
    @Override
    protected void initView(View view, Bundle state) {
        super.initView(view, state);

        setTitle(LanguageResources.getString(R.string.mould));

        // The up arrow appears only under HomeMouldActivity; tapping it reaches the
        // android.R.id.home branch, which finishes the activity.
        if (activity instanceof HomeMouldActivity) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        // The listener is registered here, so tab changes update selectedIndex and refresh from
        // the first swipe.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // rootView is null until the view is inflated, so early configuration changes skip the
        // insets.
        if (rootView != null) {
            WindowInsetsHelper.applyPadInsetsPlain(getRootView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null keeps the framework from restoring old child fragments, so initData always
        // builds fresh tabs.
        super.onCreate(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // inflate menu
        inflater.inflate(R.menu.template_search_sort, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The item is looked up from the toolbar menu after inflation; until then it is null and
        // updateSortIcon does nothing.
        sortMenuItem = toolbar.getMenu().findItem(R.id.menu_sort);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            activity.finish();
        } else if (itemId == R.id.menu_search) {
            UMULog.e("TemplatesFragment", "search");
            Intent intent = new Intent(getActivity(), SearchMouldsActivity.class);
            // The search screen opens on the same tab. The current tab's position goes in
            // "mould_type", and the search screen gives it only to the matching tab.
            intent.putExtra("mould_category", selectedIndex);
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof SessionMouldFragment) {
                SessionMouldFragment s = (SessionMouldFragment) fragment;
                intent.putExtra("mould_type", s.getCurrentPosition());
            } else if (fragment instanceof CourseMouldFragment) {
                CourseMouldFragment s = (CourseMouldFragment) fragment;
                intent.putExtra("mould_type", s.getCurrentPosition());
            }
            startActivity(intent);
        } else if (itemId == R.id.menu_sort) {
            // Sort icon
            sortKey = "1".equals(sortKey) ? "2" : "1";
            // The key has just flipped, for example from "2" to "1", which selects the positive
            // icon; any other stored value would also become "1".
            updateSortIcon(sortKey, sortAscending);
            dispatchSortKey(sortKey);
        }
        // The superclass is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        SearchableTabFragment searchable = (SearchableTabFragment) getCurrentFragment();
        searchable.refreshData();
        // Unlike the search screen, the newly visible tab is also told it is being shown.
        searchable.onPageShown();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Insets are applied once the view exists; onConfigurationChanged reapplies them later.
        WindowInsetsHelper.applyPadInsetsPlain(getRootView());
    }

    /**
     * Update sort icon state
     */
    private void updateSortIcon(String sortKey, boolean sortAscending) {
        if (sortMenuItem == null) {
            return;
        }

        // Only "1" and "2" change the icon; any other key leaves it as is, but the enabled state
        // below still updates.
        switch (sortKey) {
            case "1" ->
                    sortMenuItem.setIcon(sortAscending ? R.drawable.icon_sort_positive_enable : R.drawable.icon_sort_positive_disable);
            case "2" ->
                    sortMenuItem.setIcon(sortAscending ? R.drawable.icon_sort_reverse_enable : R.drawable.icon_sort_reverse_disable);
        }

        // When the flag is false the item is disabled, so taps cannot flip the key until a tab
        // re-enables it.
        sortMenuItem.setEnabled(sortAscending);
    }

    @Override
    public void setSortEnabled(boolean sortAscending) {
        // The current key is kept; only the flag is stored before the icon is redrawn.
        String sortKey = this.sortKey;
        this.sortAscending = sortAscending;

        // Update sort icon state
        updateSortIcon(sortKey, sortAscending);
    }
}

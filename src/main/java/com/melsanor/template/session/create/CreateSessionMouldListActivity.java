/*
 * Settings screen that lists session templates in swipeable tabs, with toolbar actions for search
 * and sort. onCreate builds a GroupPresenter from the launching intent and registers with
 * EventBus. initView finds the toolbar, tabs and pager. initData then builds the tab fragments and
 * needs both the pager and the presenter to exist. tabTypeMap links each tab's mould type to its
 * pager index, which lets the initial selection and the search action move between the two.
 * Sorting toggles the presenter's order, pushes it to every tab and reloads the visible one. Any
 * AiAudioRetryEvent closes the screen.
 */
package com.melsanor.template.session.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cache.LegacyDataCache;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Lists;
import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.template.session.brace.SessionMouldChildFragment;
import com.melsanor.template.session.search.SearchSessionMouldsActivity;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.iconfont.UmuIconFont;

import mouldtab.SearchableTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.resource.LanguageResources;

import app.menu.NavigationBarBuilder;
import app.menu.UmuIconFontItem;

import mvp.BaseView;
import mvp.LoadingHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.AiAudioRetryEvent;

import app.group3.GroupModelFactory;
import app.group3.GroupPresenter;

/**
 * 描述：模版设置页面
 */
public class CreateSessionMouldListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseView {

    private TabLayout tabLayout;
    private UMUViewPager viewPager;
    private XFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Index into fragments of the visible tab; onPageSelected updates it and it starts at 0.
     */
    private int currentIndex;
    private SessionMouldChildFragment allFragment;
    private SessionMouldChildFragment unpublishedFragment;
    private SessionMouldChildFragment publishedFragment;

    private GroupPresenter presenter;

    /**
     * Maps mould type to tab index. With the published tab the map is {0→0, 2→1, 1→2}; without it,
     * {0→0, 1→1}. Being a BiMap, its inverse gives the type for an index.
     */
    private BiMap<Integer, Integer> tabTypeMap = HashBiMap.create();

    /**
     * Needs initData to have filled fragments, since a null list or out-of-range index throws.
     */
    private Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * Each tab must be a SearchableTabFragment for this cast to hold.
     */
    private void refreshCurrentFragment() {
        ((SearchableTabFragment) getCurrentFragment()).refreshData();
    }

    /**
     * Sets the sort key on every tab so switching tabs keeps the order, but only reloads the
     * visible one; the others reload when onPageSelected fires. The null check covers calls made
     * before initData has run.
     */
    private void refreshSortOrder(String asc) {
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            ((SearchableTabFragment) fragment).setSortKey(asc);
        }
        refreshCurrentFragment();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();

        // The "all" tab (type 0) is always first, at index 0.
        allFragment = SessionMouldChildFragment.newInstance(false, presenter.getGroupData(), false, 0);
        tabTypeMap.put(0, fragments.size());
        fragments.add(allFragment);

        // The published tab exists only when the presenter is enabled. It is inserted before the
        // unpublished tab, which therefore moves from index 1 to 2.
        if (presenter.isEnabled()) {
            publishedFragment = SessionMouldChildFragment.newInstance(false, presenter.getGroupData(), false, 2);
            tabTypeMap.put(2, fragments.size());
            fragments.add(publishedFragment);
            // Keeps up to two pages on each side alive, so all three tabs stay in memory.
            viewPager.setOffscreenPageLimit(2);
        }

        unpublishedFragment = SessionMouldChildFragment.newInstance(false, presenter.getGroupData(), false,
                1);
        tabTypeMap.put(1, fragments.size());
        fragments.add(unpublishedFragment);

        // Tab titles come from each fragment's getTitle, mapped over the same list the adapter
        // pages through.
        pagerAdapter = new XFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, Lists.transform(fragments, it -> ((SearchableTabFragment) it).getTitle()));
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        int tabIndex = 0;
        int moduleType = presenter.getMouldType();
        // Selects the tab for the presenter's mould type. A type with no tab falls back to index
        // 0; for example, type 2 when the presenter is not enabled opens "all".
        tabIndex = tabTypeMap.containsKey(moduleType) ? tabTypeMap.get(moduleType) : tabIndex;
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbarBuilder = new NavigationBarBuilder(this, toolbar);
        this.toolbarBuilder.setTitle(LanguageResources.getString(R.string.session_template_title));
        this.toolbarBuilder.setNavigationIcon(UmuIconFont.NavClose);
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved bundle, so no saved instance state reaches the base
        // class.
        super.onCreate(null);

        this.presenter = new GroupPresenter();
        // The group model is built from the intent before the view is attached, so the presenter
        // already has its data when the view attaches.
        presenter.setContract(GroupModelFactory.createGroupModel(getIntent()));
        setContentView(R.layout.fragment_mould_totality);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        UMULog.e("updateMenu", "onCreateOptionsMenu");

        // The menu is cleared first because supportInvalidateOptionsMenu rebuilds it after each
        // sort or page change.
        this.toolbarBuilder.setMenu(menu).clear().addItem(
                new UmuIconFontItem(LanguageResources.getString(com.library.base.R.string.search), UmuIconFont.NavSearch, item -> {
                    Intent intent = new Intent(activity, SearchSessionMouldsActivity.class);
                    // The group data goes through LegacyDataCache under a fresh id; only the id
                    // and mould type travel in the intent.
                    int dataId = LegacyDataCache.nextId();
                    intent.putExtra("large_data_id", dataId);
                    LegacyDataCache.getInstance().putGroup(dataId, presenter.getGroupData());
                    BiMap<Integer, Integer> indexTypeMap = tabTypeMap.inverse();
                    // Converts the visible tab index back to its mould type. An index with no
                    // entry sends 0.
                    int type = indexTypeMap.containsKey(currentIndex) ? indexTypeMap.get(currentIndex) : 0;
                    intent.putExtra("mould_type", type);
                    activity.startActivity(intent);
                    return true;
                }, 2)
        );

        // A sort order of "1" shows SortUp; any other value shows SortDown.
        UmuIconFont iconFont = presenter.getSortOrder().equals("1") ? UmuIconFont.SortUp : UmuIconFont.SortDown;
        UmuIconFontItem sortItem = new UmuIconFontItem(LanguageResources.getString(R.string.sort), iconFont, item -> {
            // Toggles the order, rebuilds the menu so its icon matches, then pushes the new order
            // to the tabs.
            presenter.toggleStatus();
            supportInvalidateOptionsMenu();
            refreshSortOrder(presenter.getSortOrder());
            return true;
        }, 2);
        this.toolbarBuilder.addItem(sortItem).apply();
        // updateSortIcon then swaps in the drawable icon and sets whether sorting is enabled.
        updateSortIcon(sortItem.getMenuItem());
        return true;
    }

    private void updateSortIcon(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        menuItem.setIcon("1".equals(presenter.getSortOrder()) ? R.drawable.icon_sort_positive_enable : R.drawable.icon_sort_reverse_enable);

        Fragment current = getCurrentFragment();
        // Sorting is enabled only on a tab whose mould type is 0.
        boolean isProjectMould = current == null || ((SearchableTabFragment) current).getMouldType() == 0;
        enableMenuItem(menuItem, isProjectMould, isProjectMould);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches an activity that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiAudioRetryEvent event) {
        finish();
    }

    /**
     * Records the new tab and reloads it. It also rebuilds the menu, because the sort item's
     * enabled state depends on the visible tab.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        refreshCurrentFragment();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}

/*
 * Shows the home page header, an optional tab strip and a content container, all driven by the
 * activity-scoped HomePageTabsViewModel. Observers on load state, search placeholder, tabs and
 * selected index switch between progress, retry and content views, fill the tab strip and swap the
 * child fragment: the home feed when the selected tab is null or a HomePageCacheModel, and a
 * category fragment for any other tab. Page-view tracking through BizLogPoint starts on resume,
 * page shown and tab switches, and stops on pause, page hidden and detach.
 */
package com.melsanor.homepage.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.AppLifecycleManager;
import app.resource.LanguageResources;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.HomePageCategoryFragment;
import com.library.base.BaseFragment;
import com.melsanor.activity.home.fragment.GroupPageCallback;
import com.melsanor.component.homepage.R;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.homepage.homepage.model.HomePageCacheModel;
import com.melsanor.homepage.homepage.view.HomePageFragment;
import com.melsanor.homepage.tabs.component.category.HomePageTabLayout;
import com.melsanor.homepage.tabs.component.header.HomePageHeaderView;
import com.melsanor.homepage.tabs.model.HomePageTabModel;
import com.melsanor.util.LoadState;
import com.melsanor.util.log.BizLogPoint;
import com.melsanor.util.log.BizLogPoint.Type;

import java.util.List;

import homenav.CategoryNavigator;

public class HomePageTabsFragment extends BaseFragment implements GroupPageCallback {

    private FrameLayout tabContainer;
    private HomePageTabsViewModel tabsViewModel;
    private HomePageTabLayout tabLayout;
    private View progressView;
    private ViewStub failureViewStub;
    private ViewStub tabViewStub;
    private View failureView;
    /**
     * Only the home branch of showContentFragment assigns this, so it keeps pointing at the home
     * fragment while a category tab is shown.
     */
    private Fragment currentFragment;
    @Nullable
    private BizLogPoint bizLogPoint;
    @Nullable
    private CategoryNavigator categoryNavigator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to the activity, so tab state outlives this fragment's view and is shared with
        // anything else in the same activity.
        tabsViewModel = new ViewModelProvider(getActivity()).get(HomePageTabsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homepage_fragment_homepage_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the header and tab strip read it to pick PHONE or PAD layout.
        tabsViewModel.setCompactMode(DisplaySize.isCompact());

        HomePageHeaderView headerView = view.findViewById(R.id.headerView);
        headerView.setupView(tabsViewModel.isCompactMode() ? HomePageHeaderView.ViewConfig.PHONE
                : HomePageHeaderView.ViewConfig.PAD);

        tabViewStub = view.findViewById(R.id.tabViewStub);
        progressView = view.findViewById(com.melsanor.support.ui.R.id.progressbar_layout);
        failureViewStub = view.findViewById(R.id.failureViewStub);
        tabContainer = view.findViewById(R.id.tabContainer);

        // Only the first view creation starts a load; a recreated view reuses the state the view
        // model already holds.
        if (tabsViewModel.getLoadState().getValue() == null) {
            tabsViewModel.loadTabs();
        }

        // Observers are tied to this fragment's view lifecycle, so they are removed when the view
        // is destroyed.
        tabsViewModel.getLoadState().observe(getViewLifecycleOwner(), this::updateLoadState);
        tabsViewModel.getSearchPlaceholder().observe(getViewLifecycleOwner(), headerView::setSearchTitle);
        tabsViewModel.getTabs().observe(getViewLifecycleOwner(), this::updateTabs);
        // The index value is ignored: any change, including the 0 set after the first load, makes
        // showContentFragment read the selected tab afresh.
        tabsViewModel.getSelectedTabIndex().observe(getViewLifecycleOwner(), i -> this.showContentFragment());
    }

    @Override
    public void onPageShown() {
        // select true skips the visibility check; false is what reaches logPageView, so tracking
        // starts for the current tab type.
        refreshTracking(true, false);
    }

    @Override
    public void onPageHidden() {
        endBizLog();
    }

    @Override
    public void onPageIdle() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTracking(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        endBizLog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        endBizLog();
    }

    /**
     * Acts only while the home feed is selected, asking the kept HomePageFragment to refresh if
     * ready.
     */
    private void refreshHomeFragment() {
        HomePageTabModel tabModel = tabsViewModel.getSelectedTab();
        if (tabModel == null || tabModel instanceof HomePageCacheModel) {
            if (currentFragment instanceof HomePageFragment) {
                HomePageFragment home = (HomePageFragment) currentFragment;
                home.refreshIfReady();
            }
        }
    }

    /**
     * Reads names from the view model rather than the argument. With none, the strip is hidden if
     * it exists and content is shown directly; getSelectedTab then gives null, so the home feed
     * appears. Otherwise the strip is inflated once, wired to write tapped indexes back into the
     * view model, and given the names.
     */
    private void updateTabs(List<HomePageTabModel> tabs) {
        List<String> tabNames = tabsViewModel.getTabNames();
        if (tabNames.isEmpty()) {
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            showContentFragment();
            return;
        }

        if (tabLayout == null) {
            // A ViewStub can inflate only once, which is why the result is kept and later calls
            // only toggle visibility.
            tabLayout = (HomePageTabLayout) tabViewStub.inflate();
            tabLayout.setupView(tabsViewModel.isCompactMode() ? HomePageTabLayout.ViewConfig.PHONE
                    : HomePageTabLayout.ViewConfig.PAD);
            tabLayout.setOnTabSelectedListener(i -> tabsViewModel.getSelectedTabIndex().setValue(i));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        tabLayout.setTabs(tabNames);
    }

    /**
     * select：true - 是因为选择tab切换造成的上报；false - 仅仅是页面onResume 或者 hidden的状态变更造成的
     */
    private void logPageView(boolean select) {
        if(bizLogPoint == null) {
            bizLogPoint = new BizLogPoint();
        }
        HomePageTabModel tabModel = tabsViewModel.getSelectedTab();
        // The home feed is logged as UMU_HOMEPAGE and every other tab as PARTICIPATED_COURSES.
        Type logType;
        if (tabModel == null || tabModel instanceof HomePageCacheModel) {
            logType = Type.UMU_HOMEPAGE;
        } else {
            logType = Type.PARTICIPATED_COURSES;
        }

        // A first use or a non-switch call starts the point with the current type; a tab switch
        // restarts it only when the type changed, so moving between two category tabs keeps the
        // same run.
        Type lastType = bizLogPoint.getType();
        if(lastType == null){
            bizLogPoint.setType(logType);
            bizLogPoint.start();
            return;
        }

        if (!select) {
            bizLogPoint.setType(logType);
            bizLogPoint.start();
            return;
        }

        if(lastType != logType){
            endBizLog();
            bizLogPoint.resetLastReportTime();
            bizLogPoint.setType(logType);
            bizLogPoint.start();
        }
    }

    private void endBizLog() {
        if(bizLogPoint != null){
            bizLogPoint.stop();
        }
    }

    /**
     * Needs select or a visible fragment, plus the view model from onAttach. The second argument
     * goes to logPageView: showContentFragment passes true to mark a tab switch.
     */
    private void refreshTracking(boolean select, boolean hidden) {
        if (select || isVisible()) {
            if (tabsViewModel != null) {
                logPageView(hidden);
                refreshHomeFragment();
            }
        }
    }

    /**
     * 更新内容区域的加载状态
     */
    private void updateLoadState(LoadState loadState) {
        if (loadState == LoadState.LOADING) {
            progressView.setVisibility(View.VISIBLE);
            if (failureView != null) {
                failureView.setVisibility(View.GONE);
            }
            tabContainer.setVisibility(View.GONE);
            return;
        }
        // The failure view is inflated on first failure; its inflate listener, set just before,
        // fills the hint and retry text and makes retry call loadTabs again.
        if (loadState == LoadState.FAILURE) {
            progressView.setVisibility(View.GONE);
            tabContainer.setVisibility(View.GONE);
            if (failureView == null) {
                failureViewStub.setOnInflateListener((stub, inflated) -> {
                    TextView tvHint = inflated.findViewById(com.melsanor.support.ui.R.id.tv_hint);
                    tvHint.setText(LanguageResources.getString(com.library.base.R.string.service_error));
                    TextView btnRetry = inflated.findViewById(com.melsanor.business.widget.R.id.bt_try_again);
                    btnRetry.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
                    btnRetry.setOnClickListener(view -> tabsViewModel.loadTabs());
                });
                failureView = failureViewStub.inflate();
            } else {
                failureView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // SUCCESS, like any value other than LOADING and FAILURE, shows the content.
        progressView.setVisibility(View.GONE);
        if (failureView != null) {
            failureView.setVisibility(View.GONE);
        }
        tabContainer.setVisibility(View.VISIBLE);
    }

    private void showContentFragment() {
        // getChildFragmentManager throws when the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        HomePageTabModel tabModel = tabsViewModel.getSelectedTab();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        boolean isHomePage;
        if (tabModel == null || tabModel instanceof HomePageCacheModel) {
            isHomePage = true;
        } else {
            isHomePage = false;
        }

        if (isHomePage) {
            if (currentFragment == null) {
                // The home fragment is reused: first the field, then one the fragment manager
                // holds under the tag, and only then a new one.
                currentFragment = fm.findFragmentByTag("homePageFragment");
            }
            if (currentFragment == null) {
                currentFragment = new HomePageFragment();
            }
            transaction.replace(R.id.tabContainer, currentFragment, "homePageFragment");
        } else {
            // A category tab gets a new fragment on every switch, built from the tab's id and
            // name, sharing one CategoryNavigator for clicks.
            CategoryModel cateModel = new CategoryModel();
            cateModel.id = tabModel.id;
            cateModel.name = tabModel.name;
            HomePageCategoryFragment categoryFragment = HomePageCategoryFragment.newInstance(cateModel);
            if (this.categoryNavigator == null) {
                this.categoryNavigator = new CategoryNavigator(getActivity());
            }
            categoryFragment.setClickListener(this.categoryNavigator);
            transaction.replace(R.id.tabContainer, categoryFragment);
        }

        // Allows the swap even after the activity has saved its state, at the cost of that swap
        // being lost on restore.
        transaction.commitAllowingStateLoss();
        AppLifecycleManager.instance.dispatchVisibility(isHomePage);
        refreshTracking(false, true);
    }
}

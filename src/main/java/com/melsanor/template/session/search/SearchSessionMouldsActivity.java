/*
 * Search screen for session templates that shows the same tab layout as the settings screen, built
 * with search mode turned on. onCreate builds a GroupController from the intent's legacy group
 * model. initView wires a debounced text stream from the search field that is observed on the main
 * thread. Each keyword goes to every tab, and the visible tab reloads. The subscription is held in
 * a CompositeDisposable, which is disposed in onDestroy. The cancel button simply backs out.
 */
package com.melsanor.template.session.search;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Lists;
import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.widget.UMUSearchView;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.template.session.brace.SessionMouldChildFragment;
import com.melsanor.util.WindowInsetsHelper;

import mouldtab.SearchableTabFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.search.SearchViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import mvp.BaseView;
import mvp.LoadingHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.group3.GroupModelFactory;

import group4.GroupController;

/**
 * 描述：模版搜索页面
 */
public class SearchSessionMouldsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseView {

    private UMUTabLayout tabLayout;
    private UMUViewPager viewPager;
    private TextView cancelView;
    private UMUSearchView searchView;
    private XFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private int currentIndex;
    private SessionMouldChildFragment allFragment;
    private SessionMouldChildFragment unpublishedFragment;
    private SessionMouldChildFragment publishedFragment;

    private GroupController presenter;
    /**
     * Maps mould type to tab index, laid out as in the settings screen: {0→0, 2→1, 1→2} with the
     * published tab, otherwise {0→0, 1→1}.
     */
    private BiMap<Integer, Integer> tabTypeMap = HashBiMap.create();
    private CompositeDisposable disposables = new CompositeDisposable();

    private Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * Stores the keyword on every tab so a later tab switch searches with it, but reloads only the
     * visible tab; the others reload in onPageSelected.
     */
    private void dispatchSearchWord(String keyword) {
        UMULog.d("SearchSessionMoulds", "searchWordChange : " + keyword);
        // Text events are subscribed in initView and may arrive before initData has built the
        // list.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            ((SearchableTabFragment) fragment).setSearchWord(keyword);
        }

        ((SearchableTabFragment) getCurrentFragment()).refreshData();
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

        // The third argument, true, creates the tabs in search mode, unlike the settings screen.
        allFragment = SessionMouldChildFragment.newInstance(false, presenter.getGroupData(), true, 0);
        tabTypeMap.put(0, fragments.size());
        fragments.add(allFragment);

        // The published tab is added only for enterprise users, which pushes the unpublished tab
        // to index 2.
        if (presenter.isEnterpriseUser()) {
            publishedFragment = SessionMouldChildFragment.newInstance(false, presenter.getGroupData(), true, 2);
            tabTypeMap.put(2, fragments.size());
            fragments.add(publishedFragment);
            viewPager.setOffscreenPageLimit(2);
        }

        unpublishedFragment = SessionMouldChildFragment.newInstance(false, presenter.getGroupData(), true,
                1);
        tabTypeMap.put(1, fragments.size());
        fragments.add(unpublishedFragment);

        pagerAdapter = new XFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, Lists.transform(fragments, it -> ((SearchableTabFragment) it).getTitle()));
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        int tabIndex = 0;
        // The presenter's position is used as the mould type. A type with no tab opens index 0.
        int moduleType = presenter.getPosition();
        tabIndex = tabTypeMap.containsKey(moduleType) ? tabTypeMap.get(moduleType) : tabIndex;
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);

        // Cancel behaves like the back button.
        cancelView.setOnClickListener(v ->  onBackPressed());
    }

    @Override
    protected void initView() {
        // super.initView is called before the views are looked up.
        super.initView();
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.viewPager);

        this.cancelView = findViewById(R.id.tv_cancel);
        cancelView.setText(LanguageResources.getString(com.library.base.R.string.Cancel));
        this.searchView = findViewById(R.id.fl_search);

        searchView.setInputHint(LanguageResources.getString(R.string.search_hint_tips));

        // The disposable is kept so onDestroy can stop keyword delivery.
        disposables.add(new SearchViewHelper().debouncedTextChanges(searchView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> dispatchSearchWord(text.toString())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved bundle, so no saved instance state reaches the base
        // class.
        super.onCreate(null);

        this.presenter = new GroupController();
        this.presenter.setSource(GroupModelFactory.createLegacyGroupModel(getIntent()));
        setContentView(R.layout.activity_mould_search);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
        this.presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the debounced subscription, so no keyword reaches the tabs after
        // destruction.
        this.disposables.dispose();
    }

    /**
     * Unlike the settings screen, no options menu is rebuilt here; only the selected tab reloads.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        ((SearchableTabFragment) getCurrentFragment()).refreshData();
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

/*
 * Shows template lists of mould types 0, 1 and, for enterprise users, 2 as tabs in a ViewPager,
 * and relays search, sort, refresh and count updates between these child lists and its own parent.
 * setArguments reads search mode and the starting tab and builds the children and titles, so they
 * exist before the view does; initData creates the pager adapter once per view. Selecting a page
 * refreshes that list, tells a MouldsSortListener parent whether sorting applies, and may move
 * back to the previous tab. Counts reported by a child rebuild every tab title with a number.
 */
package com.melsanor.template.session.brace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseFragment;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.template.common.bean.TemplateCount;

import app.product.PlaceholderUtil;
import app.resource.LanguageResources;
import session.LanguageSwitchTask;

import mouldtab.SearchableTabFragment;
import tab.SearchableTabHelper;
import tab.TemplateCountListener;

import mouldsort.MouldsSortListener;

import java.util.ArrayList;
import java.util.List;

public class SessionMouldFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        TemplateCountListener,
        SearchableTabFragment {
    private static final String ARG_SEARCH_MODE = "ARG_SEARCH_MODE";
    private static final String ARG_CURRENT_POSITION = "ARG_CURRENT_POSITION";

    /**
     * 当前页
     */
    private int currentPosition;

    /**
     * 上一页
     */
    private int previousPosition;

    /**
     * 是否企业用户
     */
    private final boolean isEnterpriseUser = TeacherConfig.isEnterpriseUser();

    /**
     * 组件
     */
    private UMUTabLayout tabLayout;
    /**
     * initData checks whether its adapter is null so that the pages are built only once per view.
     */
    private UMUViewPager viewPager;

    /**
     * Parallel lists: fragments.get(i) is shown under titles.get(i). Both are built in initTabs,
     * and titles is rebuilt in updateTabCounts.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Each child is created without a group, and only the type 0 child allows delete.
     */
    private SessionMouldChildFragment personalFragment;

    private SessionMouldChildFragment enterpriseFragment;

    private SessionMouldChildFragment umuFragment;

    /**
     * 是否作为搜索目标
     */
    private boolean searchMode;

    private final LanguageSwitchTask languageSwitchTask = new LanguageSwitchTask();

    /**
     * currentPosition must stay inside fragments; the starting position from the arguments is not
     * range-checked.
     */
    private @NonNull
    Fragment getCurrentFragment() {
        return fragments.get(currentPosition);
    }

    /**
     * The tab order must match updateTabCounts, which rebuilds the titles in the same order, and
     * the enterprise tab is present only when isEnterpriseUser is set.
     */
    private void initTabs() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add(LanguageResources.getString(R.string.My_Templates));
        personalFragment = SessionMouldChildFragment.newInstance(
                true,
                null,
                searchMode,
                0
        );
        fragments.add(personalFragment);

        // When this tab exists, the type 1 tab moves from index 1 to 2, so tab indices are not
        // mould types; the code asks each child for getMouldType instead.
        if (isEnterpriseUser) {
            enterpriseFragment = SessionMouldChildFragment.newInstance(
                    false,
                    null,
                    searchMode,
                    2
            );
            fragments.add(enterpriseFragment);
            titles.add(LanguageResources.getString(R.string.enterprise_Templates));
        }

        umuFragment = SessionMouldChildFragment.newInstance(
                false,
                null,
                searchMode,
                1
        );
        fragments.add(umuFragment);
        titles.add(PlaceholderUtil.format(LanguageResources.getString(R.string.UMU_Templates)));
    }

    public static SessionMouldFragment newInstance(boolean searchMode) {
        SessionMouldFragment fragment = new SessionMouldFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH_MODE, searchMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * currentPosition is a tab index, counted over the tab list, whose size depends on
     * isEnterpriseUser.
     */
    public static SessionMouldFragment newInstance(boolean searchMode, int currentPosition) {
        SessionMouldFragment fragment = new SessionMouldFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH_MODE, searchMode);
        args.putInt(ARG_CURRENT_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mould_essence_category, container, false);
    }

    @Override
    protected void initView(View convertView, @Nullable Bundle savedInstanceState) {
        super.initView(convertView, savedInstanceState);
        tabLayout = convertView.findViewById(R.id.tabs);
        viewPager = convertView.findViewById(R.id.fragment_view_pager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is built once per view; later initData calls on the same view keep the
        // existing pages.
        if (viewPager.getAdapter() == null) {
            // With three tabs both other pages stay alive; with two tabs, ViewPager's default
            // limit of one already covers the other page.
            if (fragments.size() > 2) {
                viewPager.setOffscreenPageLimit(2);
            }
            viewPager.setAdapter(new XFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Missing arguments or keys default to search mode on and tab 0. initTabs runs on every call,
     * so calling this again replaces all child fragments with new instances.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        boolean isSearchable = true;
        int viewPagerCurrentPosition = 0;
        if (args != null) {
            isSearchable = args.getBoolean(ARG_SEARCH_MODE, true);
            viewPagerCurrentPosition = args.getInt(ARG_CURRENT_POSITION, 0);
        }
        searchMode = isSearchable;
        currentPosition = viewPagerCurrentPosition;
        initTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * previousPosition has to be saved before currentPosition changes because restoreSelection may
     * jump back to it; refreshData and updateParentSelection then act on the newly selected child.
     */
    @Override
    public void onPageSelected(int position) {
        previousPosition = currentPosition;
        currentPosition = position;
        refreshData();
        updateParentSelection();
        restoreSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rebuilds the titles in initTabs order and appends each count in parentheses, with a leading
     * space only for English: 3 enterprise templates give the enterprise title plus " (3)" in
     * English and "(3)" otherwise. Only the tab texts change.
     */
    @Override
    public void updateTabCounts(@NonNull TemplateCount count) {
        int individualNum = NumberUtil.parseInt(count.individualNum);
        int enterpriseNum = NumberUtil.parseInt(count.enterpriseNum);
        int umuNum = NumberUtil.parseInt(count.umuNum);
        String countFormat;
        LanguageUtil.Language language = LanguageUtil.getLanguage();
        if (language == LanguageUtil.Language.English) {
            countFormat = " (%d)";
        } else {
            countFormat = "(%d)";
        }
        titles.clear();
        titles.add(
                LanguageResources.getString(R.string.My_Templates) +
                        String.format(countFormat, individualNum)
        );
        if (isEnterpriseUser) {
            titles.add(
                    LanguageResources.getString(R.string.enterprise_Templates) +
                            String.format(countFormat, enterpriseNum)
            );
        }
        titles.add(
                PlaceholderUtil.format(LanguageResources.getString(R.string.UMU_Templates)) +
                        String.format(countFormat, umuNum)
        );

        tabLayout.setTabTexts(titles);
    }

    @Override
    public String getTitle() {
        return LanguageResources.getString(R.string.session_template_title);
    }

    @Override
    public int getMouldType() {
        return SearchableTabHelper.getMouldType(this);
    }

    @Override
    public void onPageShown() {
        updateParentSelection();
    }

    /**
     * Every child gets the value, including hidden tabs; each reloads only when its own
     * refreshData later sees the change.
     */
    @Override
    public void setSortKey(String query) {
        for (Fragment fragment: fragments) {
            ((SearchableTabFragment) fragment).setSortKey(query);
        }
    }

    @Override
    public void setSearchWord(String keyword) {
        for (Fragment fragment: fragments) {
            ((SearchableTabFragment) fragment).setSearchWord(keyword);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Only the visible child is refreshed; the others catch up when they are selected, because
     * onPageSelected calls refreshData.
     */
    @Override
    public void refreshData() {
        ((SearchableTabFragment) getCurrentFragment()).refreshData();
    }

    /**
     * Sorting is enabled only while the current child has mould type 0.
     */
    private void updateParentSelection() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MouldsSortListener) {
            ((MouldsSortListener) fragment).setSortEnabled(((SearchableTabFragment) getCurrentFragment()).getMouldType() == 0);
        }
    }

    /**
     * When the type 2 tab is selected and languageSwitchTask.shouldIntercept returns true, the
     * pager moves back to previousPosition after 100 ms. That move fires onPageSelected again,
     * which swaps previousPosition and currentPosition.
     */
    private void restoreSelection() {
        if (2 == ((SearchableTabFragment) getCurrentFragment()).getMouldType() && languageSwitchTask.shouldIntercept(getActivity())) {
            OS.delayRun(() -> {
                viewPager.setCurrentItem(previousPosition);
            }, 100L);
        }
    }
}

/*
 * Hosts the course template lists as pager tabs, one CourseMouldChildFragment per enabled source:
 * My Templates with type 1 and delete allowed, then tabs of type 2 and 3 when their config flags
 * are on. The children are built when arguments are set, and initData attaches the pager adapter
 * once. Sort keys and search words go to every child, while refreshData and page changes act only
 * on the selected child. Children report template counts back through updateTabCounts, which
 * rewrites the tab titles. A parent that is a MouldsSortListener is told whether sorting applies
 * to the selected tab.
 */
package com.melsanor.template.course.brace;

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
import mouldsort.MouldsSortListener;
import templatetab.FragmentHelper;
import mouldtab.SearchableTabFragment;
import tab.TemplateCountListener;

import java.util.ArrayList;
import java.util.List;

public class CourseMouldFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TemplateCountListener, SearchableTabFragment {

    private static final String ARG_SEARCH_MODE = "ARG_SEARCH_MODE";
    private static final String ARG_CURRENT_POSITION = "ARG_CURRENT_POSITION";

    /**
     * 是否是搜索模式
     */
    private boolean searchMode;
    /**
     * Children and titles are added in the same order, so index i in fragments matches tab title
     * i; currentPosition indexes fragments directly.
     */
    private List<Fragment> fragments;

    private List<String> pageTitles;
    private CourseMouldChildFragment myTemplatesFragment;
    private CourseMouldChildFragment enterpriseTemplatesFragment;
    private CourseMouldChildFragment umuTemplatesFragment;
    /**
     * Read once at construction; initFragments and updateTabCounts both use these flags, keeping
     * the number and order of titles aligned with the pages.
     */
    private final boolean isEnterpriseEnabled = TeacherConfig.isEnterpriseUser();
    private final boolean isUmuEnabled = TeacherConfig.isCourseTemplateOpen();

    private final LanguageSwitchTask fragmentSwitchHelper = new LanguageSwitchTask();
    private int currentPosition;
    /**
     * The page selected before the latest change, which restorePosition moves back to.
     */
    private int previousPosition;

    private UMUTabLayout tabLayout;
    private UMUViewPager viewPager;

    public static CourseMouldFragment newInstance(boolean isSearchMode) {
        CourseMouldFragment fragment = new CourseMouldFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH_MODE, isSearchMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position must be below the number of enabled tabs, since currentFragment indexes the
     * list with it.
     */
    public static CourseMouldFragment newInstanceWithPosition(boolean isSearchMode, int position) {
        CourseMouldFragment fragment = new CourseMouldFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH_MODE, isSearchMode);
        args.putInt(ARG_CURRENT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    private void initFragments() {
        pageTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        pageTitles.add(LanguageResources.getString(R.string.My_Templates));
        // Only My Templates allows delete; every child shares the parent's search mode.
        myTemplatesFragment = CourseMouldChildFragment.newInstance(1, true, searchMode);
        fragments.add(myTemplatesFragment);

        if (isEnterpriseEnabled) {
            enterpriseTemplatesFragment = CourseMouldChildFragment.newInstance(2, false, searchMode);
            fragments.add(enterpriseTemplatesFragment);
            pageTitles.add(LanguageResources.getString(R.string.enterprise_Templates));
        }

        if (isUmuEnabled) {
            umuTemplatesFragment = CourseMouldChildFragment.newInstance(3, false, searchMode);
            fragments.add(umuTemplatesFragment);
            pageTitles.add(PlaceholderUtil.replaceAppName(LanguageResources.getString(R.string.UMU_Templates)));
        }
    }

    private void notifyParentTabChanged() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MouldsSortListener) {
            MouldsSortListener sortListener = (MouldsSortListener) fragment;
            // Sorting is enabled only when the selected child's mould type is 1, the My Templates
            // tab.
            sortListener.setSortEnabled(1 == ((SearchableTabFragment) currentFragment()).getMouldType());
        }
    }

    private void restorePosition() {
        // When the new tab has type 2 and the switch helper intercepts for this activity, the
        // pager returns to the previous tab after 100 ms; the onPageSelected this triggers does
        // not repeat the return, since only one tab has type 2.
        if (2 == ((SearchableTabFragment) currentFragment()).getMouldType() && fragmentSwitchHelper.shouldIntercept(getActivity())) {
            OS.delayRun(() -> viewPager.setCurrentItem(previousPosition), 100);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.fragment_view_pager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mould_essence_category, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Guard so a second initData on the same view does not build a new adapter over the child fragments.
        if (null == viewPager.getAdapter()) {
            // With three tabs a limit of 2 keeps every page alive from any position, e.g. from tab
            // 0 both pages 1 and 2 are within two; with one or two tabs the pager's default limit
            // of 1 already covers them.
            if (fragments.size() > 2) {
                viewPager.setOffscreenPageLimit(2);
            }
            viewPager.setAdapter(new XFragmentPagerAdapter(getChildFragmentManager(), fragments, pageTitles));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(currentPosition);
        }
    }

    private Fragment currentFragment() {
        return fragments.get(currentPosition);
    }

    @Override
    public int getMouldType() {
        return FragmentHelper.getMouldType(this);
    }

    @Override
    public void refreshData() {
        SearchableTabFragment fragment = (SearchableTabFragment) currentFragment();
        fragment.refreshData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public String getTitle() {
        return LanguageResources.getString(R.string.template_for_course);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Saves the old index before updating so restorePosition can return to it; then the new
        // child checks its parameters, the parent's sort state follows the tab, and a type 2
        // selection may be reversed.
        previousPosition = currentPosition;
        currentPosition = position;
        refreshData();
        notifyParentTabChanged();
        restorePosition();
    }

    /**
     * format分页标题栏上的模板总数
     */
    @Override
    public void updateTabCounts(@NonNull TemplateCount templateCount) {
        // All three numbers come from one TemplateCount, so the child that loaded last sets every
        // tab's count; English puts a space before the bracket, so 5 is appended as " (5)" rather
        // than "(5)".
        int individualNumber = NumberUtil.parseInt(templateCount.individualNum);
        int enterpriseNumber = NumberUtil.parseInt(templateCount.enterpriseNum);
        int umuNumber = NumberUtil.parseInt(templateCount.umuNum);

        String format = "(%d)";
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
            format = " (%d)";
        }

        // Titles are rebuilt in initFragments order under the same flags, so the list given to
        // setTabTexts lines up with the tabs.
        pageTitles.clear();
        pageTitles.add(LanguageResources.getString(R.string.My_Templates) +  String.format(format, individualNumber));

        if (isEnterpriseEnabled) {
            pageTitles.add(LanguageResources.getString(R.string.enterprise_Templates) + String.format(format, enterpriseNumber));
        }

        if (isUmuEnabled) {
            pageTitles.add(PlaceholderUtil.replaceAppName(LanguageResources.getString(R.string.UMU_Templates)) + String.format(format, umuNumber));
        }
        tabLayout.setTabTexts(pageTitles);
    }

    @Override
    public void setSortKey(String timeSort) {
        // Every child stores the key in its model; the selected child reloads on the next
        // refreshData, and the others reload when their page is selected.
        for (Fragment fragment : fragments) {
            SearchableTabFragment childFragment = (SearchableTabFragment) fragment;
            childFragment.setSortKey(timeSort);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setSearchWord(String keyword) {
        // Each child only stores the keyword; nothing reloads until refreshData runs for that
        // child.
        for (Fragment fragment : fragments) {
            SearchableTabFragment childFragment = (SearchableTabFragment) fragment;
            childFragment.setSearchWord(keyword);
        }
    }

    @Override
    public void onPageShown() {
        // Reapplies the sort state of the selected tab each time onPageShown is called.
        notifyParentTabChanged();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (null != args) {
            // Missing keys mean search mode on and the first tab; the children are built here, so
            // they take this search mode.
            searchMode = args.getBoolean(ARG_SEARCH_MODE, true);
            currentPosition = args.getInt(ARG_CURRENT_POSITION, 0);
        } else {
            searchMode = true;
            currentPosition = 0;
        }
        initFragments();
    }
}

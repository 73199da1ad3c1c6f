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

/**
 * Tab container for the template categories: personal, enterprise (only for enterprise users) and
 * UMU, in that order.
 */
public class SessionMouldFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        TemplateCountListener,
        SearchableTabFragment {
    private static final String ARG_SEARCH_MODE = "ARG_SEARCH_MODE";
    private static final String ARG_CURRENT_POSITION = "ARG_CURRENT_POSITION";

    /**
     * 当前页
     */
    private int p3;

    /**
     * 上一页
     */
    private int q3;

    /**
     * 是否企业用户
     */
    private final boolean o3 = TeacherConfig.isEnterpriseUser();

    /**
     * 组件
     */
    private UMUTabLayout f3;
    private UMUViewPager g3;

    private List<Fragment> i3;
    private List<String> j3;

    private SessionMouldChildFragment k3;

    private SessionMouldChildFragment l3;

    private SessionMouldChildFragment m3;

    /**
     * 是否作为搜索目标
     */
    private boolean n3;

    private final LanguageSwitchTask r3 = new LanguageSwitchTask();

    /**
     * p3 must stay inside i3; the starting position from the arguments is not range-checked.
     */
    private @NonNull
    Fragment getCurrentFragment() {
        return i3.get(p3);
    }

    /**
     * The tab order must match updateTabCounts, which rebuilds the titles in the same order, and
     * the enterprise tab is present only when o3 is set.
     */
    private void initTabs() {
        j3 = new ArrayList<>();
        i3 = new ArrayList<>();

        j3.add(LanguageResources.getString(R.string.My_Templates));
        k3 = SessionMouldChildFragment.newInstance(
                true,
                null,
                n3,
                0
        );
        i3.add(k3);

        if (o3) {
            l3 = SessionMouldChildFragment.newInstance(
                    false,
                    null,
                    n3,
                    2
            );
            i3.add(l3);
            j3.add(LanguageResources.getString(R.string.enterprise_Templates));
        }

        m3 = SessionMouldChildFragment.newInstance(
                false,
                null,
                n3,
                1
        );
        i3.add(m3);
        j3.add(PlaceholderUtil.format(LanguageResources.getString(R.string.UMU_Templates)));
    }

    public static SessionMouldFragment newInstance(boolean searchMode) {
        SessionMouldFragment fragment = new SessionMouldFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH_MODE, searchMode);
        fragment.setArguments(args);
        return fragment;
    }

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
        f3 = convertView.findViewById(R.id.tabs);
        g3 = convertView.findViewById(R.id.fragment_view_pager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        g3.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is built once per view; later initData calls on the same view keep the
        // existing pages.
        if (g3.getAdapter() == null) {
            // With three tabs every page is kept alive, so switching back does not rebuild a child
            // list.
            if (i3.size() > 2) {
                g3.setOffscreenPageLimit(2);
            }
            g3.setAdapter(new XFragmentPagerAdapter(getChildFragmentManager(), i3, j3));
            f3.setupWithViewPager(g3);
            g3.setCurrentItem(p3);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        boolean isSearchable = true;
        int viewPagerCurrentPosition = 0;
        if (args != null) {
            isSearchable = args.getBoolean(ARG_SEARCH_MODE, true);
            viewPagerCurrentPosition = args.getInt(ARG_CURRENT_POSITION, 0);
        }
        n3 = isSearchable;
        p3 = viewPagerCurrentPosition;
        // The tabs are built here rather than in onCreateView because newInstance calls
        // setArguments, so the child fragments exist as soon as the arguments are set.
        initTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previous page is kept so restoreSelection can jump back to it.
        q3 = p3;
        p3 = position;
        refreshData();
        updateParentSelection();
        restoreSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void updateTabCounts(@NonNull TemplateCount count) {
        // Counts are formatted as "(n)", with a leading space for English; e.g. 3 personal
        // templates gives "My Templates (3)".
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
        j3.clear();
        j3.add(
                LanguageResources.getString(R.string.My_Templates) +
                        String.format(countFormat, individualNum)
        );
        if (o3) {
            j3.add(
                    LanguageResources.getString(R.string.enterprise_Templates) +
                            String.format(countFormat, enterpriseNum)
            );
        }
        j3.add(
                PlaceholderUtil.format(LanguageResources.getString(R.string.UMU_Templates)) +
                        String.format(countFormat, umuNum)
        );

        f3.setTabTexts(j3);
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

    @Override
    public void setSortKey(String query) {
        // Every child implements SearchableTabFragment, so the cast holds for each page.
        for (Fragment fragment: i3) {
            ((SearchableTabFragment) fragment).setSortKey(query);
        }
    }

    @Override
    public void setSearchWord(String keyword) {
        for (Fragment fragment: i3) {
            ((SearchableTabFragment) fragment).setSearchWord(keyword);
        }
    }

    public int getCurrentPosition() {
        return p3;
    }

    @Override
    public void refreshData() {
        ((SearchableTabFragment) getCurrentFragment()).refreshData();
    }

    private void updateParentSelection() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MouldsSortListener) {
            ((MouldsSortListener) fragment).setSortEnabled(((SearchableTabFragment) getCurrentFragment()).getMouldType() == 0);
        }
    }

    private void restoreSelection() {
        // When LanguageSwitchTask intercepts the enterprise tab, the pager goes back to the
        // previous page after 100 ms so the page change does not fire again inside the current
        // callback.
        if (2 == ((SearchableTabFragment) getCurrentFragment()).getMouldType() && r3.shouldIntercept(getActivity())) {
            OS.delayRun(() -> {
                g3.setCurrentItem(q3);
            }, 100L);
        }
    }
}

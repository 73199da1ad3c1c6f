/*
 * Builds the analytics tab page: a tab strip over a pager whose pages are web fragments, each
 * loading a mobile-host URL with the platform se_id appended. Users with enterprise role type 4,
 * and department managers, get three extra tabs ahead of the personal dashboard tab that every
 * user gets. initView looks up the tab strip and pager and turns off pager scrolling; initData
 * builds the pages and binds them, so initData needs the views that initView sets.
 */
package com.melsanor.main.use.analytics;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.resource.LanguageResources;

import com.library.adapter.XFragmentPagerAdapter;
import com.library.util.HostUtil;
import com.library.util.HttpUrlPathUtils;
import com.melsanor.activity.home.fragment.MainFragment;
import com.melsanor.activity.web.fragment.UmuWebFragment;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.util.WindowInsetsHelper;

import java.util.ArrayList;

/**
 * 搭配 {@link com.melsanor.component.homepage.R.layout#homepage_fragment_analytics}
 */
public class UseAnalyticsFragment extends MainFragment {

    private UMUTabLayout tabLayout;
    private UMUViewPager viewPager;
    private XFragmentPagerAdapter pagerAdapter;

    /**
     * Appends to both lists together, so title i and fragment i always describe the same tab.
     */
    private void addTab(@StringRes int titleId, String url, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        titles.add(LanguageResources.getString(titleId));
        // The se_id parameter is added to every tab URL; the scene name and flags are the same for
        // all tabs.
        fragments.add(UmuWebFragment.newInstance(HttpUrlPathUtils.appendParam(url, "se_id", Teacher.getPlatformSeId()),
                "WebViewScene/HomeTab", true, false, false, true));
    }

    @Override
    public int getLayoutId() {
        return com.melsanor.component.homepage.R.layout.homepage_fragment_analytics;
    }

    @Override
    public void initData() {
        super.initData();

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        Teacher teacher = Teacher.newInstance();
        // && binds tighter than ||, so the test reads: role type 4, or a non-null teacher who is a
        // department manager. A null teacher is checked before isDepartmentManager is called.
        if (TeacherConfig.getEnterpriseRoleType() == 4
                || teacher != null && teacher.isDepartmentManager()) {
            // 概览
            addTab(com.melsanor.i18n.R.string.overview, HostUtil.HOST_M + "node-micro/analytics/overview", titles, fragments);
            // 技能和知识点
            addTab(com.melsanor.i18n.R.string.skills_and_knowledge_points, HostUtil.HOST_M + "node-micro/analytics/ability?ums=1", titles, fragments);
            // 管理层数据
            addTab(com.melsanor.i18n.R.string.manager_data, HostUtil.HOST_M + "node-micro/analytics/manager-data", titles, fragments);
        }

        // 我的仪表盘
        addTab(com.melsanor.i18n.R.string.mine_dashboard, HostUtil.HOST_M + "multi-capability/profile/" + TeacherConfig.getEncryptUmuId(), titles, fragments);

        // Both lists were filled by addTab in step, so the adapter gets equal-length title and
        // fragment lists.
        pagerAdapter = new XFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // At most four tabs are added, so a limit of 3 equals the number of other tabs; with only
        // the dashboard tab there is just one page.
        viewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so the tab strip is bound to a pager that already has its pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        tabLayout = view.findViewById(com.melsanor.component.homepage.R.id.tabs);
        viewPager = view.findViewById(com.melsanor.component.homepage.R.id.viewPager);
        // Set here, before initData gives the pager an adapter.
        viewPager.setScrollable(false);
        setTitle(LanguageResources.getString(com.melsanor.i18n.R.string.data));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Insets go on the pager only, once the view exists.
        WindowInsetsHelper.applyPadInsets(viewPager);
    }
}

/*
 * Hosts the course template picker: a toolbar with back navigation above tabs of template lists
 * for personal, enterprise and official templates, where the last two exist only when their config
 * flags are on. initData fetches the per-category counts in the background and, on the main
 * thread, picks the tab to open. setupTabs then builds one fragment per enabled category and wires
 * the pager and tabs together. The request is bound to the activity's destroy event, and a failed
 * request still builds the tabs with the first one selected.
 */
package com.melsanor.template.course;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.util.WindowInsetsHelper;

import mouldtab.SearchableTabFragment;

import app.template2.TemplateApi;

import app.resource.LanguageResources;

import app.net.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CourseTemplateActivity extends BaseActivity {

    private TabLayout tabLayout;
    private UMUViewPager viewPager;

    /**
     * Both flags are read once, when the activity is constructed; they decide which tabs exist and
     * how the fetched counts map to tab indices.
     */
    private final boolean enterpriseEnabled = TeacherConfig.isEnterpriseUser();
    private final boolean umuEnabled = TeacherConfig.isCourseTemplateOpen();

    private XFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * 个人的
     */
    private CourseTemplateFragment myFragment;

    /**
     * 官方版权型模板
     */
    private CourseTemplateFragment umuFragment;

    /**
     * 企业版权型模板
     */
    private CourseTemplateFragment enterpriseFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melsanor.R.layout.activity_course_template);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(com.melsanor.R.id.viewPager));
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(LanguageResources.getString(com.melsanor.R.string.template_select));

        tabLayout = findViewById(com.melsanor.R.id.tabs);
        viewPager = findViewById(com.melsanor.R.id.viewPager);
    }

    @Override
    protected void initData() {
        // The progress bar is hidden in both the completion callback and the error callback.
        showProgressBar();

        TemplateApi templateApi = ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(TemplateApi.class);
        // Callbacks stop once the activity is destroyed; the network call runs on the io scheduler
        // and its results arrive on the main thread.
        templateApi.getCourseCount()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> response.count)
                .subscribe(count -> {
                    // The index follows the tab order that setupTabs builds: personal first, then
                    // enterprise, then official. With both extras on and counts 0, 0, 5, the
                    // official tab at index 2 opens; with all counts zero, the personal tab stays
                    // selected.
                    int index = 0;
                    if (enterpriseEnabled && umuEnabled) {
                        // 默认选中个人模板，没有时选中有模板的其它标签
                        if (count.individualNum > 0) {
                            index = 0;
                        } else if (count.enterpriseNum > 0) {
                            index = 1;
                        } else if (count.umuNum > 0) {
                            index = 2;
                        }
                    } else if (enterpriseEnabled) {
                        if (count.individualNum < 1 && count.enterpriseNum > 0) {
                            index = 1;
                        }
                    } else if (umuEnabled) {
                        if (count.individualNum < 1 && count.umuNum > 0) {
                            index = 1;
                        }
                    }

                    setupTabs(index);
                }, e -> {
                    hideProgressBar();
                    setupTabs(0);
                }, () -> {
                    hideProgressBar();
                });
    }

    /**
     * Builds the fragment list in a fixed order, so the index chosen in initData must match it:
     * type 1 personal, then 2 enterprise, then 3 official. Tab titles come from each fragment's
     * getTitle through a lazily transformed view of the list.
     */
    private void setupTabs(int index) {
        tabLayout.setVisibility(View.VISIBLE);
        fragments = new ArrayList<>();
        myFragment = CourseTemplateFragment.newInstance(1);
        fragments.add(myFragment);
        if (enterpriseEnabled) {
            enterpriseFragment = CourseTemplateFragment.newInstance(2);
            fragments.add(enterpriseFragment);
            // Keeps two neighbouring pages alive; this is set only when the enterprise tab exists,
            // that is, when there are at least two tabs.
            viewPager.setOffscreenPageLimit(2);
        }
        if (umuEnabled) {
            umuFragment = CourseTemplateFragment.newInstance(3);
            fragments.add(umuFragment);
        }
        pagerAdapter = new XFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                Lists.transform(fragments, fragment -> ((SearchableTabFragment) fragment).getTitle()));

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so selecting a tab must come after
        // it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.selectTab(tabLayout.getTabAt(index));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the category's courses in tabs, one HotGroupFragment per entry of the hot_course_type
 * string array, and each tab opens a web page when an item is tapped. createPagerAdapter pairs
 * each tab title with a group type by index and reuses the same titles for the pager adapter.
 * initView applies pad insets to the pager that the base class set up.
 */
package com.melsanor.activity.hot.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.component.homepage.hot.fragment.HotGroupFragment;
import com.library.adapter.XFragmentPagerAdapter;
import com.melsanor.business.common.fragment.XBaseTabsFragment;
import com.melsanor.homepage.R;
import com.melsanor.util.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;
import ui.settings.item.WebTitleItem;

/**
 * Description:
 * 热拍课程-课程 模块
 */
public class HotGroupsFragment extends XBaseTabsFragment {

    public CategoryModel category;

    /**
     * Opens the course's share URL with sharing enabled and the course title as the page title.
     * Does nothing when detached from an activity.
     */
    private void shareGroup(HotGroupInfo info) {
        if (null == activity) return;
        WebTitleItem item = new WebTitleItem();
        item.setTitle(info.shareUrl);
        item.setWebTitle(info.title);
        item.setCanShare(true);
        RouteNavigator.openWithExtras(activity, info.shareUrl, item);
    }

    public static HotGroupsFragment newInstance(CategoryModel category) {
        HotGroupsFragment fragment = new HotGroupsFragment();
        fragment.category = category;
        return fragment;
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        List<String> courseTypes = getCourseTypes();
        List<Fragment> fragments = new ArrayList<>();
        HotGroupFragment.ItemClickListener itemClickListener = this::shareGroup;
        // Tab i uses group type i from this list, so the title array may hold at most two entries:
        // the first tab gets "1" and the second gets "2".
        List<String> groupTypes = Arrays.asList("1", "2");
        for (int i = 0; i < courseTypes.size(); i++) {
            HotGroupFragment hotGroupFragment = HotGroupFragment.newInstance(category, groupTypes.get(i));
            hotGroupFragment.setItemClickListener(itemClickListener);
            fragments.add(hotGroupFragment);
        }
        // The titles are read again from resources. They match the list used in the loop because
        // both come from the same array.
        return new XFragmentPagerAdapter(getChildFragmentManager(), fragments, getCourseTypes());
    }

    @Override
    protected String getTitle() {
        return LanguageResources.getString(R.string.hot_course);
    }

    protected List<String> getCourseTypes() {
        String[] hotCourseTypes = LanguageResources.getStringArray(R.array.hot_course_type);
        return Arrays.asList(hotCourseTypes);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        WindowInsetsHelper.applyPadInsets(viewPager);
    }
}

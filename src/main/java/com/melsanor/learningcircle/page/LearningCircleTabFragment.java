/*
 * Shows two web pages in a ViewPager with tabs and an add button, and hands every web action to
 * its parent. initView finds the views and sets the add button's visibility. initData then builds
 * one LearningCircleWebFragment per URL, with matching translated titles, and wires them to the
 * tab layout. Add clicks, page opens and SessionView lookups are forwarded only when the parent is
 * a LearningCircleFragment. With any other parent they do nothing or return null, except
 * canCreate, which returns true.
 */
package com.melsanor.learningcircle.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridge.SessionView;

import app.resource.LanguageResources;

import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseFragment;
import com.melsanor.learningcircle.R;
import com.melsanor.learningcircle.R;
import com.melsanor.learningcircle.R;
import com.melsanor.support.ui.widget.UMUTabLayout;

import url.UrlUtil;

import java.util.ArrayList;

public class LearningCircleTabFragment extends BaseFragment implements View.OnClickListener {

    private View addButton;

    private UMUTabLayout tabLayout;

    private ViewPager viewPager;

    private ArrayList<Fragment> pageFragments;

    private String buildUrl(String path) {
        return UrlUtil.buildUrl(path);
    }

    private void onCreateClicked() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof LearningCircleFragment) {
            ((LearningCircleFragment) fragment).openCreatePage();
        }
    }

    /**
     * Uses viewPager and tabLayout, which initView assigns, so it must run after initView or it
     * throws a NullPointerException.
     */
    private void setupPages() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Page order is tab order: index 0 uses the feed URL and index 1 the owned URL. The titles
        // below must be added in the same order.
        fragments.add(LearningCircleWebFragment
                .newInstance(buildUrl("learning-circle/my/feed?hideTab=1")));
        fragments.add(LearningCircleWebFragment
                .newInstance(buildUrl("learning-circle/my/owned?hideTab=1")));

        // Kept so onActivityResult can reach the pages. It stays null until setupPages runs.
        pageFragments = fragments;

        ArrayList<String> titles = new ArrayList<>();
        titles.add(LanguageResources.getString(R.string.learning_flow));
        titles.add(LanguageResources.getString(R.string.my_circles));

        XFragmentPagerAdapter adapter = new XFragmentPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    public SessionView getWebController() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof LearningCircleFragment) {
            return ((LearningCircleFragment) fragment).getWebController();
        } else {
            return null;
        }
    }

    public void openPage(String url) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof LearningCircleFragment) {
            ((LearningCircleFragment) fragment).openPage(url);
        }
    }

    /**
     * With no LearningCircleFragment parent this returns true, so the add button shows. Otherwise
     * it follows isWebReady.
     */
    public boolean canCreate() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof LearningCircleFragment) {
            return ((LearningCircleFragment) fragment).isWebReady();
        } else {
            return true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        setupPages();
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        addButton = rootView.findViewById(R.id.v_add);
        addButton.setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewPager);

        TextView createTV = rootView.findViewById(R.id.create_tv);
        createTV.setText(LanguageResources.getString(R.string.create));

        // Checked only once, here. Nothing shown changes the button's visibility later, even if
        // the SessionView becomes enabled.
        addButton.setVisibility(canCreate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both pages, and each page picks by request code what it handles.
        // Results that arrive before setupPages are dropped.
        if (pageFragments != null) {
            for (Fragment fragment : pageFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view passed in is ignored.
        if (v == addButton) {
            onCreateClicked();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.learningcircle_fragment_tab, container, false);
    }
}

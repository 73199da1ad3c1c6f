/*
 * Tab-based result screen: a collapsing app bar holds the shared header, and a ViewPager with tabs
 * shows the fragments and titles that subclasses create. onCreate sets the layout and insets,
 * initView finds the views, hooks the header into the app bar and builds the pager, and
 * initListener wires refresh and dragging to the app bar. initListener reads appBarLayout and
 * refreshLayout found in initView, so it needs initView to run first. initData starts the first
 * load with the loading indicator shown.
 */
package com.melsanor.activity.session.normal.show;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.library.adapter.XFragmentPagerAdapter;
import com.melsanor.R;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.util.WindowInsetsHelper;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 群组-活动-Tab化的结果界面
 */
public abstract class SessionShowMultiListActivity<T> extends SessionShowBaseActivity {
    protected CoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    protected UMUTabLayout tabLayout;
    protected ViewPager viewPager;
    protected XFragmentPagerAdapter pagerAdapter;
    /**
     * Optional row that shows a waiting count; it gets this activity as its click listener when
     * present.
     */
    protected View watchLayout;
    protected TextView watchCountTitle;
    protected TextView watchCount;

    @Override
    protected void initListener() {
        super.initListener();
        if (watchLayout != null) {
            watchLayout.setOnClickListener(this);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means fully expanded; pull-to-refresh is allowed only then, so a
                // downward swipe on a collapsed bar expands it instead of starting a refresh.
                if (i >= 0) {
                    //全部展开的状态
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        // A new Behavior whose drag callback always returns true, so the app bar can be dragged
        // directly, including when the pager content is short or empty.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        layoutParams.setBehavior(behavior);
    }

    protected abstract ArrayList<Fragment> createFragments();

    protected abstract ArrayList<String> createTitles();

    @Override
    protected void initView() {
        super.initView();

        watchLayout = findViewById(R.id.rl_watch);
        watchCountTitle = findViewById(R.id.tv_watch_count_title);
        watchCountTitle.setText(LanguageResources.getString(R.string.comment_wait));
        watchCount = findViewById(R.id.tv_watch_count);

        coordinatorLayout = findViewById(com.melsanor.foundation.framework.R.id.public_coordinator);
        appBarLayout = findViewById(R.id.appbar);
        viewPager = findViewById(R.id.viewpager);

        // The header lives inside the app bar, so the AppBarLayout is passed as the header root.
        initHeadView(appBarLayout);

        // Keeps two pages on each side of the current tab alive, so switching between nearby tabs
        // does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        // Fragments and titles come from the subclass and must line up one to one, since the
        // adapter pairs them by position for the tabs.
        pagerAdapter = new XFragmentPagerAdapter(getSupportFragmentManager(), createFragments(), createTitles());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view is set after super.onCreate, so initView can find ids only from this
        // layout onward.
        setContentView(R.layout.activity_session_show_multi_list);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
    }

    @Override
    protected void initData() {
        // The first load shows the loading indicator; later reloads from refresh, events or
        // returning to the foreground pass false.
        loadData(true);
    }
}

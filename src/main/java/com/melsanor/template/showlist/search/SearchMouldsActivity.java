/*
 * Hosts a search screen with two template tabs, course first and session second, in a pager. Text
 * typed in the search view is debounced, pushed into every tab, and only the visible tab reloads.
 * Other tabs reload when selected. The intent extra "mould_category" picks the starting tab, and
 * "mould_type" is passed only to that tab. initData needs the views looked up in initView, so it
 * must run after it.
 */
package com.melsanor.template.showlist.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.widget.UMUSearchView;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.template.course.brace.CourseMouldFragment;
import com.melsanor.template.session.brace.SessionMouldFragment;
import com.melsanor.util.WindowInsetsHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import mouldtab.SearchableTabFragment;

import app.search.SearchViewHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

public class SearchMouldsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private UMUTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView cancelTextView;
    private UMUSearchView searchView;
    private XFragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments;
    /**
     * Index into fragments: 0 is the course tab and 1 the session tab, following the order in
     * initFragments. It starts from the intent and is then updated by onPageSelected.
     */
    private int selectedIndex;

    private SessionMouldFragment sessionFragment;
    private CourseMouldFragment courseFragment;

    /**
     * Assumes initData has built the list and that selectedIndex is 0 or 1; otherwise this throws.
     */
    private Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }


    /**
     * 搜索词改变
     *
     * @param word 搜索词
     */
    private void onSearchWordChanged(String word) {
        UMULog.d("SearchMouldsActivity", "searchWordChange : " + word);
        // Debounced text can arrive before initData has built the tabs; the word is then dropped.
        if (fragments == null) {
            return;
        }
        // Each tab keeps the word, so a hidden tab shows the same filter once it is selected and
        // refreshed in onPageSelected.
        for (Fragment fragment : fragments) {
            // Every tab must implement SearchableTabFragment, or this cast throws
            // ClassCastException.
            SearchableTabFragment searchable = (SearchableTabFragment) fragment;
            searchable.setSearchWord(word);
        }
        SearchableTabFragment searchable = (SearchableTabFragment) getCurrentFragment();
        searchable.refreshData();
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        // Only the tab matching mould_category receives mould_type. For example, category 1 with
        // type 3 gives the course tab 0 and the session tab 3.
        courseFragment = CourseMouldFragment.newInstanceWithPosition(true,
                selectedIndex == 0 ? getIntent().getIntExtra("mould_type", 0) : 0);
        fragments.add(courseFragment);
        sessionFragment = SessionMouldFragment.newInstance(true,
                selectedIndex == 1 ? getIntent().getIntExtra("mould_type", 0) : 0);
        fragments.add(sessionFragment);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // A missing extra defaults to 0, which opens the course tab.
        selectedIndex = getIntent().getIntExtra("mould_category", 0);
        initFragments();
        pagerAdapter = new XFragmentPagerAdapter(
                getSupportFragmentManager(),
                fragments,
                Lists.transform(fragments, input -> {
                    SearchableTabFragment searchable = (SearchableTabFragment) input;
                    return searchable.getTitle();
                })
        );
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the tab the caller passed, after the tab layout is linked to the pager.
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewPager.addOnPageChangeListener(this);
        cancelTextView.setOnClickListener(v -> {
            // Cancel behaves exactly like the back button.
            onBackPressed();
        });
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);

        cancelTextView = findViewById(R.id.tv_cancel);
        cancelTextView.setText(LanguageResources.getString(com.library.base.R.string.Cancel));

        searchView = findViewById(R.id.fl_search);
        // The hint text is set before the text subscription below starts.
        searchView.setInputHint(LanguageResources.getString(R.string.search_hint_tips));

        // listen to text change
        disposables.add(
                new SearchViewHelper().debouncedTextChanges(searchView)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(text -> onSearchWordChanged(text.toString())));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Insets are reapplied here because the root view is not rebuilt on this configuration
        // change.
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null makes the framework skip restoring saved state, so the tabs are always
        // rebuilt from the intent.
        super.onCreate(null);
        setContentView(R.layout.activity_mould_search);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the debounced text subscription so no search word reaches the tabs after
        // destruction.
        disposables.dispose();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshing here picks up any search word that was set while this tab was hidden.
        selectedIndex = position;
        SearchableTabFragment searchable = (SearchableTabFragment) getCurrentFragment();
        searchable.refreshData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Field initializers run at construction, so this exists before initView adds the subscription
     * to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
}

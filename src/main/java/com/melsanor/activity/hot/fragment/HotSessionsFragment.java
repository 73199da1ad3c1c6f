/*
 * Lists the hot sessions of one category in pages and opens a session's share page when it is
 * tapped. The base list fragment creates the presenter from createPresenter, built with the
 * category and the page size, and the adapter from createAdapter. onReady asks the presenter for
 * the page after those already loaded. The adapter is also handed onReady, so it can request that
 * same next page itself.
 */
package com.melsanor.activity.hot.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.adapter.HotSessionAdapter;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.common.fragment.XBaseMvpListFragment;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import app.dispatch2.RouteNavigator;
import app.homepage.hot.HotSessionPresenter;
import ui.settings.item.WebTitleItem;

/**
 * The hot sessions of one category, page by page; a session opens its share page.
 */
public class HotSessionsFragment extends XBaseMvpListFragment<HotSessionPresenter, HotSessionInfo> {
    /**
     * Assigned only through newInstance, so it is lost if the system recreates the fragment.
     */
    public CategoryModel category;

    public static HotSessionsFragment newInstance(CategoryModel category) {
        HotSessionsFragment fragment = new HotSessionsFragment();
        fragment.category = category;
        return fragment;
    }

    /**
     * Sessions without a share URL, or taps made while the fragment has no activity, are ignored.
     */
    private void openSession(@NonNull HotSessionInfo info) {
        if (null == activity || info.shareUrl == null) return;
        WebTitleItem item = new WebTitleItem();
        // The item's title is set to the share URL itself and its web title to the session title,
        // and the item goes as extras with the URL to RouteNavigator.
        item.setTitle(info.shareUrl);
        item.setWebTitle(info.title);
        RouteNavigator.openWithExtras(activity, info.shareUrl, item);
    }

    @Override
    public void onReady() {
        super.onReady();
        if (presenter != null) {
            // Page numbers count from the pages already loaded: with two pages in, the request is
            // for page 3. The empty string is passed as the second argument every time.
            presenter.loadMore(getPageCount() + 1, "");
        }
    }

    @NonNull
    @Override
    public HotSessionPresenter createPresenter() {
        // Reads category, so newInstance must have set it before the base class asks for the
        // presenter.
        return new HotSessionPresenter(category, null, getPageSize());
    }

    @Override
    public BaseRecyclerViewAdapter<HotSessionInfo> createAdapter() {
        HotSessionAdapter adapter = new HotSessionAdapter((BaseActivity) getActivity(), getRecyclerView(), this::onReady);
        adapter.setItemClickListener((position, info) -> openSession(info));
        return adapter;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}

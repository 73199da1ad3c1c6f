/*
 * Lists the influential teachers of one category in pages, using HotTeacherAdapter. It is built
 * from the same list-fragment parts as HotSessionsFragment: a presenter made from the category and
 * the page size, and onReady asking for the page after those already loaded. onReady is also
 * handed to the adapter as its way to request that next page, and no item click handling is set
 * here.
 */
package com.melsanor.activity.hot.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.library.base.BaseActivity;
import com.melsanor.activity.hot.adapter.HotTeacherAdapter;
import com.melsanor.business.common.fragment.XBaseMvpListFragment;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import app.homepage.hot.InfluenceTeacherPresenter;

/**
 * The influential teachers of one category, page by page, each with a follow button.
 */
public class InfluenceTeacherFragment extends XBaseMvpListFragment<InfluenceTeacherPresenter, TeacherInfo> {
    /**
     * Assigned only through newInstance, so it is lost if the system recreates the fragment.
     */
    public CategoryModel category;

    public static InfluenceTeacherFragment newInstance(CategoryModel category) {
        InfluenceTeacherFragment fragment = new InfluenceTeacherFragment();
        fragment.category = category;
        return fragment;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (presenter != null) {
            // With three pages loaded, for example, this asks for page 4; the second argument is
            // always an empty string.
            presenter.loadMore(getPageCount() + 1, "");
        }
    }

    @NonNull
    @Override
    public InfluenceTeacherPresenter createPresenter() {
        // Reads category, which only newInstance sets, so the fragment must be created through it.
        return new InfluenceTeacherPresenter(category, getPageSize());
    }

    @Override
    public BaseRecyclerViewAdapter<TeacherInfo> createAdapter() {
        return new HotTeacherAdapter((BaseActivity) getActivity(), getRecyclerView(), this::onReady);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}

/*
 * Deprecated MVP form of the list screen. onViewCreated releases any earlier presenter, then
 * creates and attaches a new one. A refresh calls presenter.onStart, and the presenter returns
 * results through the MvpListView callbacks setData, hideLoading and showError. initData posts a
 * first refresh to the UI thread, and onDestroy detaches and destroys the presenter before the
 * base class tears down.
 */
package com.melsanor.business.common.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.library.util.CollectionUtil;
import com.library.util.OS;
import com.melsanor.support.media.UMULog;

import java.util.List;

import mvp.BasePresenter;
import mvp.MvpListView;

@Deprecated
public abstract class XBaseMvpListFragment<P extends BasePresenter, T> extends XBaseListFragment<T> implements MvpListView<T> {

    protected P presenter;

    @Override
    public void showError() {
        if (multiRecyclerLayout != null) {
            multiRecyclerLayout.showError();
        }
    }

    @Override
    public void hideLoading() {
        UMULog.d(this + " hideLoading... ");
        if (multiRecyclerLayout != null) {
            // Stops the refresh spinner before switching the layout back to its content state.
            multiRecyclerLayout.hideRefreshing();
            multiRecyclerLayout.showContent();
        }
    }

    public void showContent() {
        if (multiRecyclerLayout != null) {
            multiRecyclerLayout.showContent();
        }
    }

    @Override
    public void setData(List<T> list, boolean isLoadMore) {
        if (adapter != null) {
            UMULog.d(this + " setData... more:" + isLoadMore);
            // A fresh load with an empty list shows the empty state and leaves the adapter's
            // current items in place; a non-empty list replaces them.
            if (!isLoadMore) {
                if (CollectionUtil.isEmpty(list)) {
                    showEmptyState();
                } else {
                    adapter.setDataInternal(list, true);
                }
            } else {
                // Load-more results are appended even when the list is empty; nothing happens at
                // all while the adapter is null.
                adapter.appendData(list);
            }
        }
    }

    @Override
    public void onReady() {
        UMULog.d(this + " startLoadMore ");
    }

    @Override
    public void onLoadEnd() {

    }

    public void showEmptyState() {
        if (null != multiRecyclerLayout) {
            multiRecyclerLayout.showEmpty();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Posted to the UI thread, so by the time it runs the fragment may have lost its activity
        // or view, hence the checks.
        OS.runOnUiThread(() -> {
            if (getActivity() != null && multiRecyclerLayout != null) {
                multiRecyclerLayout.showRefreshing();
                // The spinner is shown first, then the layout is asked to start a refresh.
                multiRecyclerLayout.onRefresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Presenter is released before the base onDestroy runs.
        releasePresenter();
        super.onDestroy();
    }

    private void releasePresenter() {
        if (presenter != null) {
            // The view is detached first, so the presenter's onDestroy runs without a view
            // attached.
            presenter.detachView();
            presenter.onDestroy();
        }
    }

    @Override
    public void onRefresh() {
        UMULog.d(this + " onRefresh ");
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Releases a presenter left from an earlier view before creating the new one, so it cannot
        // stay attached to a stale view.
        releasePresenter();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @NonNull
    public abstract P createPresenter();
}

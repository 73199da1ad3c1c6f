/*
 * Base list screen built on MultiRecyclerLayout, with pull-to-refresh, empty and error
 * placeholders and a paged adapter. onCreateView inflates fragment_list. initView then finds the
 * layout, installs the placeholders and listeners, and attaches the layout manager and the adapter
 * from createAdapter. onViewCreated pads the layout's bottom by the system-bar and keyboard
 * insets. Subclasses supply the adapter and may override the hooks for page size, refresh
 * enabling, layout manager and placeholder views.
 */
package com.melsanor.business.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.StringResourceProvider;

import playback.PlaybackCallback;

import com.library.base.BaseFragment;
import com.melsanor.business.widget.recycle.MultiRecyclerLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.R;
import com.melsanor.util.WindowInsetsUtil;

import app.resources.StringResIds;

import locator.ServiceLocator;

import java.util.List;

/**
 * T is the adapter's item type; the layout calls back onRefresh and onRefreshComplete, which here
 * only log and are meant to be overridden.
 */
public abstract class XBaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MultiRecyclerLayout.OnRefreshCompleteListener, PlaybackCallback {

    /**
     * Null until initView looks it up, so code touching it earlier must null-check, as
     * initEmptyView and initErrorView do.
     */
    public MultiRecyclerLayout multiRecyclerLayout;

    /**
     * Assigned in initView from createAdapter; getData returns null while this is still null.
     */
    public BaseRecyclerViewAdapter<T> adapter;

    @Override
    public boolean isActive() {
        // Always reports the fragment as active.
        return true;
    }

    @Override
    protected void initListener() {
        multiRecyclerLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The layout inflated by onCreateView must contain a view with this id, otherwise the
        // calls below fail on null.
        multiRecyclerLayout = view.findViewById(com.melsanor.foundation.framework.R.id.multiRecyclerLayout);
        // Runs after the lookup because initEmptyView and initErrorView skip their work while
        // multiRecyclerLayout is null.
        initEmptyView();
        initErrorView();
        multiRecyclerLayout.setOnRefreshListener(this);
        multiRecyclerLayout.setOnRefreshCompleteListener(this);
        multiRecyclerLayout.setRefreshEnable(isRefreshEnable());
        multiRecyclerLayout.getRecyclerView().setLayoutManager(createLayoutManager());
        // createAdapter is declared @NonNull, and the next line dereferences its result without a
        // check.
        adapter = createAdapter();
        // The page size is handed to the adapter before it is attached to the RecyclerView.
        adapter.setPageSize(getPageSize());
        multiRecyclerLayout.getRecyclerView().setAdapter(adapter);
    }

    @NonNull
    public abstract BaseRecyclerViewAdapter<T> createAdapter();

    public List<T> getData() {
        return adapter == null ? null : adapter.getDataList();
    }

    public ViewGroup createEmptyView() {
        // Inflated with a null parent, so the view is detached until setPreEmptyView places it;
        // the label text comes from the ServiceLocator string provider on every call.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.widget_refresh_empty_view, null);
        TextView empty = view.findViewById(R.id.tv_empty);
        StringResourceProvider provider = ServiceLocator.getService(StringResourceProvider.class);
        CharSequence emptyLabel = provider.resolveString(StringResIds.labelRes);
        empty.setText(emptyLabel);
        return view;
    }

    public ViewGroup createErrorView() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.widget_refresh_error_view, null);
        TextView empty = view.findViewById(R.id.tv_error);
        StringResourceProvider provider = ServiceLocator.getService(StringResourceProvider.class);
        CharSequence error = provider.resolveString(StringResIds.hintRes);
        empty.setText(error);
        return view;
    }

    /**
     * Default is a vertical LinearLayoutManager; override to use grids or other managers.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initView having already set multiRecyclerLayout; each insets change resets its
        // bottom inset to the combined system-bar and IME bottom.
        WindowInsetsUtil.setWindowInsetsConsumer(multiRecyclerLayout,
            insets -> multiRecyclerLayout.setInsetsBottom(WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom));
    }

    public int getPageSize() {
        // Default page size of 20 items, passed to the adapter in initView and used by
        // getPageCount.
        return 20;
    }

    public int getPageCount() {
        // Integer division truncates, so 45 items with a page size of 20 give 2 pages and 19 items
        // give 0; null or empty data also gives 0.
        return getData() == null || getData().isEmpty() ? 0 : getData().size() / getPageSize();
    }

    public RecyclerView getRecyclerView() {
        return multiRecyclerLayout.getRecyclerView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires.
        return inflater.inflate(com.melsanor.support.framework.R.layout.fragment_list, container, false);
    }

    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Only logs here; subclasses override to start loading data.
        UMULog.d(this + " onRefresh...");
    }

    public void initEmptyView() {
        if (null != multiRecyclerLayout) {
            // The view built by createEmptyView is handed to the layout, which decides when to
            // show it.
            multiRecyclerLayout.setPreEmptyView(createEmptyView());
        }
    }

    public void initErrorView() {
        if (null != multiRecyclerLayout) {
            multiRecyclerLayout.setPreErrorView(createErrorView());
        }
    }

    @Override
    public void onRefreshComplete() {
        UMULog.d(this + " onRefreshComplete...");
    }

    @Override
    public void onReady() {

    }
}

/*
 * Shows a paged list driven by a SimpleListPageViewModel: its load state and list data, observed
 * for the view's lifetime, drive a full-page progress layout, lazily inflated error and empty
 * pages, and a pull-to-refresh container around the RecyclerView. Each placeholder decision goes
 * through hasNoData, so full-page feedback appears only while the list is empty; once items exist,
 * loading shows through the refresh spinner and the footer row instead. Scrolling down near the
 * end asks the footer to load the next page, and onListChanged gives the adapter the items
 * followed by the footer. viewModel has to be non-null before initData and onViewCreated run.
 */
package com.melsanor.widget.recycle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseFragment;
import com.melsanor.componentservice.R;
import com.melsanor.support.ui.UmuSwipeRefreshLayout;
import com.melsanor.util.LoadState;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.widget.atomic.EmptyViewType;

import java.util.ArrayList;
import java.util.List;

import app.paging.PageCursor;
import app.paging.PagedLoader;
import app.resource.LanguageResources;

/**
 * 分页列表Fragment，基于{@link PagedLoader}
 * <pre>
 * 提供的通用实现：
 * 1、常规RecyclerView列表
 * 2、增加分页loading UI
 * 3、增加异常、空数据UI
 * 4、增加顶部刷新操作
 * </pre>
 */
public abstract class SimpleListPageFragment<CD, PM extends PagedLoader<CD>, CVM extends PageCursor, PVM extends SimpleListPageViewModel<CD,PM,CVM>> extends BaseFragment {

    /**
     * Full-page loading layout, shown only while loading with no items.
     */
    private View progressLayout;
    private TextView emptyButton;
    private TextView errorButton;
    /**
     * Pull-to-refresh container inside the inflated empty page; null until that page is inflated.
     */
    private UmuSwipeRefreshLayout emptyRefreshLayout;
    private ViewStub emptyStub;
    private ViewStub errorStub;
    protected PVM viewModel;
    protected RecyclerView recyclerView;
    protected SimpleListPageAdapter adapter;
    /**
     * Null until the matching stub is inflated; once set, the page is only shown or hidden through
     * visibility.
     */
    private View emptyView;
    private View errorView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * 生成适配当前Fragment的列表适配器
     */
    protected abstract SimpleListPageAdapter createAdapter(Context context);

    /**
     * 生成适合当前Fragment显示的布局管理器
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        // Overrides must return a LinearLayoutManager or GridLayoutManager, or onViewCreated
        // throws.
        return new LinearLayoutManager(activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first-page load, which sets LOADING before the request.
        viewModel.loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_with_abnormal_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(com.melsanor.support.ui.R.id.progressbar_layout);
        emptyStub = view.findViewById(R.id.vs_empty);
        errorStub = view.findViewById(R.id.vs_error);

        // When the view is recreated these fields still point into the old hierarchy; dropping
        // their listeners and references, and clearing emptyView and errorView, makes the new
        // stubs inflate the next time a placeholder is needed.
        if (emptyRefreshLayout != null) {
            // 取消下拉刷新事件
            emptyRefreshLayout.setOnRefreshListener(null);
            emptyRefreshLayout = null;
        }
        if (emptyButton != null) {
            emptyButton.setOnClickListener(null);
            emptyButton = null;
        }
        if (errorButton != null) {
            errorButton.setOnClickListener(null);
            errorButton = null;
        }

        emptyView = null;
        errorView = null;

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // 配置顶部刷新的属性
        refreshLayout.setOnRefreshListener(() -> viewModel.loadData());

        recyclerView = view.findViewById(R.id.recyclerView);
        FragmentActivity activity = getActivity();
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the cast in the scroll listener works
        // for both accepted types.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof LinearLayoutManager) {
            recyclerView.setLayoutManager(layoutManager);
        } else {
            throw new IllegalArgumentException("仅支持GridLayoutManager、LinearLayoutManager");
        }

        adapter = createAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 仅在向下滚动（dy > 0）时检查是否需要加载更多
                int direction = dy;
                if (direction <= 0) {
                    return;
                }

                int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: page size 50 gives a threshold of 10; with 31 rows (30 items plus the
                // footer), loading starts once the last visible position reaches 21.
                int loadMoreThreshold = layoutManager.getItemCount() - viewModel.getLoadMoreThreshold();
                if (lastItemPosition >= loadMoreThreshold) {
                    viewModel.getFooter().loadMore();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and each recreated view adds exactly one pair.
        viewModel.getLoadState().observe(
                getViewLifecycleOwner(), loadState -> updateState(loadState)
        );

        viewModel.getListData().observe(
                getViewLifecycleOwner(), cvmList -> onListChanged(cvmList)
        );

        WindowInsetsUtil.setRecyclerPaddingBottom(recyclerView);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After the view is recreated, the spinner picks up a load that is still running.
        refreshLayout.setRefreshing(viewModel.getLoadState().getValue() == LoadState.LOADING);
    }

    // load status 处理统一成一个方法
    private void updateState(LoadState loadState) {
        // With no items, at most one of progress, error and empty is visible and the refresh
        // container is hidden; with items, all three are hidden and the container is shown.
        updateProgress(loadState);
        updateErrorView(loadState);
        updateEmptyView(loadState);
        updateRefreshing(loadState);
    }

    private void updateProgress(LoadState loadState) {
        // 如果已有数据，不执行Progress的展示，仅在列表中更新loading信息
        progressLayout.setVisibility(loadState == LoadState.LOADING && hasNoData() ? View.VISIBLE : View.GONE);
    }

    private void updateRefreshing(LoadState loadState) {
        // While the list is empty the container is hidden and its spinner is left unchanged; with
        // items, the spinner follows LOADING.
        if (hasNoData()) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(loadState == LoadState.LOADING);
        }
    }

    private void updateErrorView(LoadState loadState) {
        if (loadState == LoadState.FAILURE && hasNoData()){
            if (errorView == null) {
                // The listener must be set before inflate() because ViewStub calls it during
                // inflation. It runs once per view, so the image and texts are read only at first
                // inflation and are reused on later shows.
                errorStub.setOnInflateListener((vs, inflated) -> {
                    ImageView emptyIv = inflated.findViewById(com.melsanor.support.ui.R.id.iv_empty);
                    int errorImageId = getErrorImageId();
                    // An id of zero or less hides the image, so subclasses can return 0 to show no
                    // picture.
                    if (errorImageId <= 0) {
                        emptyIv.setVisibility(View.GONE);
                    } else {
                        emptyIv.setVisibility(View.VISIBLE);
                        emptyIv.setImageResource(errorImageId);
                    }

                    TextView emptyTv = inflated.findViewById(com.melsanor.support.ui.R.id.tv_empty);
                    emptyTv.setText(getErrorTitle());

                    TextView emptyContentTv = inflated.findViewById(com.melsanor.support.ui.R.id.tv_empty_content);
                    String emptyContentText = getErrorContentText();
                    if(TextUtils.isEmpty(emptyContentText)) {
                        emptyContentTv.setVisibility(View.GONE);
                    } else {
                        emptyContentTv.setVisibility(View.VISIBLE);
                        emptyContentTv.setText(emptyContentText);
                    }

                    errorButton = inflated.findViewById(com.melsanor.support.ui.R.id.bt_empty);
                    // This default is overridden just below: the button stays visible only when
                    // its text is non-empty.
                    errorButton.setVisibility(View.VISIBLE);
                    // 按钮文字为空时隐藏按钮
                    String errorButtonText = getErrorButtonText();
                    if (TextUtils.isEmpty(errorButtonText)) {
                        errorButton.setVisibility(View.GONE);
                    } else {
                        errorButton.setVisibility(View.VISIBLE);
                        errorButton.setText(errorButtonText);
                        errorButton.setOnClickListener(l -> onErrorButtonClick());
                    }
                });
                // After inflation the stub leaves the hierarchy and cannot inflate again, which is
                // why later failures only change errorView's visibility.
                errorView = errorStub.inflate();
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    private void updateEmptyView(LoadState loadState) {
        // 加载成功且无数据时显示空View
        if (loadState == LoadState.SUCCESS && hasNoData()){
            if (emptyView == null) {
                emptyStub.setOnInflateListener((vs, inflated) -> {
                    ImageView emptyIv = inflated.findViewById(com.melsanor.support.ui.R.id.iv_empty);
                    int emptyImageId = getEmptyImageId();
                    if (emptyImageId <= 0) {
                        emptyIv.setVisibility(View.GONE);
                    } else {
                        emptyIv.setVisibility(View.VISIBLE);
                        emptyIv.setImageResource(emptyImageId);
                    }

                    TextView emptyTv = inflated.findViewById(com.melsanor.support.ui.R.id.tv_empty);
                    emptyTv.setText(getEmptyTitle());

                    TextView emptyContentTv = inflated.findViewById(com.melsanor.support.ui.R.id.tv_empty_content);
                    String emptyContentText = getEmptyContentText();
                    if(TextUtils.isEmpty(emptyContentText)) {
                        emptyContentTv.setVisibility(View.GONE);
                    } else {
                        emptyContentTv.setVisibility(View.VISIBLE);
                        emptyContentTv.setText(emptyContentText);
                    }

                    emptyButton = inflated.findViewById(com.melsanor.support.ui.R.id.bt_empty);
                    emptyButton.setVisibility(View.VISIBLE);
                    // 按钮文字为空时隐藏按钮
                    String emptyButtonText = getEmptyButtonText();
                    if (TextUtils.isEmpty(emptyButtonText)) {
                        emptyButton.setVisibility(View.GONE);
                    } else {
                        emptyButton.setVisibility(View.VISIBLE);
                        emptyButton.setText(emptyButtonText);
                        emptyButton.setOnClickListener(l -> onEmptyButtonClick());
                    }

                    // The empty page has its own pull-to-refresh, so a list with no items can
                    // still be reloaded by pulling.
                    emptyRefreshLayout = inflated.findViewById(com.melsanor.support.ui.R.id.rv_empty);
                    // 配置顶部刷新的属性
                    emptyRefreshLayout.setOnRefreshListener(() -> {
                        // During this reload, updateProgress shows the full-page progress layout,
                        // because the state is LOADING and the list is empty.
                        viewModel.loadData();
                        // 保护型的处理设置false
                        emptyRefreshLayout.setRefreshing(false);
                    });
                });
                emptyView = emptyStub.inflate();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasNoData() {
        // convertData posts null for an empty page, so null and an empty list both count as no
        // data.
        List<CVM> listData = viewModel.getListData().getValue();
        return listData == null || listData.isEmpty();
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////// 空数据展示样式 ///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    protected int getEmptyImageId() {
        // Subclasses override the getters below to restyle the empty page; null or empty texts
        // hide the matching view.
        return EmptyViewType.Empty2.getImageId();
    }

    protected void onEmptyButtonClick() {}

    protected String getEmptyTitle() {
        return LanguageResources.getString(R.string.public_hint_empty);
    }

    protected String getEmptyContentText() {
        return null;
    }

    protected String getEmptyButtonText() {
        // A null default means the empty page shows no button, so onEmptyButtonClick is not
        // reachable unless this is overridden.
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////// 异常数据展示样式 //////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    protected int getErrorImageId() {
        return EmptyViewType.Empty5.getImageId();
    }

    protected void onErrorButtonClick() {
        // 默认重新加载第一页
        viewModel.loadData();
    }

    protected String getErrorTitle() {
        return LanguageResources.getString(com.library.base.R.string.service_error);
    }

    protected String getErrorContentText() {
        return null;
    }

    protected String getErrorButtonText() {
        // The error page shows a refresh button by default, which calls onErrorButtonClick.
        return LanguageResources.getString(R.string.refresh);
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////// 响应数据展示样式 //////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 列表数据变化时更新空View、刷新状态和适配器数据（有数据时末尾追加Footer）
     */
    protected void onListChanged(@Nullable List<CVM> listData) {
        // The view model sets list data before it marks SUCCESS, so this call may still see
        // LOADING; the load-state observer runs the same checks again once the state changes.
        LoadState loadState = viewModel.getLoadState().getValue();
        updateEmptyView(loadState);
        updateRefreshing(loadState);

        // An empty list gets no footer row. Otherwise the footer goes last, e.g. 3 items give 4
        // adapter rows with the footer at position 3.
        if (listData == null || listData.isEmpty()) {
            adapter.setData(new ArrayList<>());
        } else {
            // Copies the list so that appending the footer does not change the list held by the
            // LiveData.
            List<PageCursor> cacheData = new ArrayList<>(listData);
            cacheData.add(viewModel.getFooter());
            adapter.setData(cacheData);
        }
    }

}

/*
 * Loads a paged list through a PagedLoader model and shares the results as LiveData: loadData
 * refreshes from the first page and moves loadState through LOADING to SUCCESS or FAILURE, while
 * loadMore fetches the next page and only updates the footer. After each successful request,
 * convertData rebuilds the whole item list from model.items using the subclass's createItemModel,
 * and the footer is set by model.hasMore().
 */
package com.melsanor.widget.recycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.library.util.NumberUtil;
import com.melsanor.util.LoadState;
import com.melsanor.widget.recycle.footer.FooterViewModel;

import java.util.ArrayList;
import java.util.List;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.paging.PageCursor;
import app.paging.PagedLoader;

import pagination.PagingLoader;

/**
 * 基于{@link PagedLoader}的分页列表ViewModel：加载首页、加载更多，并维护加载状态与列表数据
 */
public abstract class SimpleListPageViewModel<CD, PM extends PagedLoader<CD>, CVM extends PageCursor> extends ViewModel implements PagingLoader {
    protected final PM model;
    protected final FooterViewModel footer;
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<List<CVM>> listData = new MutableLiveData<>();

    public SimpleListPageViewModel(PM model) {
        this.model = model;
        // The footer holds this view model as its PagingLoader.
        this.footer = new FooterViewModel(this);
    }

    public MutableLiveData<List<CVM>> getListData() {
        return listData;
    }

    @NonNull
    public FooterViewModel getFooter() {
        return footer;
    }

    public MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    public void loadData() {
        loadState.setValue(LoadState.LOADING);
        model.refresh().subscribe(new NoOpConsumer<Object>(){
            @Override
            public void accept(Object o) {
                // List data is posted before SUCCESS, so list observers run while the state is
                // still LOADING.
                convertData();
                if(model.hasMore()) {
                    footer.showLoadMore();
                } else {
                    onEmptyData();
                }

                loadState.setValue(LoadState.SUCCESS);
            }
        }, new FailureConsumer(){
            @Override
            public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                onLoadError(errorInfo.getThrowable());
                // Error handling then continues in the base consumer.
                return super.onInterceptHandleException(errorInfo);
            }
        });
    }

    protected void onLoadError(Throwable throwable) {
        loadState.setValue(LoadState.FAILURE);
    }

    /**
     * 距离列表末尾多少项时触发加载更多：每页条数（至少按20计）的五分之一
     */
    public int getLoadMoreThreshold() {
        // Example: a page size of 10 gives max(20, 10) / 5 = 4, and a page size of 50 gives 10.
        return Math.max(20, NumberUtil.parseInt(model.pageInfo.size)) / 5;
    }

    /**
     * 刷新完成且没有更多数据时执行
     */
    protected void onEmptyData() {
        footer.hide();
    }

    protected void convertData() {
        List<CD> items = model.items;
        if (items == null || items.isEmpty()) {
            // An empty result is posted as null rather than as an empty list.
            listData.setValue(null);
        } else {
            List<CVM> cache = new ArrayList<>();
            for (CD item : items) {
                cache.add(createItemModel(item));
            }
            this.listData.setValue(cache);
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void loadMore() {
        // loadState is not changed here, so the full-page loading and error views do not react to
        // next-page loads.
        model.loadMore().subscribe(new NoOpConsumer<Object>(){
            @Override
            public void accept(Object o) {
                convertData();
                if(model.hasMore()) {
                    footer.showLoadMore();
                } else {
                    footer.showNoMore();
                }
            }
        }, new FailureConsumer(){
            @Override
            public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                // After a failure the footer shows load-more again, so the next scroll near the
                // end retries.
                footer.showLoadMore();
                return super.onInterceptHandleException(errorInfo);
            }
        });
    }

    /**
     * 从当前Model构造集合泛型响应子项
     */
    protected abstract CVM createItemModel(CD dataModel);

}

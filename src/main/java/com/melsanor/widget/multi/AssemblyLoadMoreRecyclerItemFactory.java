/*
 * Base factory for a load-more footer row in a RecyclerView. While loadingEnabled is true, which
 * is its default, binding the item shows the loading text and returns at once. Otherwise binding
 * shows the tap-to-load-more state through the subclass's loadMore.
 */
package com.melsanor.widget.multi;

import android.view.View;

import loadmore.OnLoadMoreListener;

public abstract class AssemblyLoadMoreRecyclerItemFactory extends AssemblyRecyclerItemFactory<AssemblyLoadMoreRecyclerItemFactory.AssemblyLoadMoreRecyclerItem> {

    private OnLoadMoreListener moreListener;
    private boolean loadingEnabled = true; // 是否显示加载中

    public abstract class AssemblyLoadMoreRecyclerItem<T> extends AssemblyRecyclerItem<T> {
        public AssemblyLoadMoreRecyclerItem(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int position, T t) {
            if (loadingEnabled) {
                showLoading();
                return;
            }

            loadMore();
            OnLoadMoreListener listener = moreListener;
            if (listener != null) {
            }
        }

        // 显示"加载中"的文案
        public abstract void showLoading();

        // 显示"点击加载更多"
        public abstract void loadMore();
    }
}

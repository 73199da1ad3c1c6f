/*
 * Lets a footer tap start a load through a caller-supplied LoadMoreListener instead of the page
 * layout. When a listener is set, onReady puts the footer into STATE_REFRESH and calls onLoadMore;
 * when none is set, the base behaviour runs. The caller then reports the result through
 * markFooterEmpty, showIdleFooter or the inherited data methods.
 */
package com.melsanor.business.widget.recycle.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;

public abstract class AloneRecycleViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    private LoadMoreListener loadMoreListener;

    public AloneRecycleViewAdapter(BaseActivity activity, RecyclerView recyclerView, boolean footer) {
        super(activity, recyclerView, footer);
    }

    private void startLoadingIfIdle() {
        if (!isActive()) {
            return;
        }
        setFooterState(STATE_REFRESH, true);
    }

    @Override
    public synchronized void onReady() {
        // Setting STATE_REFRESH makes isActive false, so further taps are ignored while a load is
        // pending.
        if (loadMoreListener != null) {
            if (isActive()) {
                startLoadingIfIdle();
                loadMoreListener.onLoadMore();
            }
        } else {
            super.onReady();
        }
    }

    public void markFooterEmpty() {
        setFooterState(STATE_EMPTY, false);
    }

    public void showIdleFooter() {
        setFooterState(STATE_IDLE, false);
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }


    public AloneRecycleViewAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener) {
        // This constructor always creates the footer, so a listener always has a footer to drive.
        super(activity, recyclerView, true);
        this.loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

}

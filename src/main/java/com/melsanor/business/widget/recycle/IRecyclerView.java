/*
 * A TouchInterceptRecyclerView that adds load-more triggering and empty-state switching. A scroll
 * listener calls onReady on the adapter when the adapter is a PlaybackCallback, reports isActive,
 * and the last visible item is within autoLoadEndCount of the end. setAdapter attaches a data
 * observer whose every callback runs updateEmptyState. That method tells the MultiStateLayout
 * given through setMultiStateLayout to show either its empty view or its content.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import playback.PlaybackCallback;

public class IRecyclerView extends TouchInterceptRecyclerView {

    private boolean scrollEnabled = true;
    private boolean leftScrollFlag = true;
    private boolean rightScrollFlag = true;
    private MultiStateLayout multiStateLayout;
    /**
     * Copy of the adapter last passed to setAdapter, read by the scroll listener and by
     * updateEmptyState.
     */
    private Adapter adapter;
    /**
     * Every kind of change notification runs the same check, so any insert, remove, move or change
     * re-decides between empty and content.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };
    private boolean autoLoadMore = true;
    /**
     * How close to the end the last visible item must be; e.g. with 20 items, 1 fires at position
     * 19 or later and 3 fires at position 17 or later.
     */
    private int autoLoadEndCount = 1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!autoLoadMore) {
                    return;
                }
                LayoutManager layoutManager = getLayoutManager();
                // A GridLayoutManager also passes this check because it extends
                // LinearLayoutManager. Only scrolls with positive dy count, so purely horizontal
                // scrolling never triggers loading.
                if (layoutManager instanceof LinearLayoutManager && dy > 0) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                    if (adapter instanceof PlaybackCallback && ((PlaybackCallback) adapter).isActive()) {
                        // Fires on each scroll callback while the end is in view and isActive
                        // returns true.
                        if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - autoLoadEndCount) {
                            ((PlaybackCallback) adapter).onReady();
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void updateEmptyState() {
        // Does nothing until both a MultiStateLayout and an adapter have been set.
        if (multiStateLayout == null || adapter == null) {
            return;
        }
        // An adapter count of zero shows the empty view, and any other count shows the content.
        if (adapter.getItemCount() == 0) {
            multiStateLayout.showEmpty();
        } else {
            multiStateLayout.showContent();
        }
    }

    public MultiStateLayout getMultiStateLayout() {
        return multiStateLayout;
    }

    /**
     * 设置adapter
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the previous adapter first means a replaced adapter's notifications
        // no longer switch states.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        this.adapter = adapter;
    }

    public void setAutoLoadEndCount(int autoLoadEndCount) {
        this.autoLoadEndCount = autoLoadEndCount;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Package-private; MultiRecyclerLayout passes itself here when it builds its list.
     */
    void setMultiStateLayout(MultiStateLayout multiStateLayout) {
        this.multiStateLayout = multiStateLayout;
    }

    /**
     * 上拉下拉监听器
     */
    public void setOnScrollDirectionChangedListener(final OnScrollDirectionChangedListener listener) {
    }

    public void setScrollState(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * 下拉上拉滚动监听器
     */
    public interface OnScrollDirectionChangedListener {

    }


}

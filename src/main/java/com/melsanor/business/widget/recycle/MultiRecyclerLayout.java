/*
 * A MultiStateLayout that builds its own views: an IRecyclerView inside a swipe-refresh layout as
 * content, plus inflated empty and error layouts whose text comes from StringResourceProvider.
 * initViews reads the layout manager type, column count, orientation and extra top padding from
 * XML attributes. Every SwipeRefreshLayout it wires, the content one and the empty or error view
 * when it is one, reports pulls to onRefresh, which passes them to the single listener and then to
 * any added listeners. The refresh-enabled flag, the refreshing spinner and the bottom inset are
 * applied to whichever of the three views exist.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import app.bridge.StringResourceProvider;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.R;
import com.melsanor.support.ui.R;
import com.melsanor.support.ui.UmuSwipeRefreshLayout;
import com.melsanor.util.WindowInsetsUtil;

import locator.ServiceLocator;

import java.util.ArrayList;

import app.resources.StringResIds;

public class MultiRecyclerLayout extends MultiStateLayout implements OnRefreshListener {

    protected IRecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected int orientation;
    /**
     * Extra listeners from addOnRefreshListener; the list is created on the first add.
     */
    private ArrayList<OnRefreshListener> refreshListeners;
    /**
     * The single listener from setOnRefreshListener; each call replaces it.
     */
    private OnRefreshListener onRefreshListener;
    /**
     * Top padding in pixels from the paddingTop attribute. It is always added to the list, and
     * added to the empty, error and progress views only when notNormalStateFollowPaddingTop is
     * true.
     */
    private int paddingTop;
    private boolean notNormalStateFollowPaddingTop;

    public MultiRecyclerLayout(Context context) {
        this(context, null);
    }

    public MultiRecyclerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after this class's field initializers, so refreshEnabled is already true and
        // insetsBottom is 0 when initViews reads them.
        initViews(context, attrs);
    }

    private OnRefreshCompleteListener refreshCompleteListener;
    private boolean refreshEnabled = true;
    private int insetsBottom;

    @Override
    protected void onEmptyViewAdded(View view) {
        super.onEmptyViewAdded(view);

        // Once setInsetsBottom has stored a positive value, empty views added later also get the
        // bottom padding.
        if (insetsBottom > 0){
            WindowInsetsUtil.addBottomPadding(view, insetsBottom);
        }

        // When the empty view is a SwipeRefreshLayout, pulling it also reaches onRefresh and
        // follows refreshEnabled.
        if (view instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
            swipeRefreshLayout.setEnabled(refreshEnabled);
            swipeRefreshLayout.setOnRefreshListener(this);

            // The child at index 0 is passed over and only the one at index 1 gets the shift; e.g.
            // paddingTop 48 with the flag set turns a top padding of 10 into 58, and with the flag
            // false it stays 10.
            if (swipeRefreshLayout.getChildCount() > 1){
                View child = swipeRefreshLayout.getChildAt(1);
                if (child!=null){
                    child.setPaddingRelative(
                            child.getPaddingStart(),
                            child.getPaddingTop() + (notNormalStateFollowPaddingTop ? paddingTop : 0),
                            child.getPaddingEnd(),
                            child.getPaddingBottom());
                }
            }
        }
    }

    @Override
    protected void onErrorViewAdded(View view) {
        super.onErrorViewAdded(view);

        if (insetsBottom > 0){
            WindowInsetsUtil.addBottomPadding(view, insetsBottom);
        }

        // The error view gets the same bottom inset, refresh wiring and top padding as the empty
        // view.
        if (view instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
            swipeRefreshLayout.setEnabled(refreshEnabled);
            swipeRefreshLayout.setOnRefreshListener(this);

            if (swipeRefreshLayout.getChildCount() > 1){
                View child = swipeRefreshLayout.getChildAt(1);
                if (child!=null){
                    child.setPaddingRelative(
                            child.getPaddingStart(),
                            child.getPaddingTop() + (notNormalStateFollowPaddingTop ? paddingTop : 0),
                            child.getPaddingEnd(),
                            child.getPaddingBottom());
                }
            }
        }
    }

    @Override
    protected void onProgressBarAdded(ViewGroup container) {
        super.onProgressBarAdded(container);

        // The progress container's top padding follows paddingTop only when
        // notNormalStateFollowPaddingTop is set; a null container is skipped.
        if (container != null){
            container.setPaddingRelative(container.getPaddingStart(),
                    container.getPaddingTop() + (notNormalStateFollowPaddingTop ? paddingTop : 0),
                    container.getPaddingEnd(),
                    container.getPaddingBottom());
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * 返回下拉刷新实例
     */
    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public IRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRefresh() {
        // The single listener runs first, then added listeners in insertion order; a listener
        // added twice runs twice.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        if (refreshListeners != null) {
            for (OnRefreshListener listener : refreshListeners) {
                listener.onRefresh();
            }
        }
    }

    public void addOnRefreshListener(OnRefreshListener listener) {
        if (refreshListeners == null) {
            refreshListeners = new ArrayList<>();
        }
        refreshListeners.add(listener);
    }

    protected void initViews(Context context, AttributeSet set) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent and handed to MultiStateLayout as the empty view.
        ViewGroup emptyView = (ViewGroup) inflater.inflate(
                R.layout.widget_refresh_empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);

        StringResourceProvider resourceProvider =
                ServiceLocator.getService(StringResourceProvider.class);

        tvEmpty.setText(resourceProvider.resolveString(StringResIds.labelRes));
        setEmptyView(emptyView);

        ViewGroup errorView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_refresh_error_view, null);

        TextView tvError = errorView.findViewById(R.id.tv_error);
        resourceProvider = ServiceLocator.getService(StringResourceProvider.class);
        tvError.setText(resourceProvider.resolveString(StringResIds.hintRes));
        setErrorView(errorView);

        // Kept in a final local so the span lookup below can capture it; the field is assigned
        // only after the layout manager is set.
        final IRecyclerView recyclerView = new IRecyclerView(context);
        recyclerView.setHasFixedSize(true);

        // 设置垂直滚动默认可见
        recyclerView.setVerticalScrollBarEnabled(true);

        // Links the list back to this layout so its data observer can switch between the empty
        // view and the content.
        recyclerView.setMultiStateLayout(this);

        // Used when the attributes are absent: a linear manager with 4 columns and vertical
        // orientation.
        int managerType = 0;
        int column = 4;

        TypedArray a = context.obtainStyledAttributes(set,
                R.styleable.MultiRecyclerLayout);

        try {
            managerType = a.getInt(R.styleable.MultiRecyclerLayout_manager, 0);
            column = a.getInt(R.styleable.MultiRecyclerLayout_column, 4);

            // 默认是垂直的
            orientation = a.getInt(R.styleable.MultiRecyclerLayout_orientation, 0);

            paddingTop = a.getDimensionPixelSize(R.styleable.MultiRecyclerLayout_paddingTop, 0);

            notNormalStateFollowPaddingTop = a.getBoolean(R.styleable.MultiRecyclerLayout_notNormalStateFollowPaddingTop, false);

        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }

        final RecyclerView.LayoutManager manager;

        // Final copy of the column count for the anonymous span lookup to capture.
        final int temp = column;

        // managerType 0 gives a linear list and any other value a grid; orientation 0 means
        // vertical and any other value horizontal.
        if (managerType == 0) {
            manager = new LinearLayoutManager(context);
            ((LinearLayoutManager) manager)
                    .setOrientation(orientation != 0 ? RecyclerView.HORIZONTAL
                            : RecyclerView.VERTICAL);
        } else {
            manager = new GridLayoutManager(context, column);
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager
                    .setOrientation(orientation != 0 ? RecyclerView.HORIZONTAL
                            : RecyclerView.VERTICAL);
            // E.g. with column 3, an item of view type -1 gets span 3 and fills a row alone, while
            // other items get span 1 and sit three to a row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Reads the adapter from the list at call time, so it uses whatever adapter
                    // is currently set. The view types -1 and -2 take the full row of `temp`
                    // columns.
                    int itemViewType = recyclerView.getAdapter()
                            .getItemViewType(position);
                    // header and footer items span the whole row
                    if (itemViewType == -2 || itemViewType == -1) {
                        return temp;
                    }
                    return 1;
                }
            });
        }
        recyclerView.setLayoutManager(manager);

        // setClipToPadding(false) lets items scroll into the bottom padding instead of being
        // clipped above it.
        if (insetsBottom > 0){
            WindowInsetsUtil.addBottomPadding(recyclerView, insetsBottom);
            recyclerView.setClipToPadding(false);
        }

        this.recyclerView = recyclerView;

        UmuSwipeRefreshLayout swipeLayout = new UmuSwipeRefreshLayout(context);
        // paddingTop is added to the list's existing top padding, and here it does not depend on
        // notNormalStateFollowPaddingTop.
        recyclerView.setPaddingRelative(recyclerView.getPaddingStart(), recyclerView.getPaddingTop() + paddingTop, recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
        swipeLayout.setEnabled(refreshEnabled);
        // The list fills the swipe layout, which becomes contentView through setContentView below.
        swipeLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(this);
        setContentView(swipeLayout);
    }

    /**
     * 显示正在刷新样式
     */
    public void showRefreshing() {
        // State 0 casts contentView directly, relying on initViews having set a swipe layout.
        // States 2 and 3 act only if the empty or error view is a SwipeRefreshLayout, and any
        // other state does nothing.
        switch (state) {
            case 0:
                ((SwipeRefreshLayout) contentView).setRefreshing(true);
                break;
            case 2:
                if (emptyView != null && emptyView instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout) emptyView).setRefreshing(true);
                }
                break;
            case 3:
                if (errorView != null && errorView instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout) errorView).setRefreshing(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据集合adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Keeps its own reference and passes the adapter to IRecyclerView, whose setAdapter
        // attaches the empty-state observer.
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * 设置底部padding
     */
    public void setInsetsBottom(int insetsBottom) {
        // The stored value is applied to empty and error views added later. Views that already
        // exist are padded now, and padding clipping is turned off only for a positive value.
        this.insetsBottom = insetsBottom;
        if (recyclerView != null) {
            WindowInsetsUtil.addBottomPadding(recyclerView, insetsBottom);
            if (insetsBottom > 0){
                recyclerView.setClipToPadding(false);
            }
        }
        if (emptyView != null){
            WindowInsetsUtil.addBottomPadding(emptyView, insetsBottom);
        }
        if (errorView != null){
            WindowInsetsUtil.addBottomPadding(errorView, insetsBottom);
        }
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        this.refreshCompleteListener = listener;
    }

    /**
     * 设置刷新实例
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        // The stored flag is applied when the empty or error view is added later, and existing
        // swipe layouts are updated now.
        this.refreshEnabled = refreshEnable;
        if (contentView != null && contentView instanceof SwipeRefreshLayout) {
            contentView.setEnabled(refreshEnabled);
        }
        if (emptyView != null && emptyView instanceof SwipeRefreshLayout) {
            emptyView.setEnabled(refreshEnabled);
        }
        if (errorView != null && errorView instanceof SwipeRefreshLayout) {
            errorView.setEnabled(refreshEnabled);
        }
    }


    /**
     * 隐藏刷新样式
     */
    public void hideRefreshing() {
        ((SwipeRefreshLayout) contentView).setRefreshing(false);
        // Spinners stop on the content, error and empty views whatever the current state, then the
        // completion listener is notified once per call.
        if (errorView != null && errorView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) errorView).setRefreshing(false);
        }
        if (emptyView != null && emptyView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) emptyView).setRefreshing(false);
        }
        if (refreshCompleteListener != null){
            refreshCompleteListener.onRefreshComplete();
        }
    }

    /**
     * Called from hideRefreshing after every spinner has been stopped.
     */
    public interface OnRefreshCompleteListener {
        void onRefreshComplete();
    }

}

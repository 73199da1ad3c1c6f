/*
 * Drives a RecyclerView whose rows are an optional header at position 0, the items of dataList,
 * and an optional footer that reports paging status with a progress bar and a text. init reads the
 * page size from a PageRecyclerLayout found above the RecyclerView and can inflate a default
 * footer. setData, appendData and prependData replace or extend dataList and set the footer state
 * by comparing how many items arrived with pageSize. Tapping the footer in STATE_IDLE calls
 * onReady, which sets STATE_REFRESH and asks the page layout to load; the next data call moves the
 * state on.
 */
package com.melsanor.business.widget.recycle.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.StringResourceProvider;

import playback.PlaybackCallback;

import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.MultiStateLayout;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.support.ui.R;

import locator.ServiceLocator;

import app.resources.StringResIds;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackCallback {

    /**
     * These are the values state can hold: only STATE_IDLE lets isActive return true and a footer
     * tap start a load, and STATE_EMPTY removes the footer row from getItemCount.
     */
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_FAILURE = 2;
    protected static final int STATE_EMPTY = 3;
    private static final int STATE_LOADING_MORE = 4;//留空不使用

    /**
     * Negative view types keep the header and footer apart from data rows. A getDataItemViewType
     * override that returned -1 or -2 would be created and bound as a header or footer.
     */
    public static final int ITEM_TYPE_FOOTER_VIEW = -2;
    public static final int ITEM_TYPE_HEADER_VIEW = -1;

    protected LayoutInflater layoutInflater;
    protected Resources resources;
    public BaseActivity activity;
    protected RecyclerView recyclerView;
    /**
     * Zero means no page size is known. In that case setDataInternal treats fewer than 5 items as
     * a short page, and appendData skips its short-page check.
     */
    protected int pageSize;
    /**
     * 分页+头部刷新布局
     */
    protected PageRecyclerLayout<T> pageLayout;

    protected List<T> dataList = new ArrayList<>();
    protected View footerView;
    protected View headerView;
    /**
     * This starts at 0, which is STATE_IDLE, so a new adapter with a footer is active before any
     * data call.
     */
    protected int state;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    public OnItemClickListener itemClickListener;
    @StringRes
    private int footerTextRes;
    private String footerText;


    /**
     * The page layout is found by walking up from the RecyclerView, checking the parent first and
     * then the grandparent; getPageLayout uses a different route. If neither matches, pageSize
     * stays 0 until setPageSize is called.
     */
    private void init(BaseActivity activity, RecyclerView recyclerView, boolean hasPage) {
        this.resources = recyclerView.getContext().getResources();
        this.layoutInflater = LayoutInflater.from(recyclerView.getContext());
        this.activity = activity;
        this.recyclerView = recyclerView;
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            if (parent instanceof PageRecyclerLayout) {
                //尝试去找父布局
                pageLayout = (PageRecyclerLayout) parent;
            } else {
                ViewParent grandParent = parent.getParent();
                if (grandParent != null && grandParent instanceof PageRecyclerLayout) {
                    pageLayout = (PageRecyclerLayout) grandParent;
                }
            }
        }
        if (pageLayout != null) {
            this.pageSize = pageLayout.getSize();
        }

        if (hasPage) {
            // The footer is inflated without a parent, so it has no layout params yet;
            // onCreateViewHolder later gives it full-width ones. Its starting text is the same
            // string that the idle state shows.
            View footer = LayoutInflater.from(activity).inflate(R.layout.widget_footer, null);
            TextView footerTextView = footer.findViewById(R.id.footer_textview);
            StringResourceProvider resourceProvider = ServiceLocator.get(StringResourceProvider.class);
            footerTextView.setText(resourceProvider.resolveString(StringResIds.errorRes));
            setFooterView(footer);
        }
    }

    public BaseRecyclerViewAdapter(BaseActivity activity, RecyclerView recyclerView) {
        // With this constructor the footer exists only when the RecyclerView implements
        // IRecyclerView and its multi-state layout is a PageRecyclerLayout.
        init(activity, recyclerView, getPageLayout(recyclerView) != null);
    }

    public BaseRecyclerViewAdapter(BaseActivity activity, RecyclerView recyclerView, boolean footer) {
        init(activity, recyclerView, footer);
    }

    /**
     * 返回每个item关联的布局
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    //绑定FooterView
    private void bindFooterViews() {
        // setFooterState writes to these two fields, so any footer view must contain both ids.
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_progressbar);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_textview);
    }


    /**
     * Footer动作
     */
    @Override
    public synchronized void onReady() {
        // Setting STATE_REFRESH makes isActive false, so further taps are ignored until a data
        // call moves the state back to STATE_IDLE.
        if (!isActive()) {
            return;
        }
        setFooterState(STATE_REFRESH, true);
        if (recyclerView != null && getPageLayout(recyclerView) != null) {
            getPageLayout(recyclerView).loadPage(3);
        }

    }

    /**
     * 获取数据源大小
     */
    public int getDataCount() {
        return dataList.size();
    }

    /**
     * Both getters return the live list, so edits made through them change what the adapter shows
     * without any notify call.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    /**
     * 获取item初始大小
     */
    protected RecyclerView.LayoutParams createItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public PageRecyclerLayout getPageLayout(RecyclerView recyclerView) {
        if (recyclerView instanceof IRecyclerView) {
            MultiStateLayout multiStateLayout = ((IRecyclerView) recyclerView).getMultiStateLayout();
            if (multiStateLayout != null && multiStateLayout instanceof PageRecyclerLayout) {
                return (PageRecyclerLayout) multiStateLayout;
            }
        }
        return null;
    }

    /***
     * 查找数据索引
     */
    protected int getItemPosition(T data) {
        // indexOf finds the first equal element. With a header the result moves up by one, so data
        // index 2 becomes adapter position 3.
        int pos = dataList.indexOf(data);
        if (pos == -1) {
            return -1;
        }
        return pos + (hasHeader() ? 1 : 0);
    }

    /**
     * 内容Item的类型,默认都是0,特殊需要请重载
     *
     * @param dataItemPosition 数据的索引
     */
    public int getDataItemViewType(int dataItemPosition) {
        return 0;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    /**
     * 隐藏Footer
     */
    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新item
     */
    public void refreshItem(T data) {
        if (dataList != null) {
            int pos = getItemPosition(data);
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void setData(List<T> data) {
        setDataInternal(data, true);
    }

    /**
     * 是否支持加载更多
     */
    @Override
    public boolean isActive() {
        return footerView != null && state == STATE_IDLE;
    }


    /**
     * 追加数据
     */
    public void appendData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // Insert position is the old footer slot: with a header, 3 items and a footer the
            // count is 5, so new items start at 4. With no data before, the count had no footer,
            // so the whole list is redrawn instead.
            int size = getItemCount() - 1;
            boolean wasEmpty = dataList.isEmpty();
            dataList.addAll(data);
            // The footer state is set before the notify call, so getItemCount already sees it.
            // With pageSize 20, a batch of 8 gives STATE_FAILURE and a batch of 20 gives
            // STATE_IDLE; with pageSize 0, any non-empty batch stays idle.
            if (pageSize != 0 && data.size() < pageSize) {
                //小于一页，加载结束
                setFooterState(STATE_FAILURE, false);
            } else {
                setFooterState(STATE_IDLE, true);
            }
            if (wasEmpty) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(size, data.size());
            }
        } else {
            // An empty or null batch is taken to mean there are no more pages.
            setFooterState(STATE_FAILURE, false);
        }
    }

    /**
     * 检查如果存在就删除，再重新插入
     */
    public void prependData(List<T> data) {
        //首次展示头部
        boolean first = dataList.isEmpty();

        // removeAll drops earlier equal copies, so each item ends up once, at the front, in the
        // given order: [A, B, C] prepended with [C, D] gives [C, D, A, B]. The footer state is
        // recomputed only when the list was empty before.
        if (data != null && !data.isEmpty()) {
            dataList.removeAll(data);
            dataList.addAll(0, data);
            if (first) {
                if (pageSize != 0 && data.size() < pageSize) {
                    //小于一页，加载结束
                    setFooterState(STATE_FAILURE, false);
                } else {
                    setFooterState(STATE_IDLE, true);
                }
            }
            //之前没数据，可能有头部
            notifyDataSetChanged();
        } else {
            // When there is nothing to add, the list is redrawn only if it was empty before.
            if (first) {
                notifyDataSetChanged();
            }

        }

    }

    /**
     * @param notify 是否刷新UI,默认TRUE
     */
    public void setDataInternal(List<T> data, boolean notify) {
        // The given list itself becomes dataList, so the caller's later edits to it show in the
        // adapter; null is replaced by an empty list.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.dataList = data;
        if (footerView != null) {
            int footer;
            if ((footer = data.size()) == 0) {
                //没数据
                setFooterState(STATE_EMPTY, false);
            } else {
                // Without a page size the threshold is 5, so 3 items give STATE_FAILURE and 5 give
                // STATE_IDLE. With pageSize 20, 12 items give STATE_FAILURE.
                if (pageSize == 0 && footer < 5) {
                    setFooterState(STATE_FAILURE, false);//有数据，但不足一页
                } else if (pageSize != 0 && footer < pageSize) {
                    setFooterState(STATE_FAILURE, false);//有数据，但不足一页
                } else {
                    setFooterState(STATE_IDLE, false);//有数据，足够一页
                }
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Header, footer and data are added up only when there is data. A header, 3 items and a
        // non-empty footer state give 5, and the same with STATE_EMPTY gives 4. With no data, only
        // the header is counted.
        int headerCount = headerView != null ? 1 : 0;
        int footerCount = footerView != null && state != STATE_EMPTY ? 1 : 0;
        int dataCount = getDataCount();
        if (dataCount > 0) {
            return headerCount + footerCount + dataCount;
        }
        return headerCount;
    }

    /**
     * form头部开始，如果后面的item依赖头部需要减1事
     * from底部开始，如果前面的item依赖头部需要加1
     */
    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        if (headerView != null) {
            if (position == 0) {
                return ITEM_TYPE_HEADER_VIEW;
            }
            offset++;
        }
        // The last position is the footer only when the footer is counted. With a header and a
        // count of 5, position 4 is the footer and position 2 is data index 1.
        if (position == getItemCount() - 1) {
            if (footerView != null && state != STATE_EMPTY) {
                return ITEM_TYPE_FOOTER_VIEW;
            }
        }
        return getDataItemViewType(position - offset);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_FOOTER_VIEW || viewType == ITEM_TYPE_HEADER_VIEW) {
            //只有一种View
        } else {
            // The click handler keeps the index from bind time and checks it against the current
            // list size, so a tap after the list has shrunk does nothing. A handler is set only
            // when a listener exists at bind time.
            int truePosition = headerView != null ? position - 1 : position;
            bindItem(holder, truePosition);

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    if (itemClickListener == null || truePosition >= dataList.size()) {
                        return;
                    }
                    itemClickListener.onItemClick(truePosition, dataList.get(truePosition));
                });
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param position 存数所列位置
     */
    public abstract void bindItem(final RecyclerView.ViewHolder vh, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header and footer holders wrap one shared view each, so every holder created for
        // them carries the same View instance.
        switch (viewType) {
            case ITEM_TYPE_HEADER_VIEW:
                return new HeaderViewHolder(headerView);
            case ITEM_TYPE_FOOTER_VIEW:
                footerView.setLayoutParams(createItemLayoutParams());
                footerView.setOnClickListener(new FooterClickListener());
                return new FooterViewHolder(footerView);
            default:
                return createItemViewHolder(viewGroup, viewType);
        }
    }

    /**
     * 取消注册
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar footerProgressBar;
        TextView footerTextView;

        public FooterViewHolder(View view) {
            super(view);
            // The views are looked up in the footerView field rather than in the passed view;
            // onCreateViewHolder passes that same view.
            this.footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_progressbar);
            this.footerTextView = (TextView) footerView.findViewById(R.id.footer_textview);
        }
    }

    public void setFooterState(int footerState, boolean shouldScrollToBottom) {
        // 正在刷新LoadMore
        if (footerView == null || footerState == STATE_LOADING_MORE) {
            return;
        }
        // state changes at once, so getItemCount and isActive see it straight away, but the idle
        // and failure text updates are posted and run later. A STATE_REFRESH set right after one
        // of them in the same pass has its text overwritten when the posted update runs.
        state = footerState;
        if (footerState == STATE_IDLE) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerProgressBar.setVisibility(View.GONE);
                    footerTextView.setText(ServiceLocator.get(StringResourceProvider.class).resolveString(StringResIds.errorRes));
                }
            }, 0);
        } else if (footerState == STATE_REFRESH) {
            footerProgressBar.setVisibility(View.VISIBLE);
            footerTextView.setText(ServiceLocator.get(StringResourceProvider.class).resolveString(StringResIds.titleRes));
        } else if (footerState == STATE_FAILURE) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerProgressBar.setVisibility(View.GONE);
                    // Failure text comes from footerTextRes when it is nonzero, then from
                    // footerText, and otherwise from a resolved summary string.
                    if (footerTextRes != 0) {
                        footerTextView.setText(footerTextRes);
                    } else if (footerText != null) {
                        footerTextView.setText(footerText);
                    } else {
                        footerTextView.setText(ServiceLocator.get(StringResourceProvider.class).resolveString(StringResIds.summaryRes));
                    }
                }
            }, 0);
        } else if (footerState == STATE_EMPTY) {
            // Only STATE_EMPTY changes visibility; a footer hidden here stays GONE through the
            // other states until showFooter makes it visible again.
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * No notify happens here, so the footer row appears on the next data or header change.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        bindFooterViews();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Every data position shifts by one when a header is added or removed, so the whole list
        // is redrawn.
        notifyDataSetChanged();
    }

    private final class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (state == STATE_IDLE) {
                // This calls onReady through the outer instance, so a subclass override runs in
                // place of the page-layout load.
                BaseRecyclerViewAdapter.this.onReady();
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setPageSize(int size) {
        // This overrides the size read from the page layout; setting it to 0 brings back the
        // threshold of 5 in setDataInternal.
        this.pageSize = size;
    }

    public void refreshPageState() {
        // Does nothing when init found no PageRecyclerLayout above the RecyclerView.
        if (pageLayout != null) {
            pageLayout.showEmptyView();
        }
    }

    public void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }
}

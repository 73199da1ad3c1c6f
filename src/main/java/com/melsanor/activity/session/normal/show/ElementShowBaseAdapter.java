/*
 * Base adapter for element show screens that puts a header at position 0, with either data rows or
 * a single empty item below it. The header is inflated from a shared head layout, with an optional
 * subclass body in fl_body. Creating the header calls HeadLayoutListener.initHeadLayout, which the
 * activity uses to bind views and start loading. Until setHeaderEnabled(true) is called, the list
 * reports one item, the header, whatever the data holds.
 */
package com.melsanor.activity.session.normal.show;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;

/**
 * 内容展示页面
 */
public abstract class ElementShowBaseAdapter<T> extends AloneRecycleViewAdapter<T> {

    protected final Activity activity2;
    protected final LayoutInflater inflater;

    protected final HeadLayoutListener headListener;
    private boolean headerEnabled;

    public ElementShowBaseAdapter(BaseActivity activity,
                                  RecyclerView recyclerView,
                                  HeadLayoutListener headListener,
                                  AloneRecycleViewAdapter.LoadMoreListener listener) {
        super(activity, recyclerView, listener);
        activity2 = activity;
        inflater = LayoutInflater.from(activity);
        this.headListener = headListener;
    }

    @Override
    public int getDataCount() {
        // While the header is disabled the count is 1: the header alone.
        if (!headerEnabled) {
            return 1;
        }
        // When enabled with no data, the count is 2 (header plus empty item) if the empty item is
        // wanted, else 1. With data it is the size plus one for the header, so five rows give 6.
        if (dataList == null || dataList.isEmpty()) {
            if (shouldShowEmptyItem()) {
                return 2;
            }
            return 1;
        }
        return dataList.size() + 1;
    }

    @Override
    public int getDataItemViewType(int position) {
        // -10 is the header, -13 the empty item, and -12 every data row. The empty check matches
        // getDataCount, which has a position 1 with no data only when the empty item is shown.
        if (position == 0) {
            return -10;
        }
        if (dataList == null || dataList.isEmpty()) {
            return -13;
        }
        return -12;
    }

    /**
     * Subclasses can return false to show only the header when there is no data.
     */
    protected boolean shouldShowEmptyItem() {
        return true;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
        // The footer follows the header state, and notifyDataSetChanged makes the list read the
        // new count.
        if (headerEnabled) {
            showFooter();
        } else {
            hideFooter();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -10:
                // 列表头部 布局复用部分
                View headView = inflater.inflate(getHeadLayoutId(), parent, false);
                // 进阶子布局 特殊处理
                int bodyId = getBodyLayoutId();
                // Only a positive layout id is inflated into fl_body, so a subclass returns 0 or
                // less for no body.
                if (bodyId > 0) {
                    ViewGroup group = headView.findViewById(R.id.fl_body);
                    inflater.inflate(bodyId, group, true);
                }
                // call back 复用方式调用
                if (headListener != null) {
                    // Called every time a header holder is created; the activity's implementation
                    // starts a data load from here.
                    headListener.initHeadLayout(headView);
                }
                return new HeadViewHolder(headView);
            case -13:
                // Empty
                EmptyItem emptyItem = new EmptyItem(parent, DensityUtil.dp2px(activity2, 40f));
                emptyItem.setImageVisible(true);
                emptyItem.setImageRes(R.drawable.ic_list_empty);
                emptyItem.setTitleText(LanguageResources.getString(R.string.participant_empty));
                return emptyItem;
        }
        return null;
    }

    /**
     * 头部 body
     */
    protected abstract int getBodyLayoutId();

    /**
     * 头部（公用部分） 布局
     */
    protected int getHeadLayoutId() {
        return R.layout.adapter_element_show_head_base;
    }

    /**
     * Maps an adapter position to a dataList index by skipping the header: position 3 is index 2.
     */
    public int getDataPosition(int position) {
        return position - 1;
    }

    /**
     * 头部 子类复写
     */
    public interface HeadLayoutListener {
        void initHeadLayout(View headView);
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View view) {
            super(view);
            final TextView modifyText = view.findViewById(R.id.tv_submission_time_modify);
            // Headers without the modify view skip the label.
            if (modifyText != null) {
                modifyText.setText(LanguageResources.getString(R.string.session_submit_time_modify));
            }
        }
    }

    public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {

        protected BottomSpaceViewHolder() {
            super(null);
        }
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        protected NormalViewHolder() {
            super(null);
        }
    }
}

/*
 * Shows course templates in a paged list, where each row has a name, a preview button, a use
 * button and a fixed set of session slots. setDataInternal replaces the list and appendData adds a
 * page. Both first set the footer state from the page size, then go through addFilteredData, which
 * appends the non-null items and refreshes the view. bindItem wires each row's buttons to the
 * TemplateCallback: preview passes the activity and the item to onTemplateLoaded, and use passes
 * the item id to onNameChanged. The footer states, pageSize and footerView come from
 * BaseRecyclerViewAdapter.
 */
package com.melsanor.template.course.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.template.course.bean.CourseTemplateData;
import com.melsanor.template.course.view.CourseTemplateSessionLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import app.template4.TemplateCallback;

/**
 * Lists course templates in a single view type (1); items live in templateList, and null entries are
 * dropped before they are stored.
 */
public class CourseTemplateAdapter extends BaseRecyclerViewAdapter<CourseTemplateData> {

    /**
     * Passed to the callback when a row's preview button is clicked.
     */
    private final BaseActivity activity;

    /**
     * May be null; both click listeners check it before calling.
     */
    private TemplateCallback callback;

    private ArrayList<CourseTemplateData> templateList = new ArrayList<>();

    public CourseTemplateAdapter(BaseActivity activity, IRecyclerView irecyclerView, TemplateCallback callback) {
        super(activity, irecyclerView);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getDataCount() {
        return templateList.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every row has type 1, so createItemViewHolder and bindItem only handle case 1.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                //课程模板的view
                @SuppressLint("InflateParams")
                View templateView = layoutInflater.inflate(R.layout.adapter_course_template, null);
                // Inflating without a parent leaves the view with no layout params, so full width
                // and wrap-content height are set here.
                templateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(templateView);
            default:
                return null;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        final CourseTemplateData data = templateList.get(position);
        switch (getDataItemViewType(position)) {
            case 1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CourseTemplateAdapter that = this;
                // Listeners are set again on every bind, so a recycled holder always acts on the
                // item at its current position.
                itemViewHolder.reviewView.setOnClickListener(v -> {
                    if (that.callback != null) {
                        that.callback.onTemplateLoaded(activity, data);
                    }
                });
                itemViewHolder.useView.setOnClickListener(v -> {
                    if (that.callback != null) {
                        that.callback.onNameChanged(data.getId());
                    }
                });
                itemViewHolder.introduceText.setText(data.getTemplateName());
                List<CourseTemplateData.SessionListBean> sessionList = data.getSessionList();
                // With no sessions, the slot layout is made INVISIBLE, so it keeps its space, and
                // binding stops here.
                if (sessionList == null || sessionList.isEmpty()) {
                    itemViewHolder.sessionLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                itemViewHolder.sessionLayout.setVisibility(View.VISIBLE);
                // Loops over the layout's fixed child count, not the session count. With 3
                // children and 2 sessions, slots 0 and 1 get sessions and slot 2 gets null;
                // sessions past the child count are not shown.
                final int count = itemViewHolder.sessionLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    final CourseTemplateData.SessionListBean child = i >= sessionList.size() ? null : sessionList.get(i);
                    itemViewHolder.sessionLayout.bindSession(child, i);
                }
                break;
        }
    }

    @Override
    public void appendData(List<CourseTemplateData> data) {
        // A null or empty page adds nothing and sets footer state 2.
        if (data == null || data.isEmpty()) {
            setFooterState(2, false);
        } else {
            // A page shorter than pageSize is taken as the last one. For example, pageSize 10 and
            // 4 items gives state 2. With pageSize 0 this check is skipped and state 0 is used.
            if (0 != pageSize && data.size() < pageSize) {
                setFooterState(2, false);
            } else {
                setFooterState(0, true);
            }
            addFilteredData(data);
        }
    }

    @Override
    public void setDataInternal(List<CourseTemplateData> data, boolean hasMore) {
        // A null list is treated as empty, so the list is still cleared and refreshed.
        if (null == data) {
            data = new ArrayList<>();
        }
        // The footer state is set only when a footer view exists.
        if (footerView != null) {
            final int size = data.size();
            if (size == 0) {
                setFooterState(3, false);
            } else if (0 == pageSize ? size < 5 : size < pageSize) {
                setFooterState(2, false);
            } else {
                setFooterState(0, false);
            }
        }
        // Cleared before adding, so this replaces the list instead of appending to it.
        templateList.clear();
        addFilteredData(data);
    }

    /**
     * Copies the non-null items into templateList and calls notifyDataSetChanged even when nothing
     * was added.
     */
    private void addFilteredData(List<CourseTemplateData> data) {
        List<CourseTemplateData> filteredData = new ArrayList<>();
        if (data != null) {
            for (CourseTemplateData item : data) {
                if (null == item) {
                    continue;
                }
                filteredData.add(item);
            }
        }

        if (!filteredData.isEmpty()) {
            templateList.addAll(filteredData);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once. It sets the button labels from LanguageResources and calls
     * inflateItems, so the session slot children exist before bindItem loops over them.
     */
    private static final class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * 课程的简介
         */
        public TextView introduceText;

        /**
         * 课程模板的预览按钮
         */
        public TextView reviewView;

        /**
         * 使用课程模板的按钮
         */
        public TextView useView;

        public CourseTemplateSessionLayout sessionLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            introduceText = itemView.findViewById(R.id.course_template_session_introduce_tv);
            reviewView = itemView.findViewById(R.id.course_template_review);
            reviewView.setText(LanguageResources.getString(R.string.watch));
            useView = itemView.findViewById(R.id.course_template_use);
            useView.setText(LanguageResources.getString(R.string.use));

            sessionLayout = itemView.findViewById(R.id.course_template_session_layout);
            sessionLayout.inflateItems();
        }
    }
}

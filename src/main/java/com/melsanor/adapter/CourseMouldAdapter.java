/*
 * Lists course templates below a fixed tips row at position 0, so each template sits one adapter
 * position after its index in the templates list. The adapter keeps its own templates list:
 * setDataInternal and appendData are overridden to set the footer state from the page size, and
 * then to replace or append templates. Tapping a row asks the fragment to create a course from
 * that template, and the delete view asks it to confirm deletion. When the list ends up empty
 * after a replace or a removal, refreshPageState is called.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.support.ui.SwipeMenuLayout;
import com.melsanor.template.course.bean.CourseTemplateData;
import com.melsanor.template.course.brace.CourseMouldChildFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.highlight.HighlightFormatter;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

public class CourseMouldAdapter extends BaseRecyclerViewAdapter<CourseTemplateData> {

    /**
     * When this is 1, rows show the submit time if the template has one.
     */
    private final int mouldType;
    /**
     * 是否可以左滑
     */
    private final boolean swipeEnabled;
    private final LayoutInflater inflater;
    @NonNull
    private final CourseMouldChildFragment fragment;
    /**
     * Template rows only; the tips row is not stored here, which is why adapter positions are
     * shifted by one.
     */
    private List<CourseTemplateData> templates = new ArrayList<>();

    public CourseMouldAdapter(BaseActivity activity, IRecyclerView recyclerView, int mouldType, boolean swipeEnabled, CourseMouldChildFragment fragment) {
        super(activity, recyclerView);
        this.mouldType = mouldType;
        this.swipeEnabled = swipeEnabled;
        inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
    }

    private static final class MouldViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView countView;
        public TextView timeView;
        public View deleteView;
        public View contentView;
        public SwipeMenuLayout swipeLayout;

        public MouldViewHolder(View view, boolean swipeEnabled) {
            super(view);
            contentView = view.findViewById(R.id.item_view);
            swipeLayout = view.findViewById(R.id.swipe_layout);
            // Swiping to reveal the delete view is turned on or off once per holder, from the
            // adapter's flag.
            swipeLayout.setSwipeEnable(swipeEnabled);
            titleView = (TextView) view.findViewById(R.id.tv_mould_title);
            countView = (TextView) view.findViewById(R.id.tv_mould_count);
            timeView = (TextView) view.findViewById(R.id.tv_mould_time);
            deleteView = view.findViewById(R.id.rl_delete);
        }

        public void bind(@NonNull CourseTemplateData template, boolean isDynamic, @NonNull ItemClickListener itemClickListener, @NonNull DeleteClickListener deleteClickListener) {

            HighlightFormatter highlightFormatter = new HighlightFormatter();
            titleView.setText(highlightFormatter.highlightWithSubColor(titleView.getContext(), template.getTemplateName()));
            String countTips = LanguageResources.getString(R.string.template_count_tips);
            countView.setText(String.format(countTips, template.getSessionCount(), template.getChapterCount()));

            if (template.hasSubmitTime() && isDynamic) {
                timeView.setVisibility(View.VISIBLE);
                // The submit time is read as seconds and multiplied by 1000 to get the
                // milliseconds that Date expects.
                timeView.setText(LanguageResources.getFormattedString(R.string.module_submit_time, DateTimeUtil.formatDateTimeMinute(new Date(NumberUtil.parseLong(template.getSubmitTime()) * 1000))));
            } else {
                timeView.setVisibility(View.GONE);
            }
            deleteView.setOnClickListener(deleteClickListener);

            contentView.setOnClickListener(itemClickListener);

        }
    }

    /**
     * 删除
     */
    private class DeleteClickListener implements View.OnClickListener {
        private CourseTemplateData template;

        public DeleteClickListener(CourseTemplateData template) {
            this.template = template;
        }

        @Override
        public void onClick(View v) {
            fragment.confirmDelete(template);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private CourseTemplateData template;

        public ItemClickListener(CourseTemplateData template) {
            this.template = template;
        }

        @Override
        public void onClick(View v) {
            fragment.createTemplateFromCourse(template);
        }
    }

    @Override
    public int getDataCount() {
        // One more than the template count, for the tips row, so the count is never below 1.
        return templates.size() + 1;
    }

    @Override
    public int getDataItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getDataItemViewType(position);
        switch (itemViewType) {
            case 0:
                break;
            case 1:
                // Position 1 maps to template 0, because the tips row takes position 0.
                CourseTemplateData data = templates.get(position - 1);
                ((MouldViewHolder) holder).bind(data, mouldType == 1, new ItemClickListener(data), new DeleteClickListener(data));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TipsViewHolder(inflater.inflate(R.layout.adapter_course_mould_tips_item, parent, false));
            case 1:
                return new MouldViewHolder(inflater.inflate(R.layout.adapter_course_mould_item, parent, false), swipeEnabled);
        }
        // Only types 0 and 1 are produced by getDataItemViewType, so this return is not reached
        // for them.
        return null;
    }

    @Override
    public void appendData(List<CourseTemplateData> data) {
        // An empty page sets footer state 2 and adds nothing. A page shorter than a non-zero
        // pageSize also sets 2; otherwise the state is 0. Example: pageSize 20 with 12 new items
        // gives 2, and with 20 items gives 0.
        int listSize = data == null ? 0 : data.size();
        if (listSize == 0) {
            setFooterState(2, false);
        } else {
            if (pageSize != 0 && listSize < pageSize) {
                setFooterState(2, false);
            } else {
                setFooterState(0, true);
            }
            appendTemplates(data);
        }
    }

    @Override
    public void setDataInternal(List<CourseTemplateData> data, boolean needNotify) {
        int listSize = data == null ? 0 : data.size();
        // The footer state is set only when a footer view exists: 3 for an empty list, and
        // otherwise 2 when the list is shorter than pageSize, or shorter than 5 when pageSize is
        // 0, else 0.
        if (footerView != null) {
            if (listSize == 0) {
                setFooterState(3, false);
            } else {
                if (pageSize == 0) {
                    setFooterState(listSize < 5 ? 2 : 0, false);
                } else {
                    setFooterState(listSize < pageSize ? 2 : 0, false);
                }
            }
        }
        replaceTemplates(data);
    }

    public void appendTemplates(List<CourseTemplateData> templates) {
        int start = this.templates.size();
        int added = addTemplates(templates);
        if (added > 0) {
            // The start is shifted past the tips row. Example: with 4 templates and 3 added,
            // positions 5 to 7 are inserted.
            start += 1;
            notifyItemRangeInserted(start, added);
        }
    }

    private int addTemplates(List<CourseTemplateData> templates) {
        if (templates == null || templates.isEmpty()) {
            return 0;
        }

        // Null entries are skipped, so the count returned is only the templates actually added.
        int originSize = this.templates.size();
        for (CourseTemplateData template : templates) {
            if (template == null) {
                continue;
            }
            this.templates.add(template);
        }
        return this.templates.size() - originSize;
    }

    public void replaceTemplates(List<CourseTemplateData> templates) {
        this.templates.clear();
        addTemplates(templates);
        notifyDataSetChanged();
        if (this.templates.size() == 0) {
            refreshPageState();
        }
    }

    public void removeTemplate(CourseTemplateData data) {
        int pos = this.templates.indexOf(data);
        if (pos != -1) {
            this.templates.remove(data);
            // Removing the only template uses a full refresh; otherwise the row at pos + 1, after
            // the tips row, is removed.
            if (pos == 0 && templates.size() == 0) {
                notifyDataSetChanged();
            }else {
                notifyItemRemoved(pos + 1);
            }
            if (this.templates.size() == 0) {
                refreshPageState();
            }
        }
    }

    public class TipsViewHolder extends RecyclerView.ViewHolder {
        public TipsViewHolder(View itemView) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.course_template_tips)).setText(LanguageResources.getString(R.string.template_for_course_guide_tips));
        }
    }
}

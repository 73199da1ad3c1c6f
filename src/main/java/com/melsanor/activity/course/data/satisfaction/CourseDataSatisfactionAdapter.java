/*
 * Lays out a course's satisfaction page as a single RecyclerView list. The list holds a title row,
 * then one chart row per session with its average star score on a FiveRectProgressBar. Only when
 * comments exist does it add a spacer, a header with the total comment count, the comments, a
 * "watch more" footer and a closing spacer. Comment rows are created and bound by a wrapped
 * SatisfyCommentAdapter but sit in this adapter's position space. setItems and setComments each
 * trigger a full rebind; setTotalCount does not.
 */
package com.melsanor.activity.course.data.satisfaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.activity.course.data.CourseDataActivity;
import com.melsanor.activity.course.data.common.CourseDataViewUtil;
import com.melsanor.adapter.SatisfyCommentAdapter;
import com.melsanor.adapter.TinySessionShowAdapter;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SatisfyComment;
import com.melsanor.support.ui.FiveRectProgressBar;
import com.melsanor.util.CourseNavigator;

import java.util.List;
import java.util.Objects;

import app.resource.LanguageResources;

public class CourseDataSatisfactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_COMMENT_HEAD = 3;
    private static final int TYPE_COMMENT = 4;
    private static final int TYPE_FOOT = 5;
    private static final int TYPE_PADDER = 6;

    private final CourseDataActivity activity;
    /**
     * Session rows, shown at list positions 1 to size; null counts as zero rows and leaves the
     * previous widths in place.
     */
    private List<SatisfactionItem> items;
    /**
     * Null or empty hides the whole comment section, including its spacer, header and footer.
     */
    private List<SatisfyComment> comments;
    /**
     * Shown in the comment header and handed on by the footer click; setting it alone redraws
     * nothing.
     */
    private int totalCount;
    private final SatisfyCommentAdapter commentAdapter;

    /**
     * Both widths are derived from the current items and passed unchanged to every chart row bind,
     * so all rows are laid out with the same sizes.
     */
    private int chartWidth;
    private int maxLabelWidth;

    public CourseDataSatisfactionAdapter(CourseDataActivity activity, RecyclerView parent, List<SatisfactionItem> items) {
        this.activity = activity;
        this.items = items;
        this.commentAdapter = new SatisfyCommentAdapter(activity, parent, true, null);
        this.commentAdapter.setCurrentIndex(1);
        this.commentAdapter.setListAdapter(this);
        // Computed here as well as in setItems so rows bound before any setItems call already have
        // widths.
        computeWidths();
    }

    private void computeWidths() {
        if (items == null) {
            return;
        }
        // Collects, through CourseDataViewUtil.textLengthAtLeast, a text length large enough for
        // every item's averageStar string.
        int maxScoreTextLength = 0;
        for (SatisfactionItem item : items) {
            maxScoreTextLength = CourseDataViewUtil.textLengthAtLeast(maxScoreTextLength, item.averageStar);
        }
        chartWidth = CourseDataViewUtil.measureNumberWidth(activity, items.size());
        // The label column takes the wider of the "not scored" text and the buildNines string for
        // that length, so either kind of label fits.
        maxLabelWidth = Math.max(
                CourseDataViewUtil.measureTextWidth(activity, LanguageResources.getString(com.melsanor.R.string.data_not_scored)),
                CourseDataViewUtil.measureTextWidth(activity, CourseDataViewUtil.buildNines(maxScoreTextLength))
        );
    }

    private void bindChartItem(RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder viewHolder = (ChartViewHolder) holder;
        // Position 0 is the title row, so chart row n shows items.get(n - 1).
        SatisfactionItem item = items.get(position - 1);
        CourseDataViewUtil.bindChartItem(activity, viewHolder, position - 1, item, chartWidth, maxLabelWidth);

        String star = item.averageStar;
        // A missing score passes -1 to the bar instead of being parsed.
        float progress = star == null ? -1 : NumberUtil.parseFloat(star);
        viewHolder.progressBar.setProgress(progress);
    }

    public void setItems(List<SatisfactionItem> items) {
        this.items = items;
        // Widths are recomputed before notifying, so the rebound rows use sizes matching the new
        // items.
        computeWidths();
        notifyDataSetChanged();
    }

    public void setGroupData(GroupData groupData) {
        if (commentAdapter != null) {
            commentAdapter.setGroupData(groupData);
        }
    }

    public void setComments(List<SatisfyComment> comments) {
        this.comments = comments;
        // The wrapped adapter receives the same list that this adapter indexes into when binding
        // comments.
        commentAdapter.setData(comments);
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        // No notify here; the fragment calls this before setComments, whose full rebind then shows
        // the new count.
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        int itemSize = this.items == null ? 0 : this.items.size();

        // The +3 covers the spacer before the comments, the comment header and the footer; with no
        // comments, none of them is counted.
        int commentSize = (this.comments == null || this.comments.isEmpty())
                ? 0
                : this.comments.size() + 3;

        // The extra 2 are the title row and the closing spacer, present even with no items and no
        // comments.
        return commentSize + itemSize + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }

        int itemSize = this.items == null ? 0 : this.items.size();

        // Positions 1 to itemSize are chart rows, whatever the comment state.
        if (position <= itemSize) {
            return TYPE_DIVIDER;
        }

        int commentSize = this.comments == null ? 0 : this.comments.size();

        if (commentSize > 0) {
            // Example with 3 items and 2 comments: 10 rows, 4 is the spacer, 5 the header, 6 and 7
            // the comments, 8 the footer and 9 the closing spacer.
            if (position == itemSize + 2) {
                return TYPE_COMMENT_HEAD;
            }

            if (position == itemSize + 2 + commentSize + 1) {
                return TYPE_FOOT;
            }

            if (position > itemSize + 2 && position < itemSize + 2 + commentSize + 1) {
                return TYPE_COMMENT;
            }
        }

        // Reached for the spacer right after the chart rows and for the last position, which
        // without comments is the only row after the charts.
        return TYPE_PADDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEAD:
                View headView = LayoutInflater.from(activity).inflate(com.melsanor.R.layout.adapter_course_data_normal_head, parent, false);
                holder = new TitleViewHolder2(headView);
                break;
            case TYPE_DIVIDER:
                View itemView = CourseDataViewUtil.inflateChartItem(parent);
                holder = new ChartViewHolder(itemView);
                break;
            case TYPE_COMMENT_HEAD:
                View commentHeadView = LayoutInflater.from(activity).inflate(com.melsanor.R.layout.adapter_tiny_course_satisfy_head, parent, false);
                holder = new SatisfyViewHolder(commentHeadView);
                break;
            case TYPE_COMMENT:
                holder = commentAdapter.inflateViewHolder(parent);
                break;
            case TYPE_FOOT:
                View foot = LayoutInflater.from(activity).inflate(com.melsanor.R.layout.adapter_tiny_course_satisfy_foot, parent, false);
                TextView textView = foot.findViewById(com.melsanor.R.id.tv_watch_more);
                textView.setText(LanguageResources.getString(com.melsanor.R.string.watch_more));

                // Group data and totalCount are read when the footer is clicked, so later updates
                // are used; without group data or group info the click does nothing.
                foot.setOnClickListener(v -> {
                    GroupData groupData = activity.getGroupData();
                    if (groupData == null) {
                        return;
                    }
                    GroupInfo groupInfo = groupData.groupInfo;
                    if (groupInfo == null) {
                        return;
                    }
                    CourseNavigator.openSatisfyList(activity, true, groupData, groupInfo.groupId, true, totalCount, 0);
                });
                holder = new TinySessionShowAdapter.FootViewHolder(foot);
                break;
            case TYPE_PADDER:
                View divider = new View(activity);
                // The spacer is a bare View whose height is the spacing_large dimension.
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.spacing_large)));
                holder = new RecyclerView.ViewHolder(divider) {
                };
                break;
        }

        // An unknown view type leaves holder null and fails here instead of returning null to
        // RecyclerView.
        return Objects.requireNonNull(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemId = getItemViewType(position);
        switch (itemId) {
            case TYPE_DIVIDER:
                bindChartItem(holder, position);
                break;
            case TYPE_COMMENT:
                // Subtracts the title row, the spacer, the comment header and the chart rows; with
                // 3 items, position 6 gives index 0.
                int commentIndex = position - 2 - 1 - (this.items == null ? 0 : this.items.size());
                commentAdapter.bindComment((SatisfyCommentAdapter.SatisfyCommentViewHolder) holder, commentIndex, this.comments.get(commentIndex));
                break;
            case TYPE_COMMENT_HEAD:
                ((SatisfyViewHolder) holder).satisfyText.setText(LanguageResources.getFormattedString(com.melsanor.R.string.satisfy_list_title2, NumberUtil.formatNumber(totalCount, LanguageUtil.isLanguageChina())));
                break;
            // The title text is set once when its holder is created, and the spacer and footer
            // need no per-position data.
            default:
                break;
        }
    }

    private static class SatisfyViewHolder extends RecyclerView.ViewHolder {
        public TextView satisfyText;

        public SatisfyViewHolder(View view) {
            super(view);
            satisfyText = view.findViewById(com.melsanor.R.id.tv_satisfy);
        }
    }

    private static class TitleViewHolder2 extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder2(View view) {
            super(view);
            title = view.findViewById(com.melsanor.R.id.tv_title);
            title.setText(LanguageResources.getString(com.melsanor.R.string.tiny_course_satisfaction_title));
        }
    }

    private static class ChartViewHolder extends CourseDataViewUtil.ChartItemBaseViewHolder {
        public FiveRectProgressBar progressBar;

        public ChartViewHolder(View view) {
            super(view);
            // The satisfaction layout is attached into the base holder's progressLayout, and the
            // bar is then looked up from the row root.
            LayoutInflater.from(view.getContext()).inflate(com.melsanor.R.layout.adapter_course_data_chart_item_satisfaction, progressLayout, true);

            progressBar = view.findViewById(com.melsanor.R.id.v_progress);
        }
    }
}

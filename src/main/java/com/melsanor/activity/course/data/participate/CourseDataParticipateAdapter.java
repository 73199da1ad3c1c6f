/*
 * Lists the per-session participation chart as one `RecyclerView` with three row kinds: a header
 * at position 0 whose percentage text the owning fragment fills, then one chart row per
 * `ParticipateStat`, then a trailing blank spacer. `refreshWidths` works out the shared
 * number-column width and the largest participant total before any row is bound, and `setItems`
 * reruns it ahead of `notifyDataSetChanged`. Each chart row is bound through
 * `CourseDataViewUtil.bindChartItem` and then gets its two-value progress bar, all scaled against
 * the same maximum.
 */
package com.melsanor.activity.course.data.participate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.course.data.CourseDataActivity;
import com.melsanor.activity.course.data.common.CourseDataViewUtil;
import com.melsanor.support.ui.TwoIndicatorProgressBar;

import app.resource.LanguageResources;

import participation.ParticipateStat;

import java.util.List;
import java.util.Objects;

public class CourseDataParticipateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final CourseDataActivity activity;
    private List<ParticipateStat> items;
    private final CourseDataParticipateFragment fragment;
    /**
     * Measured once from "100%", the widest percentage expected, so it stays fixed when the items
     * change.
     */
    private final int percentColumnWidth;
    private int numberColumnWidth;
    /**
     * The largest `total` across the current items, passed to every progress bar as the common
     * maximum so bar lengths compare across rows.
     */
    private int maxParticipateCount;

    public CourseDataParticipateAdapter(CourseDataActivity activity, List<ParticipateStat> items, CourseDataParticipateFragment fragment) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
        this.percentColumnWidth = CourseDataViewUtil.measureTextWidth(activity, "100%");
        refreshWidths();
    }

    private void refreshWidths() {
        // With null items the previous widths and maximum stay in place.
        if (items == null){
            return;
        }
        maxParticipateCount = 0;
        for (ParticipateStat value : items) {
            maxParticipateCount = Math.max(maxParticipateCount, value.total);
        }
        // Sized from the item count because the largest rank shown equals it: 12 items measure
        // "99".
        numberColumnWidth = CourseDataViewUtil.measureNumberWidth(activity, items.size());
    }

    /**
     * `position` here is already the item index, since `onBindViewHolder` subtracts 1 for the
     * header row.
     */
    private void bindItem(ParticipateChartItemViewHolder viewHolder, int position){
        final ParticipateStat item = items.get(position);
        CourseDataViewUtil.bindChartItem(activity, viewHolder, position, item
                , numberColumnWidth, percentColumnWidth);
        int weightTotalFinished = item.count;
        int weightTotalParticipate = item.total;
        int max = maxParticipateCount;
        viewHolder.progressBar.setProgress(weightTotalFinished, weightTotalParticipate, max);
    }

    /**
     * Widths are recomputed before notifying so the rows rebound after the notify use the new
     * column width and maximum.
     */
    public void setItems(List<ParticipateStat> items) {
        this.items = items;
        refreshWidths();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one header and one spacer row: 3 items give 5 rows.
        return 2 + (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 1;
        }
        final int size = items == null ? 0 : items.size();
        if (position <= size){
            return 2;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer rows (type 3) need no binding, so only types 1 and 2 are handled.
        switch (getItemViewType(position)){
            case 1:
                fragment.bindPercent((HeadViewHolder) holder);
                break;
            case 2:
                bindItem((ParticipateChartItemViewHolder) holder, position - 1);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new HeadViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_course_data_participate_head, parent, false));
                break;
            case 2:
                viewHolder = new ParticipateChartItemViewHolder(CourseDataViewUtil.inflateChartItem(parent));
                break;
            case 3:
                View spaceView = new View(activity);
                // The spacer is a bare full-width view whose height is the large spacing
                // dimension, with no layout file.
                spaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.spacing_large)));
                viewHolder = new RecyclerView.ViewHolder(spaceView) {
                };
                break;
        }
        // Fails right away for any view type other than 1 to 3, which this adapter never produces.
        return Objects.requireNonNull(viewHolder);
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder{
        public TextView contentText;

        /**
         * Every header label except `contentText` is set once here from `LanguageResources`;
         * `contentText` is filled on each bind by the fragment's `bindPercent`.
         */
        public HeadViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            ((TextView) itemView.findViewById(R.id.tiny_data_participate_percentage)).setText(LanguageResources.getString(R.string.tiny_data_participate_percentage));
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(LanguageResources.getString(R.string.tiny_course_participate_title));
            ((TextView) itemView.findViewById(R.id.count_people_finish)).setText(LanguageResources.getString(R.string.count_people_finish));
            ((TextView) itemView.findViewById(R.id.count_people_participate)).setText(LanguageResources.getString(R.string.Participated));
            ((TextView) itemView.findViewById(R.id.tiny_data_percent)).setText(LanguageResources.getString(R.string.tiny_data_percent));
        }
    }

    private static class ParticipateChartItemViewHolder extends CourseDataViewUtil.ChartItemBaseViewHolder{
        public TwoIndicatorProgressBar progressBar;
        public ParticipateChartItemViewHolder(View itemView) {
            super(itemView);
            // Inflates the participation progress layout into the base row's `progressLayout` and
            // attaches it, which lets the `findViewById` on `itemView` below find the bar.
            LayoutInflater.from(itemView.getContext()).inflate(R.layout.adapter_course_data_chart_item_participate, progressLayout, true);
            progressBar = itemView.findViewById(R.id.v_progress);
        }
    }
}

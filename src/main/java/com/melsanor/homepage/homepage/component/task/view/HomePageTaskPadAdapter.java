/*
 * Binds each task of one HomePageTaskSectionViewModel to a card in a RecyclerView. setData stores
 * the section and refreshes the list. getItemViewType picks the card layout from the section's
 * cover flag, so every card in a section uses the same layout. onBindViewHolder then fills, for
 * the task at that position, the type tag, an optional OJT tag, the cover, title, status text,
 * statistics line, progress and learn button. Both click handlers pass the task and the whole
 * section to TaskActionHelper. setData has to run before the RecyclerView asks for counts or
 * types, because those methods read data directly.
 */
package com.melsanor.homepage.homepage.component.task.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.RtlUtil;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.view.text.TextSpanHelper;
import com.view.text.config.Align;
import com.view.text.config.Type;

import conversion.FlagConverter;

import java.util.List;

import app.density.DensityUtil;
import app.homepage.task.HomePageTaskSectionViewModel;
import app.homepage.task.TaskActionHelper;
import app.source.auth.SourceServiceFactory;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import span.ImageSpanBuilder;

public class HomePageTaskPadAdapter extends RecyclerView.Adapter<HomePageTaskPadAdapter.HomePageTaskPadViewHolder> {

    private final Context context;
    /**
     * The section whose task list and cover flag drive every card; setData replaces it as a whole.
     */
    private HomePageTaskSectionViewModel data;

    public HomePageTaskPadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks up the card's subviews once per inflated layout, so rebinding a recycled holder does
     * not search the view tree again.
     */
    public static class HomePageTaskPadViewHolder extends RecyclerView.ViewHolder {

        private final TextView typeTextView;
        private final TextView typeSecondView;
        private ImageView coverImage;
        private final TextView titleText;
        private final TextView timeText;
        private final TextView statisticsText;
        private final ProgressBar progressBar;
        private final TextView progressText;
        private final TextView learnButton;

        public HomePageTaskPadViewHolder(@NonNull View itemView) {
            super(itemView);
            typeTextView = itemView.findViewById(R.id.typeTextView);
            typeSecondView = itemView.findViewById(R.id.typeSecondView);
            coverImage = itemView.findViewById(R.id.iv_url);
            titleText = itemView.findViewById(R.id.titleTextView);
            timeText = itemView.findViewById(R.id.timeTextView);
            statisticsText = itemView.findViewById(R.id.statisticsTextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressText = itemView.findViewById(R.id.progressTextView);
            learnButton = itemView.findViewById(R.id.learnTextButton);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The cover flag belongs to the section, not the task, so position is ignored and all
        // cards share one view type.
        boolean hasCover = data.hasCover();
        // Type 2 stands for the with-cover layout and type 1 for the without-cover layout;
        // onCreateViewHolder maps them back.
        if (hasCover) {
            return 2;
        }

        return 1;
    }

    @NonNull
    @Override
    public HomePageTaskPadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only type 1 gets the without-cover layout; any other value falls through to the
        // with-cover layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_component_task_item_pad_without_cover, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_component_task_item_pad_with_cover, parent, false);
        }

        return new HomePageTaskPadViewHolder(view);
    }

    public void setData(HomePageTaskSectionViewModel data) {
        this.data = data;
        // Both the cover flag and the task count may change with a new section, so the whole list
        // is invalidated rather than single items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<HomePageTask> tasks = data.getTasks();
        // A section with a null task list shows no cards.
        if (tasks == null) {
            return 0;
        }
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomePageTaskPadViewHolder holder, int position) {

        boolean hasCover = data.hasCover();

        HomePageTask homePageTask = data.getTasks().get(position);


        // Task type 1 is shown as a learning program and any other value as a course. The
        // enterprise certificate flag, read through FlagConverter.isOne, switches each tag to its
        // certificate wording.
        if (homePageTask.taskType == 1) { // learning program
            holder.typeTextView.setBackgroundResource(R.drawable.homepage_task_tag_learning_program);
            holder.typeTextView.setText(FlagConverter.isOne(homePageTask.isEnterpriseCertificateTask) ?
                    LanguageResources.getString(com.melsanor.R.string.enterprise_certificate_learning_program) :
                    LanguageResources.getString(com.melsanor.R.string.study_item));
        } else { // course
            holder.typeTextView.setBackgroundResource(R.drawable.homepage_task_tag_course);
            holder.typeTextView.setText(LanguageResources.getString(FlagConverter.isOne(homePageTask.isEnterpriseCertificateTask) ?
                    com.melsanor.homepage.R.string.enterprise_certificate_course :
                    com.melsanor.R.string.course));
        }

        if (homePageTask.isOJT()) {
            holder.typeSecondView.setVisibility(View.VISIBLE);
            // The OJT tag reuses the course tag background on cover cards and uses a grey
            // background otherwise.
            holder.typeSecondView.setBackgroundResource(hasCover ? R.drawable.homepage_task_tag_course : R.drawable.homepage_task_tag_grey);
            holder.typeSecondView.setText("OJT");
        } else {
            // GONE is set explicitly because a recycled holder may still show the tag from an
            // earlier OJT task.
            holder.typeSecondView.setVisibility(View.GONE);
        }

        // The cover image is loaded only when the section has covers, which matches the layout
        // chosen by getItemViewType.
        if (hasCover) {
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .context(context)
                    .url(homePageTask.showPic)
                    .centerCrop(true)
                    .into(holder.coverImage)
            );
        }

        holder.titleText.setText(homePageTask.title);

        CharSequence timeAndStatusText = TaskActionHelper.buildStatusText(context, homePageTask);
        holder.timeText.setText(timeAndStatusText);


        // The statistics line is two counts joined by two spaces. Each count is parsed from a
        // string with NumberUtil.parseInt. The int picks the plural form, and the China-language
        // flag is passed to formatNumber for the shown number. Example: a course with sessionNum
        // "3" and participate "10" gives the session plural for 3, two spaces, then the
        // participant plural for 10.
        StringBuilder statisticsBuilder = new StringBuilder();
        if (homePageTask.taskType == 1) { // learning program
            // For learning programs, openModule 1 shows stage and group counts; any other value
            // shows group and session counts.
            if (homePageTask.openModule == 1) {
                int stage = NumberUtil.parseInt(homePageTask.stageNum);
                statisticsBuilder.append(LanguageResources.getPluralFormatted(com.library.base.R.plurals.stage_count, stage, NumberUtil.formatNumber(stage, LanguageUtil.isLanguageChina())));
                statisticsBuilder.append("  ");
                int groupNum = NumberUtil.parseInt(homePageTask.groupNum);
                statisticsBuilder.append(LanguageResources.getPluralFormatted(com.library.base.R.plurals.group_count, groupNum, NumberUtil.formatNumber(groupNum, LanguageUtil.isLanguageChina())));
            } else {
                int groupNum = NumberUtil.parseInt(homePageTask.groupNum);
                statisticsBuilder.append(LanguageResources.getPluralFormatted(com.library.base.R.plurals.group_count, groupNum, NumberUtil.formatNumber(groupNum, LanguageUtil.isLanguageChina())));
                statisticsBuilder.append("  ");
                int sessionNum = NumberUtil.parseInt(homePageTask.sessionNum);
                statisticsBuilder.append(LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count, sessionNum, NumberUtil.formatNumber(sessionNum, LanguageUtil.isLanguageChina())));
            }
        } else { // course
            int sessionNum = NumberUtil.parseInt(homePageTask.sessionNum);
            statisticsBuilder.append(LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count, sessionNum, NumberUtil.formatNumber(sessionNum, LanguageUtil.isLanguageChina())));
            statisticsBuilder.append("  ");
            int participate = NumberUtil.parseInt(homePageTask.participate);
            statisticsBuilder.append(LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, participate, NumberUtil.formatNumber(participate, LanguageUtil.isLanguageChina())));
        }

        holder.statisticsText.setText(statisticsBuilder.toString());

        // On cover cards an icon span is applied to the statistics text after the plain text is
        // set. The icon is 16dp square with a 6dp margin, placed at the end side in right-to-left
        // layouts and at the start side otherwise.
        if (hasCover) {
            ImageSpanBuilder imageSpanBuilder = new ImageSpanBuilder(Type.IMAGE);
            imageSpanBuilder.setIconResource(R.drawable.homepage_ic_statistics);
            imageSpanBuilder.setOffsetY(0);
            imageSpanBuilder.setWidth(DensityUtil.dpToPxFloat(context, 16.0F));
            imageSpanBuilder.setHeight(DensityUtil.dpToPxFloat(context, 16.0F));
            if (RtlUtil.isRtl()) {
                imageSpanBuilder.setMarginEnd(DensityUtil.dpToPxInt(6.0F));
            } else {
                imageSpanBuilder.setMarginStart(DensityUtil.dpToPxInt(6.0F));
            }
            imageSpanBuilder.setAlign(Align.CENTER);
            TextSpanHelper.apply(holder.statisticsText, imageSpanBuilder);
        }


        // finishRatio is a string parsed to an int. The same value feeds the bar, the label (75
        // shows "75 %") and the start-or-continue choice below.
        int progress = NumberUtil.parseInt(homePageTask.finishRatio);
        holder.progressBar.setProgress(progress);
        holder.progressText.setText(progress + " %");

        // Overdue tasks that can no longer be opened hide the learn button, and no new click
        // listener is set for them.
        if (TaskActionHelper.isOverdueInaccessible(homePageTask)) {
            holder.learnButton.setVisibility(View.GONE);
        } else {
            holder.learnButton.setVisibility(View.VISIBLE);

            int textId;
            // learnStatus 1 shows the watch label. Otherwise a progress of 0 shows the start label
            // and any other progress shows the continue label.
            if (homePageTask.learnStatus == 1) {
                textId = com.melsanor.R.string.watch;
            } else {
                textId = progress == 0 ? com.melsanor.R.string.study_start : com.melsanor.R.string.study_continue;
            }
            holder.learnButton.setText(LanguageResources.getString(textId));

            holder.learnButton.setOnClickListener(v -> TaskActionHelper.handleTaskClick(context, homePageTask, data));
        }

        // A tap anywhere on the card outside the learn button goes to
        // TaskActionHelper.openAssignPage with this task and the section.
        holder.itemView.setOnClickListener(v -> TaskActionHelper.openAssignPage(context, homePageTask, data));
    }
}

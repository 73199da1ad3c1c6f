/*
 * Lets the user pick questions from a session for a TinyExplainActivity. The constructor filters
 * sessionData.sectionArr into the questions shown. A tap toggles one in selectedQuestions up to
 * TeacherConfig.getMaxCount(), setChecked selects or clears all, and getSelectedQuestions returns
 * the result. Selection shows as a check icon plus a card background, and changes tell the
 * activity whether submit is allowed.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CheckableItem;
import app.resource.LanguageResources;

import com.library.util.ToastUtil;
import com.melsanor.activity.session.tiny.show.expand.TinyExplainActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;

import java.util.ArrayList;
import java.util.List;

public class TinyExplainQuestionAdapter extends RecyclerView.Adapter<TinyExplainQuestionAdapter.TinyReplyViewHolder>
        implements CheckableItem {

    private final TinyExplainActivity activity;
    private final SessionData sessionData;
    private final boolean examinationMode;
    /**
     * Live selection returned by getSelectedQuestions; entries are matched by equals against
     * questions.
     */
    private final ArrayList<QuestionData> selectedQuestions;
    private final List<QuestionData> questions;

    public TinyExplainQuestionAdapter(TinyExplainActivity activity, SessionData sessionData, boolean examinationMode) {
        this.activity = activity;
        this.sessionData = sessionData;
        this.examinationMode = examinationMode;
        this.selectedQuestions = new ArrayList<>();

        // Keeps only entries with a question info whose domType is set and is not "paragraph"; for
        // sectionArr [paragraph, choice, null], the list holds just the choice.
        questions = new ArrayList<>();
        for (QuestionData questionData : sessionData.sectionArr) {
            if (questionData == null) {
                continue;
            }
            QuestionInfo questionInfo = questionData.questionInfo;
            if (questionInfo == null) {
                continue;
            }
            String domType = questionInfo.domType;
            if (domType == null) {
                continue;
            }
            if (domType.equals("paragraph")) {
                continue;
            }
            this.questions.add(questionData);
        }
    }

    @Override
    public boolean isChecked() {
        // True when every shown question is selected; with an empty list and no selection it is
        // also true.
        return questions != null && selectedQuestions.size() == questions.size();
    }

    @Override
    public void setChecked(boolean checked) {
        // Clearing first makes select-all replace a partial selection, and the full redraw updates
        // every row's icon and background.
        selectedQuestions.clear();
        if (checked && questions != null) {
            selectedQuestions.addAll(questions);
        }
        activity.setSubmitEnabled(checked);
        notifyDataSetChanged();
    }

    public ArrayList<QuestionData> getSelectedQuestions() {
        // Hands back the live list, so later taps change it under the caller.
        return selectedQuestions;
    }

    @Override
    public void onBindViewHolder(@NonNull TinyReplyViewHolder holder, int position) {
        QuestionData questionData = questions.get(position);
        if (questionData == null) {
            return;
        }
        QuestionInfo questionInfo = questionData.questionInfo;
        if (questionInfo == null) {
            return;
        }

        // The icon and background are both driven by membership, keeping bind in step with the
        // click handler's updates.
        boolean contains = selectedQuestions.contains(questionData);
        holder.checkIcon.setImageResource(contains ? com.melsanor.R.drawable.icon_tiny_comment_select : com.melsanor.R.drawable.icon_tiny_select_reverse);
        holder.rootView.setBackgroundColor(ContextCompat.getColor(activity, contains ? com.melsanor.support.ui.R.color.background_card : com.melsanor.support.ui.R.color.White));

        String questionTitle = questionInfo.questionTitle;
        // A null title becomes empty so the concat chain below cannot throw.
        if (questionTitle == null) {
            questionTitle = "";
        }
        // Builds the label as a numbered prefix, then the title, then a type string;
        // examinationMode picks which of QuestionData's two type strings is appended.
        String titleText = LanguageResources.getFormattedString(com.melsanor.R.string.title_order, questionInfo.questionIndex);
        titleText = titleText.concat(questionTitle);
        titleText = titleText.concat(examinationMode ? questionData.getExaminationTypeString(activity) : questionData.getTypeString(activity));
        holder.titleText.setText(titleText);
    }

    @NonNull
    @Override
    public TinyReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(com.melsanor.R.layout.adapter_tiny_explain_question, parent, false);
        return new TinyReplyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (questions == null) {
            return 0;
        }
        return questions.size();
    }

    public class TinyReplyViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView checkIcon;
        public final TextView titleText;

        public TinyReplyViewHolder(View itemView) {
            super(itemView);

            // Clicks are taken on the l_root view, which also carries the selection background.
            rootView = itemView.findViewById(com.melsanor.R.id.l_root);
            checkIcon = itemView.findViewById(com.melsanor.R.id.iv_check);
            titleText = itemView.findViewById(com.melsanor.R.id.tv_name);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position at click time; NO_POSITION during a list update means the tap is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    QuestionData questionData = questions.get(position);
                    boolean contains = selectedQuestions.contains(questionData);
                    // Deselect path: restore the white background and empty icon, and disable
                    // submit only once nothing remains selected.
                    if (contains) {
                        selectedQuestions.remove(questionData);
                        rootView.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.White));
                        checkIcon.setImageResource(com.melsanor.R.drawable.icon_tiny_select_reverse);
                        if (selectedQuestions.isEmpty()) {
                            activity.setSubmitEnabled(false);
                        }
                    } else {
                        // The cap is checked only when adding: with a cap of 5 and 5 selected, a
                        // sixth tap shows the max-count hint and returns before the menu refresh.
                        int maxLimit = TeacherConfig.getMaxCount();
                        if (selectedQuestions.size() >= maxLimit) {
                            String countTip = LanguageResources.getFormattedString(com.melsanor.R.string.tiny_explain_hint_max_count, maxLimit);
                            ToastUtil.showText(countTip);
                            return;
                        }
                        if (!selectedQuestions.contains(questionData)) {
                            selectedQuestions.add(questionData);
                        }
                        rootView.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.background_card));
                        checkIcon.setImageResource(com.melsanor.R.drawable.icon_tiny_comment_select);
                        activity.setSubmitEnabled(true);
                    }
                    // Runs after any change, so the activity's menu can reflect the new selection.
                    activity.refreshOptionsMenu();
                }
            });
        }
    }
}

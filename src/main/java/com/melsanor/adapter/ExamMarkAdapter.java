/*
 * Lists the subjective questions of an exam for marking in a RecyclerView, followed by one spacer
 * row. setData keeps only "textarea" questions, plus "input" ones when input is allowed, and then
 * refreshes the list. Each question row reports score edits through onMarkChanged, which adds up
 * the scores of all questions and passes the total to the ScoreListener. getMarks turns the rows
 * into one ExamMark per question for submission. If a score is missing or above the full score, it
 * returns null and scrolls to that row instead.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.ExamMarkItem;
import com.melsanor.adapter.item.SpaceItem;
import com.melsanor.model.ExamMark;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.UserAnswerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题批改
 *
 */
public class ExamMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExamMarkItem.OnMarkChangeListener {
    private final BaseActivity activity;
    private final RecyclerView recyclerView;
    /**
     * Passed to every question row when it is created, and also decides whether setData keeps
     * "input" questions.
     */
    private final boolean allowInput;
    /**
     * Starts empty and is never replaced; setData clears and refills this same list.
     */
    private List<QuestionData> questions = new ArrayList<>();
    private ScoreListener scoreListener;

    public ExamMarkAdapter(BaseActivity activity, RecyclerView recyclerView, boolean allowInput) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.allowInput = allowInput;
    }

    /**
     * Checks bounds so the spacer row, whose index equals questions.size(), maps to null instead
     * of throwing.
     */
    private QuestionData getQuestion(int position) {
        if (position < 0 || position >= questions.size()) {
            return null;
        }
        return questions.get(position);
    }

    @Override
    public void onMarkChanged() {
        if (scoreListener != null) {
            scoreListener.onScoreChanged(getTotalScore());
        }
    }

    /**
     * Builds one mark per question in list order. A question without info or id still adds an
     * empty ExamMark, so marks stay aligned with rows. Validation stops at the first bad row.
     */
    public List<ExamMark> getMarks() {
        List<ExamMark> marks = new ArrayList<>();
        if (questions == null || questions.isEmpty()) {
            return marks;
        }
        for (int i = 0; i < questions.size(); i++) {
            ExamMark mark = new ExamMark();
            QuestionData questionData = questions.get(i);
            if (questionData != null && questionData.questionInfo != null && questionData.questionInfo.questionId != null) {
                mark.question_id = questionData.questionInfo.questionId;
                if (questionData.userAnswerArr != null && !questionData.userAnswerArr.isEmpty()) {
                    UserAnswerItem answerItem = questionData.userAnswerArr.get(0);
                    if (answerItem != null) {
                        String score = answerItem.subjective_score;
                        // A blank score blocks the whole submission: the user is told, and the
                        // list scrolls to row i so the grader can see it.
                        if (TextUtils.isEmpty(score)) {
                            ToastUtil.showText(LanguageResources.getString(R.string.mark_has_empty));
                            recyclerView.smoothScrollToPosition(i);
                            return null;
                        }
                        // 验证分数
                        QuestionSetupBean setupBean = questionData.questionInfo.setup;
                        if (setupBean != null) {
                            float full = NumberUtil.parseFloat(setupBean.score);
                            // The full score is only checked when it parses to a positive value.
                            // For example, full "10" with score "12" fails, while "10" with "9.5"
                            // passes.
                            if (full > 0 && NumberUtil.parseFloat(score) > full) {
                                ToastUtil.showText(LanguageResources.getString(R.string.mark_has_overflow));
                                recyclerView.smoothScrollToPosition(i);
                                return null;
                            }
                        }
                        mark.score = score;
                        mark.analysis = answerItem.getComment();
                    }
                }
            }
            marks.add(mark);
        }
        return marks;
    }

    /**
     * Reads the first answer of each question; questions with no answers add nothing to the total.
     */
    public float getTotalScore() {
        float total = 0;
        if (questions != null) {
            for (QuestionData questionData : questions) {
                if (questionData.userAnswerArr != null && !questionData.userAnswerArr.isEmpty()) {
                    total += NumberUtil.parseFloat(questionData.userAnswerArr.get(0).subjective_score);
                }
            }
        }
        return total;
    }

    public void setScoreListener(ScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the trailing spacer, but an empty list shows no rows at all, not even
        // the spacer.
        return questions.isEmpty() ? 0 : questions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 is the spacer after the last question and 1 is a question row;
        // onCreateViewHolder switches on these same values.
        return position == questions.size() ? -1 : 1;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExamMarkItem) {
            ExamMarkItem item = (ExamMarkItem) holder;
            // Only the row at index 0 is told to show its mark input when bound.
            if (position == 0) {
                item.showMarkInput();
            }
            item.bind(position, getQuestion(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                ExamMarkItem item = new ExamMarkItem(parent, allowInput);
                item.setOnMarkChangeListener(this);
                return item;
            case -1:
                return new SpaceItem(parent);
        }
        return null;
    }

    /**
     * 设置数据
     *
     * @param questions 题目集合
     */
    public void setData(List<QuestionData> questions) {
        // Clears first so that calling this again replaces the list instead of adding to it.
        this.questions.clear();
        if (questions != null) {
            for (QuestionData question : questions) {
                QuestionInfo questionInfo = question.questionInfo;
                if (questionInfo != null) {
                    // A question is kept by its domType, and questions without questionInfo are
                    // dropped. For example, with allowInput false, the types textarea, input and
                    // radio keep only the textarea one.
                    if ("textarea".equals(questionInfo.domType)) {
                        this.questions.add(question);
                    }
                    if (allowInput && "input".equals(questionInfo.domType)) {
                        this.questions.add(question);
                    }
                }
            }
        }
        // Full refresh, because both the row count and the spacer's position may change.
        notifyDataSetChanged();
    }

    /**
     * Receives the new total after each mark change.
     */
    public interface ScoreListener {
        /**
         * 分数改变
         *
         * @param score 分数
         */
        void onScoreChanged(float score);
    }
}

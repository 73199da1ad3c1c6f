/*
 * Base adapter for the detail screen of one exam question: a header at position 0, followed by one
 * row per UserAnswerItem from the question's userAnswerArrList. When built, it gives each answer
 * that has an answerId a label from ActivityUtil.toColumnLetters, based on its running index.
 * appendData and setDataInternal rewrite each incoming item's answerContent through
 * TeacherConfig.mapCommaSeparated using those labels, before the base stores the list. Subclasses
 * supply the view holders and updateStatistics, and can use hasScore to decide whether score
 * statistics apply.
 */
package com.melsanor.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.UserAnswer;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.model.UserCount;
import com.melsanor.util.ActivityUtil;

import java.util.HashMap;
import java.util.List;

public abstract class QuestionShowExamAreaDetailAdapter extends BaseRecyclerViewAdapter<UserAnswerItem> {

    /**
     * Constant final ints, so subclasses can use them as case labels in a switch.
     */
    protected final int headViewType = 1;
    protected final int itemViewType = 2;

    @NonNull
    protected final QuestionData questionData;
    /**
     * Null when the question has no answerArr; it is still passed to mapCommaSeparated in that
     * case.
     */
    protected HashMap<String, String> answerLabels;

    public QuestionShowExamAreaDetailAdapter(BaseActivity activity, RecyclerView recyclerView, @NonNull QuestionData questionData) {
        super(activity, recyclerView);

        this.questionData = questionData;
        UserAnswer userAnswer = questionData.userAnswerArrList;
        // This initial list is taken as it is; only lists passed to appendData or setDataInternal
        // get their answerContent rewritten.
        this.dataList = userAnswer != null ? userAnswer.list : null;

        if (questionData.answerArr != null) {
            answerLabels = new HashMap<>();
            int index = 0;
            for (AnswerInfo answerInfo : questionData.answerArr) {
                if (answerInfo.answerId != null) {
                    // The index advances only for answers with an id, so the labels stay
                    // consecutive when some ids are null.
                    answerLabels.put(answerInfo.answerId, ActivityUtil.toColumnLetters(index++));
                }
            }
        }
    }

    @Override
    public int getDataCount() {
        // Adds the single header row ahead of the data rows.
        return super.getDataCount() + 1;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Item) {
            ((Item<UserAnswerItem>) holder).bind(position, getItemAt(position));
        }
    }

    protected UserAnswerItem getItemAt(int position) {
        // Position 0 is the header and maps to index -1, which gives null.
        int index = position - 1;
        if (index >= 0 && index < dataList.size()) {
            return dataList.get(index);
        }
        return null;
    }

    @Override
    public void appendData(List<UserAnswerItem> list) {
        if (list != null) {
            for (UserAnswerItem item : list) {
                // Overwrites answerContent in place, so the caller's items are changed too.
                item.answerContent = TeacherConfig.mapCommaSeparated(answerLabels, item.answerContent);
            }
        }
        super.appendData(list);
    }

    @Override
    public void setDataInternal(List<UserAnswerItem> list, boolean append) {
        if (list != null) {
            for (UserAnswerItem item : list) {
                item.answerContent = TeacherConfig.mapCommaSeparated(answerLabels, item.answerContent);
            }
        }
        super.setDataInternal(list, append);
    }

    @Override
    public int getDataItemViewType(int position) {
        return position == 0 ? headViewType : itemViewType;
    }

    protected boolean hasScore() {
        // True only when the score parses above zero and at least one user answer exists.
        if (questionData != null && NumberUtil.parseFloat(questionData.getScore()) > 0.0f) {
            UserAnswer userAnswer = questionData.userAnswerArrList;
            return userAnswer != null && userAnswer.list != null && !userAnswer.list.isEmpty();
        }
        return false;
    }

    public abstract void updateStatistics(UserCount userCount);
}

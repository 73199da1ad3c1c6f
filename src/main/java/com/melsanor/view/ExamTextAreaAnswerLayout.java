/*
 * Vertical list of user answers to a written exam question. setData reuses existing rows, adds new
 * ExamTextAreaAnswerItem rows as needed and hides extra rows, then binds each shown row to its
 * answer and position. Line limit, score display and question info are applied only when a row is
 * created, so they should be set before the first setData.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melsanor.adapter.item.ExamTextAreaAnswerItem;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswer;
import com.melsanor.model.UserAnswerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试简答题目
 */
public class ExamTextAreaAnswerLayout extends LinearLayout {

    /**
     * 显示简答的最多人数
     */
    private int maxShowPeopleCount = -1;
    /**
     * The default of -1 is passed as-is to each new row's setMaxLines.
     */
    private int maxShowLineCount = -1;
    private boolean showScore = true;
    private QuestionInfo questionInfo;

    /**
     * Row objects are kept in child order, so index i here matches child i. This holds only while
     * no other children are added to the layout.
     */
    private ArrayList<ExamTextAreaAnswerItem> itemViews = new ArrayList<>();

    public ExamTextAreaAnswerLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public ExamTextAreaAnswerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ExamTextAreaAnswerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
    }

    public void setData(UserAnswer userAnswerInfo) {
        List<UserAnswerItem> list = null;

        if (null != userAnswerInfo) {
            list = userAnswerInfo.list;
        }

        // A null answer or list is treated as empty, which hides all rows.
        if (null == list) {
            list = new ArrayList<>();
        }

        int childCount = getChildCount();
        int showCount = list.size();
        // A value of -1 means no limit. Example: 5 answers with a limit of 3 show 3, and with 4
        // existing rows, row 3 is hidden.
        if (maxShowPeopleCount != -1) {
            showCount = Math.min(maxShowPeopleCount, list.size());
        }

        if (childCount - showCount > 0) {
            for (int i = showCount; i < childCount; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }

        for (int i = 0; i < showCount; i++) {
            UserAnswerItem answerItem = list.get(i);
            ExamTextAreaAnswerItem itemView;

            if (childCount > i) {
                itemView = itemViews.get(i);
                getChildAt(i).setVisibility(VISIBLE);
            } else {
                itemView = new ExamTextAreaAnswerItem(this, showScore);
                itemView.setMaxLines(maxShowLineCount);
                itemView.setQuestionInfo(questionInfo);

                itemViews.add(itemView);
                addView(itemView.getItemView());
            }

            // Every shown row is rebound on each call, reused rows included.
            itemView.bind(i, answerItem);
        }

    }

    public void setMaxShowLineCount(int maxShowLineCount) {
        this.maxShowLineCount = maxShowLineCount;
    }

    public void setMaxShowPeopleCount(int maxShowPeopleCount) {
        this.maxShowPeopleCount = maxShowPeopleCount;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }
}

/*
 * Shows a paragraph-style question's description through DescShowLinearLayout. Returns
 * ActivityResolver.measureHeight of the row, or 0 for null data or a missing questionInfo.
 */
package com.melsanor.util.question.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.view.DescShowLinearLayout;

import app.dialog3.ActivityResolver;

public class ParagraphViewHolder extends RecyclerView.ViewHolder {

    private final DescShowLinearLayout descLayout;

    public ParagraphViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_paragraph, parent, false));
        descLayout = itemView.findViewById(R.id.descShowLinearLayout);
    }

    /**
     * 绑定段落
     */
    public int bindParagraph(QuestionData data) {
        if (data == null) {
            return 0;
        }

        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            return 0;
        }

        // The layout receives the whole questionInfo with an empty string as its second argument.
        // A bind with unusable data returns before this line and leaves the previous content in
        // place.
        descLayout.setData(questionInfo, "");

        return ActivityResolver.measureHeight(itemView);
    }
}

/*
 * Shows, in a single TextView, the multiple-choice scoring rule text that CheckboxScoreUtil builds
 * from a question.
 */
package com.melsanor.util.question.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.model.QuestionData;

import question.scoring.CheckboxScoreUtil;

public class MultipleChoiceScoringRuleViewHolder extends RecyclerView.ViewHolder {

    private final TextView scoringRuleText;

    public MultipleChoiceScoringRuleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_scoring_rule, parent, false));
        scoringRuleText = itemView.findViewById(R.id.tv_multiple_choice_scoring_rule);
    }

    public void bindScoringRule(QuestionData data) {
        // The data is passed to CheckboxScoreUtil unchecked. A null or empty result hides the
        // view, so a reused row never keeps a previous question's rule.
        String string = CheckboxScoreUtil.getScoringRulesText(data);
        if (TextUtils.isEmpty(string)) {
            scoringRuleText.setVisibility(View.GONE);
        } else {
            scoringRuleText.setVisibility(View.VISIBLE);
            scoringRuleText.setText(string);
        }
    }
}

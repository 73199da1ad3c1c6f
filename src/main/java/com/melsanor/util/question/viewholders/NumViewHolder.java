/*
 * Binds a numeric-scale question as a list row. The row shows a top and bottom caption, the
 * average, minimum and maximum, and one row per possible value with a colored progress bar, the
 * number of people who chose it and their percentage. Value rows live in optionLayout and are
 * reused across binds: new rows are inflated only when more are needed, and surplus rows are
 * hidden rather than removed. bindNum returns 0 for unusable data and otherwise
 * ActivityResolver.measureHeight of the item view.
 */
package com.melsanor.util.question.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import app.dialog3.ActivityResolver;

public class NumViewHolder extends RecyclerView.ViewHolder {

    private final TextView topText;
    private final TextView bottomText;
    private final TextView averageText;
    private final TextView maxText;
    private final TextView minText;
    private final LinearLayout optionLayout;

    public NumViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_num, parent, false));
        topText = itemView.findViewById(R.id.tv_top);
        bottomText = itemView.findViewById(R.id.tv_bottom);
        averageText = itemView.findViewById(R.id.tv_average);
        maxText = itemView.findViewById(R.id.tv_max);
        minText = itemView.findViewById(R.id.tv_min);
        optionLayout = itemView.findViewById(R.id.ll_option);
    }

    /**
     * 绑定数值题数据
     */
    public int bindNum(QuestionData data) {
        if (data == null) {
            return 0;
        }

        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            return 0;
        }

        // A missing extend is replaced by an empty ExtendBean, so the captions and the range below
        // can be read without null checks.
        ExtendBean extend = questionInfo.extend;
        if (extend == null) {
            extend = new ExtendBean();
        }

        // 顶部标识
        String top = extend.minDesc;
        // topText shows extend.minDesc and bottomText shows extend.maxDesc; each is hidden when
        // its text is empty.
        topText.setVisibility(TextUtils.isEmpty(top) ? View.GONE : View.VISIBLE);
        topText.setText(top);
        // 底部标识
        String bottom = extend.maxDesc;
        bottomText.setVisibility(TextUtils.isEmpty(bottom) ? View.GONE : View.VISIBLE);
        bottomText.setText(bottom);

        // 平均值
        averageText.setText(LanguageResources.getFormattedString(R.string.session_average_number, String.valueOf(questionInfo.number != null
                ? questionInfo.number.average : 0.0f)));
        // 最小值
        minText.setText(LanguageResources.getFormattedString(R.string.session_min_number, String.valueOf(questionInfo.number != null
                ? questionInfo.number.min : 0)));
        // 最大值
        maxText.setText(LanguageResources.getFormattedString(R.string.session_max_number, String.valueOf(questionInfo.number != null
                ? questionInfo.number.max : 0)));

        List<AnswerInfo> answerList = data.answerArr;
        int start = NumberUtil.parseInt(extend.min);
        int end = NumberUtil.parseInt(extend.max);
        // The server list is used only when its size matches the inclusive range
        // extend.min..extend.max; otherwise one AnswerInfo is built per value. For example, min
        // "1" and max "5" need 5 entries, and otherwise give rows "1" to "5". If max is below min
        // the resulting list is empty and every row is hidden.
        if (answerList == null || answerList.size() != end - start + 1) {
            answerList = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                AnswerInfo answerInfo = new AnswerInfo(String.valueOf(i));
                answerList.add(answerInfo);
            }
        }

        int childCount = optionLayout.getChildCount();
        int answerCount = answerList.size();
        // Iterates over the larger of the existing child rows and the answers. With 7 rows left
        // from an earlier bind and 5 answers, rows 0 to 4 are filled and rows 5 and 6 are hidden.
        // With 3 rows and 5 answers, two more rows are inflated and appended.
        int maxCount = Math.max(childCount, answerCount);
        for (int i = 0, colorTag = 0; i < maxCount; i++) {
            View optionView;
            if (i >= childCount) { // 补齐ItemView
                // Inflated against optionLayout with attachToRoot false so the row gets that
                // layout's params, then added explicitly.
                optionView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.partial_question_show_num_option, optionLayout, false);
                optionLayout.addView(optionView);
            } else {
                optionView = optionLayout.getChildAt(i);
            }

            if (i < answerCount) {
                optionView.setVisibility(View.VISIBLE);
                TextView numberText = optionView.findViewById(R.id.tv_number);
                ProgressBar progressBar = optionView.findViewById(R.id.progress);
                TextView ratioText = optionView.findViewById(R.id.tv_ratio);
                TextView countText = optionView.findViewById(R.id.tv_count);

                AnswerInfo answerInfo = answerList.get(i);
                // 答案内容
                numberText.setText(answerInfo.answerContent + ".");

                // 进度条颜色
                Context context = itemView.getContext();
                Drawable drawable = null;
                int color = 0;
                // Five color-and-drawable pairs rotate by colorTag, so the sixth value reuses the
                // first pair; colorTag grows only for visible rows.
                switch (colorTag % 5) {
                    case 0: {
                        color = ContextCompat.getColor(context, R.color.questionnaire_answer_one_color);
                        drawable = ContextCompat.getDrawable(context, R.drawable.progressbar_one);
                        break;
                    }
                    case 1: {
                        color = ContextCompat.getColor(context, R.color.questionnaire_answer_two_color);
                        drawable = ContextCompat.getDrawable(context, R.drawable.progressbar_tow);
                        break;
                    }
                    case 2: {
                        color = ContextCompat.getColor(context, R.color.questionnaire_answer_three_color);
                        drawable = ContextCompat.getDrawable(context, R.drawable.progressbar_three);
                        break;
                    }
                    case 3: {
                        color = ContextCompat.getColor(context, R.color.questionnaire_answer_four_color);
                        drawable = ContextCompat.getDrawable(context, R.drawable.progressbar_four);
                        break;
                    }
                    case 4: {
                        color = ContextCompat.getColor(context, R.color.questionnaire_answer_five_color);
                        drawable = ContextCompat.getDrawable(context, R.drawable.progressbar_five);
                        break;
                    }
                }
                colorTag++;
                // The count color and the bar drawable change only when the drawable resolved,
                // which keeps both from the same pair.
                if (drawable != null) {
                    countText.setTextColor(color);
                    progressBar.setProgressDrawable(drawable);
                }

                int count = answerInfo.count; // 选择人数
                double ratio = answerInfo.ratio; // 选择百分比
                // The bar gets the ratio truncated to an int, so 37.8 gives 37. The label shows
                // the ratio passed through NumberUtil.floatToFractionDigits with 1, plus a "%"
                // suffix.
                progressBar.setProgress((int) ratio);
                countText.setText(String.valueOf(count));
                ratioText.setText(NumberUtil.floatToFractionDigits(ratio, 1) + "%");
            } else {
                optionView.setVisibility(View.GONE);
            }
        }

        return ActivityResolver.measureHeight(itemView);
    }
}

/*
 * Binds one choice-option row in a result list: the option letter, a label, an optional
 * correctness marker, the option image, and a progress bar with the share percentage and
 * respondent count. bind reads data.answerArr at the given index. For "other" options it takes the
 * label from extend.extraLabel, falling back to answerContent; other options use answerContent.
 * The image is sized from the window width minus a margin that depends on whether the marker
 * column is shown. Text colour and bar drawable cycle through five pairs keyed by the index.
 * Missing data or question info reports false to the callback and returns 0; otherwise the
 * callback goes to the image loader and the measured height is returned.
 */
package com.melsanor.util.question.viewholders;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.util.ThemeUtil;

import java.util.List;

import app.callbacks.ValueCallback2;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.dialog3.ActivityResolver;
import question.QuestionViewBuilder;

public class AnswerViewHolder extends RecyclerView.ViewHolder {

    private final ImageView rightIcon;
    private final ImageView photo;
    private final TextView numberText;
    private final TextView nameText;
    private final TextView ratioText;
    private final TextView countText;
    private final ProgressBar progressBar;

    public AnswerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_answer, parent, false));
        rightIcon = itemView.findViewById(R.id.iv_right);
        photo = itemView.findViewById(R.id.iv_photo);
        numberText = itemView.findViewById(R.id.tv_number);
        nameText = itemView.findViewById(R.id.tv_name);
        ratioText = itemView.findViewById(R.id.tv_ratio);
        countText = itemView.findViewById(R.id.tv_count);
        progressBar = itemView.findViewById(R.id.progress);
    }

    /**
     * index must be a valid position in data.answerArr, which is read without a null or range
     * check. showRightIcon controls both the marker and the image width.
     */
    public int bind(QuestionData data, int index, boolean showRightIcon,
                    ValueCallback2 callback, Activity activity) {
        if (data == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return 0;
        }
        if (data.questionInfo == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return 0;
        }
        List<AnswerInfo> list = data.answerArr;
        AnswerInfo answerInfo = list.get(index);
        if (showRightIcon) {
            // Only the exact string "1" counts as right; null or any other value is treated as not
            // right.
            boolean isRight = "1".equals(answerInfo.isRight);
            // INVISIBLE keeps the marker's space for wrong options so the rows stay aligned, while
            // GONE in the else branch removes the column entirely.
            rightIcon.setVisibility(isRight ? View.VISIBLE : View.INVISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        numberText.setText(ThemeUtil.toColumnLetters(index) + ".");
        // For "other" options the order is extraLabel, then answerContent, then an empty string.
        // Empty text is set explicitly so a recycled row does not keep an earlier label.
        if (answerInfo.isAnswerOther()) {
            AnswerExtend extend = answerInfo.extend;
            if (extend != null && !TextUtils.isEmpty(extend.extraLabel)) {
                nameText.setText(answerInfo.extend.extraLabel);
            } else {
                if (!TextUtils.isEmpty(answerInfo.answerContent)) {
                    nameText.setText(answerInfo.answerContent);
                } else {
                    nameText.setText("");
                }
            }
        } else {
            if (!TextUtils.isEmpty(answerInfo.answerContent)) {
                nameText.setText(answerInfo.answerContent);
            } else {
                nameText.setText("");
            }
        }
        // Example with a window width of 1080 px and a density factor of 3: with the marker shown,
        // 66 dp is 198 px, leaving 882; without it, 32 dp is 96 px, leaving 984.
        int imWidth = ScreenUtil.getWindowWidth(activity) -
                (showRightIcon ? DensityUtil.dp2px(activity, 66.0F) : DensityUtil.dp2px(activity, 32.0F));
        // The callback is handed to the image loader here; bind itself does not report success on
        // this path.
        QuestionViewBuilder.showAnswerImage(activity, list, answerInfo, photo, imWidth, callback);
        // 按序号循环使用五种颜色
        int color;
        Drawable drawable;
        // Index 7 gives 7 % 5 = 2, the third colour pair. The default branch is reached only for a
        // negative index, where Java's % yields a negative remainder. The bar then keeps its
        // current drawable and the count colour is 0.
        switch (index % 5) {
            case 0:
                color = ContextCompat.getColor(activity, R.color.questionnaire_answer_one_color);
                drawable = ContextCompat.getDrawable(activity, R.drawable.progressbar_one);
                break;
            case 1:
                color = ContextCompat.getColor(activity, R.color.questionnaire_answer_two_color);
                drawable = ContextCompat.getDrawable(activity, R.drawable.progressbar_tow);
                break;
            case 2:
                color = ContextCompat.getColor(activity, R.color.questionnaire_answer_three_color);
                drawable = ContextCompat.getDrawable(activity, R.drawable.progressbar_three);
                break;
            case 3:
                color = ContextCompat.getColor(activity, R.color.questionnaire_answer_four_color);
                drawable = ContextCompat.getDrawable(activity, R.drawable.progressbar_four);
                break;
            case 4:
                color = ContextCompat.getColor(activity, R.color.questionnaire_answer_five_color);
                drawable = ContextCompat.getDrawable(activity, R.drawable.progressbar_five);
                break;
            default:
                color = 0;
                drawable = null;
                break;
        }
        int count = answerInfo.count;
        double ratio = answerInfo.ratio;
        // A null drawable leaves whatever drawable the bar already had.
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
        // The cast truncates: a ratio of 42.86 sets progress 42. The text below is formatted
        // separately with one fraction digit through NumberUtil.
        progressBar.setProgress((int) ratio);
        String formattedRatio = NumberUtil.floatToFractionDigits(ratio, 1);
        ratioText.setText(formattedRatio + "%");
        countText.setTextColor(color);
        countText.setText(String.valueOf(count));
        return ActivityResolver.measureHeight(itemView);
    }

}

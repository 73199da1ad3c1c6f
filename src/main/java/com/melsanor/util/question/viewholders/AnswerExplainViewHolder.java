/*
 * Renders the answer-explanation row of a question list, made of an explanation text and at most
 * one photo, and returns the row's measured height to the caller. bindExplain first validates the
 * data through QuestionDataChecker. It then hides whichever of the two views has no content. When
 * no image load is started it reports true to the callback itself; when a photo URL exists, it
 * hands the callback to QuestionViewBuilder.showImageWithCallback instead. The result is 0 when
 * validation fails, otherwise the height from ActivityResolver.measureHeight.
 */
package com.melsanor.util.question.viewholders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.QuestionData;

import java.util.List;

import app.callbacks.ValueCallback2;
import app.dialog3.ActivityResolver;
import question.QuestionDataChecker;
import question.QuestionViewBuilder;
import app.resource.LanguageResources;

/**
 * 答案解析
 */
public class AnswerExplainViewHolder extends RecyclerView.ViewHolder {

    private final TextView explainText;
    private final ImageView explainPhoto;

    public AnswerExplainViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_answer_explain, parent, false));
        explainText = itemView.findViewById(R.id.tv_answer_explain);
        explainPhoto = itemView.findViewById(R.id.iv_answer_explain_photo);
    }

    /**
     * On a failed check, no view is touched before returning 0, so a recycled holder keeps
     * whatever an earlier bind showed.
     */
    public int bindExplain(
            QuestionData data,
            ValueCallback2 callback,
            Activity activity) {
        if (!QuestionDataChecker.isDataValid(data, callback)) {
            return 0;
        }
        AnswerExtendObj explain = data.questionInfo.questionExplain;
        // Visibility is set on both branches so a recycled holder never shows a stale explanation.
        if (explain != null) {
            explainText.setVisibility(View.VISIBLE);
            explainText.setText(LanguageResources.
                    getFormattedString(R.string.answer_explain_colon, explain.desc));
        } else {
            explainText.setVisibility(View.GONE);
        }
        List<String> pic_url;
        // The assignment inside the condition reads pic_url once. Only the first URL is used: for
        // a list like ["", "b"] the photo is hidden because the first entry is empty, and "b" is
        // never tried.
        if (explain != null
                && (pic_url = explain.pic_url) != null
                && !pic_url.isEmpty()) {
            String url = pic_url.get(0);
            if (TextUtils.isEmpty(url)) {
                explainPhoto.setVisibility(View.GONE);
                // With no image to load, completion is reported at once; the callback may be null.
                if (callback != null) {
                    callback.callback(true);
                }
            } else {
                explainPhoto.setVisibility(View.VISIBLE);
                QuestionViewBuilder.showImageWithCallback(
                        activity, explainPhoto, url, callback);
            }
        } else {
            explainPhoto.setVisibility(View.GONE);
            if (callback != null) {
                callback.callback(true);
            }
        }
        // Height is measured only after every visibility change above, so it reflects the final
        // state of this bind.
        return ActivityResolver.measureHeight(itemView);
    }

}

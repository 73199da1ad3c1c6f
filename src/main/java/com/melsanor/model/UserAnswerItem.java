/*
 * Carries one user's answer record and supplies display fallbacks. It gives a localized
 * placeholder for an empty answer or name, an empty string for a null comment, and a score that
 * falls back from the subjective score to the overall score.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melsanor.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.resource.LanguageResources;

public class UserAnswerItem implements Serializable {

    public String user_id;
    //匿名使用，匿名用户没有name
    public String name;
    public String student_id;
    public String score;
    public String rank;
    public ArrayList<String> pic_url;
    public String submit_time;
    @SerializedName("score_type")
    public int scoreType;
    public String subjective_status;
    public String subjective_score;
    public String subjective_analysis;
    public String answerContent;
    public String isPartialRight;

    /**
     * Type 1 selects the has_no_answer text, and any other value selects no_answer.
     */
    private String getEmptyAnswerContent(Context context, int type) {
        return LanguageResources.getString(type == 1 ? R.string.has_no_answer : R.string.no_answer);
    }

    /**
     * Empty means null or zero length, per TextUtils.isEmpty; only then is the type-dependent
     * placeholder returned.
     */
    public String getAnswerContent(Context context, int type) {
        if (TextUtils.isEmpty(answerContent)) {
            return getEmptyAnswerContent(context, type);
        }
        return answerContent;
    }

    /**
     * Never returns null, so callers can set the result on a view directly.
     */
    public String getComment() {
        return subjective_analysis == null ? "" : subjective_analysis;
    }

    public String getName(Context context) {
        if (TextUtils.isEmpty(name)) {
            return LanguageResources.getString(R.string.tiny_anonymous);
        }
        return name;
    }

    /**
     * The fallback is written back into subjective_score, so later reads and serialization see the
     * filled value. For example, a null subjective score with score "8" stores and returns "8".
     */
    public String getScore() {
        //主观题得分为空时取总分，仍为空则为 "0"
        if (subjective_score == null) {
            subjective_score = score;
        }
        if (subjective_score == null) {
            subjective_score = "0";
        }
        return subjective_score;
    }
}

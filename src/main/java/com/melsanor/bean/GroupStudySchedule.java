/*
 * Maps one study-schedule entry through Gson SerializedName keys, with every value kept as a
 * string, and derives three flags from those values.
 */
package com.melsanor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

public class GroupStudySchedule {

    @SerializedName("id")
    public String id;
    @SerializedName("index")
    public String index;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("homework_type")
    public String homeworkType;
    @SerializedName("learning_in_progress")
    public String learningInProgress;
    @SerializedName("learn_status")
    public String learnStatus;
    @SerializedName("share_url")
    public String shareUrl;


    public boolean showStudyState() {
        return !TextUtils.isEmpty(learningInProgress);
    }


    /**
     * Only the value "1" counts as not started, so an empty or missing value reports started.
     */
    public boolean isStudyStart() {
        return !"1".equals(learningInProgress);
    }

    /**
     * This field has no SerializedName, so Gson maps it from the key "progress" by its field name.
     */
    public String progress;

    public boolean hasFinished() {
        // The threshold sits just below 1 so that float rounding does not block completion: "1"
        // counts as finished, "0.9999" does not.
        return NumberUtil.parseFloat(progress) >= 0.99999f;
    }
}

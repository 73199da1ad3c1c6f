/*
 * Holds trial settings for a course and turns them into form parameters keyed by the same names as
 * the serialized fields.
 */
package app.trial;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成试听修改请求
 */
public class TrialSessionRequest {

    @SerializedName("course_id")
    public String courseId;

    @SerializedName("trial_status")
    public int trialStatus;

    @SerializedName("session_ids")
    public String sessionIds;

    @SerializedName("is_all")
    public int isAll;

    @SerializedName("chapter_ids")
    public String chapterIds;

    @NonNull
    public Map<String, Object> toMap() {
        // The map carries course_id, trial_status, session_ids and is_all; a null string field is
        // stored as a null value.
        HashMap<String, Object> data = new HashMap<>();
        data.put("course_id", courseId);
        data.put("trial_status", trialStatus);
        data.put("session_ids", sessionIds);
        data.put("is_all", isAll);
        return data;
    }
}

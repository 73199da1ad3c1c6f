/*
 * Gson model for one learner's row in the task-completion response: user info carrying achievement
 * fields, total and completed task counts, and a completion rate.
 */
package com.melsanor.mitaren.learnertaskmanagement.list.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.String2FloatAdapter;
import com.melsanor.model.UserAchievement;

public class LearnerTaskStudentCompletionProgress {

    /**
     * User fields plus whatever UserAchievement adds, all read from the user_info object.
     */
    public static class LearnerTaskStudentInfo extends UserAchievement {
        @SerializedName("id")
        public String id;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("avatar")
        public String avatar;
    }

    @SerializedName("user_info")
    public LearnerTaskStudentInfo userInfo;

    @SerializedName("total_task_count")
    public int totalTaskCount;

    @SerializedName("completed_task_count")
    public int completedTaskCount;

    /**
     * Parsed through String2FloatAdapter instead of Gson's default float handling.
     */
    @JsonAdapter(String2FloatAdapter.class)
    @SerializedName("completion_rate")
    public float completionRate;
}

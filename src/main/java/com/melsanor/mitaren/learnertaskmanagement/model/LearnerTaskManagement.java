/*
 * Paged response of learner completion rows plus summary stats, and the static entry point that
 * fetches it. get builds a Retrofit service on the new API host and maps the status filter to its
 * numeric value. The caller subscribes to the returned Flowable. Stats formats the average rate
 * for display.
 */
package com.melsanor.mitaren.learnertaskmanagement.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.mitaren.learnertaskmanagement.list.model.LearnerTaskStudentCompletionProgress;
import com.melsanor.json.adapter.String2FloatAdapter;
import com.melsanor.widget.recycle.model.PageResult;

import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

public class LearnerTaskManagement extends PageResult<LearnerTaskStudentCompletionProgress> {

    @SerializedName("stats")
    public Stats stats;

    public static Flowable<LearnerTaskManagement> get(String deptId, LearnerTaskCompletionStatus status, int pageIndex, int itemSize) {
        // Sort order is fixed at 0, and the current time in milliseconds goes out as t, so
        // repeated calls normally differ in their query string.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(ProgressApi.class)
                .fetchProgress(deptId, status.value, 0, pageIndex, itemSize, System.currentTimeMillis());
    }

    public static class Stats {
        @JsonAdapter(String2FloatAdapter.class)
        @SerializedName("avg_completion_rate")
        public float avgCompletionRate;

        @SerializedName("all")
        public String all;

        @SerializedName("completed")
        public String completed;

        @SerializedName("uncompleted")
        public String uncompleted;

        public String formatAvgCompletionRate() {
            // Only rates within 0..1 are scaled. For example, 0.4567 gives 45.67, while 1.5 or
            // -0.2 fall back to 0.
            final float percent = avgCompletionRate >= 0f && avgCompletionRate <= 1f
                    ? avgCompletionRate * 100f
                    : 0f;
            // The English locale fixes '.' as the decimal separator. With at most two fraction
            // digits, 45.67 becomes "45.67%" and 0.5 becomes "50%".
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
            numberFormat.setMaximumFractionDigits(2);
            return numberFormat.format(percent) + "%";
        }
    }

    /**
     * Retrofit endpoint, used only by get.
     */
    private interface ProgressApi {

        /**
         * 组织学习任务管理
         *
         * @param completeStatus 0：全部任务，1：已完成任务，2：未完成任务
         */
        @GET("v1/dashboard/user-task-completion")
        Flowable<LearnerTaskManagement> fetchProgress(@Query("department_id") String deptId,
                                                        @Query("complete_status") int completeStatus,
                                                        @Query("sort_order") int sortOrder,
                                                        @Query("page") int pageIndex,
                                                        @Query("size") int itemSize,
                                                        @Query("t") long t
        );
    }
}

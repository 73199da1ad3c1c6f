/*
 * Gson-mapped response of the task list endpoint, together with the Retrofit call that fetches it.
 * getHomePageTaskWrap builds a Flowable through ApiClient on the HOST_API host. The response
 * carries the task list and the uncompleted count.
 */
package com.melsanor.homepage.homepage.component.task.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.net.ApiClient;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class HomePageTaskWrap  {
    @Keep
    public static class HomePageTaskCount {
        /**
         * 待完成任务数量
         */
        @SerializedName(value = "uncomplete_num")
        public int unCompleteNum;
    }

    /**
     * Null when the response omits data_count, which is why HomePageTaskSectionModel checks it
     * before reading the count.
     */
    @SerializedName(value = "data_count")
    public HomePageTaskCount dataCount;

    public List<HomePageTask> list;


    /**
     * The four arguments map one-to-one onto query parameters, and no scheduler is applied here.
     */
    public static Flowable<HomePageTaskWrap> getHomePageTaskWrap(int learnStatus, int from, int page, int size) {
        return ApiClient.getInstance(HostUtil.HOST_API)
                .createService(TaskListApi.class)
                .fetchTaskList(learnStatus, from, page, size);
    }

    private interface TaskListApi {

        @GET("task/myassignmentlist")
        Flowable<HomePageTaskWrap> fetchTaskList(
                @Query("learn_status") int learnStatus,
                @Query("from") int from,
                @Query("page") int page,
                @Query("size") int size
        );
    }


}

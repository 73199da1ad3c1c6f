/*
 * Holds the notice-closed flag from the learning task notice endpoint and builds the Retrofit call
 * that fetches it. The call uses the HOST_API_NEW host, while the task list in HomePageTaskWrap
 * uses HOST_API.
 */
package com.melsanor.homepage.homepage.component.task.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.net.ApiClient;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 首页学习任务
 *
 */
@Keep
public class HomePageTaskNotice extends HomePageTaskParent {

    /**
     * 公告元素是否关闭
     */
    @SerializedName(value = "is_notice_element_close")
    public boolean isNoticeElementClose;

    /**
     * Returns the Flowable without any scheduler, so the caller must choose the threads, as
     * HomePageTaskSectionModel does for the task list.
     */
    public static Flowable<HomePageTaskNotice> getHomePageTaskNotice(int taskType, String showId) {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(NoticeApi.class)
                .fetchNotice(taskType, showId);
    }

    /**
     * Retrofit generates the implementation of this private interface at runtime through
     * createService.
     */
    private interface NoticeApi {
        @GET("v1/learningtask/notice")
        Flowable<HomePageTaskNotice> fetchNotice(@Query("task_type") int taskType, @Query("id") String id);
    }
}

package com.melsanor.homepage.homepage.component.task.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import http.GetRequest;
import http.Query2;

import app.net.ApiClient;

import reactive.Observable;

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
     * Uses HOST_API_NEW, while the task list in HomePageTaskWrap uses HOST_API.
     */
    public static Observable<HomePageTaskNotice> getHomePageTaskNotice(int taskType, String showId) {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(NoticeApi.class)
                .fetchNotice(taskType, showId);
    }

    private interface NoticeApi {
        /**
         * The request sends the task type and id as query parameters task_type and id.
         */
        @GetRequest("v1/learningtask/notice")
        Observable<HomePageTaskNotice> fetchNotice(@Query2("task_type") int taskType, @Query2("id") String id);
    }
}

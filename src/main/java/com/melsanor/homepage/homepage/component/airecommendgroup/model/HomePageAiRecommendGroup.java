/*
 * Describes one AI-recommended course and fetches a page of them from the server. Fields map to
 * JSON keys through @SerializedName, and the learning-state data comes from the
 * HomePageLearningState superclass. The static fetch builds a Retrofit service from the private
 * interface against the HostUtil.HOST_API_NEW host and returns a Flowable of PageResult. The
 * section model calls that fetch and keeps the resulting list.
 */
package com.melsanor.homepage.homepage.component.airecommendgroup.model;

import androidx.annotation.Keep;

import com.component.homepage.bean.HomePageLearningState;
import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.widget.recycle.model.PageResult;

import java.io.Serializable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

@Keep
public class HomePageAiRecommendGroup extends HomePageLearningState implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("head_img")
    public String headImg;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("participate_num")
    public int participateNum;
    @SerializedName("session_num")
    public int sessionNum;
    /**
     * Filled from the _rec_by_channel key and held as an int code, not as display text.
     */
    @SerializedName("_rec_by_channel")
    public int recommendedReason;

    /**
     * Retrofit reads the annotations to build each request: t, page and size become query
     * parameters in that order.
     */
    private interface RecommendCourseApi {
        @GET("v1/ai-recommend/get-index-course-list")
        Flowable<PageResult<HomePageAiRecommendGroup>> fetchCourseList(@Query("t") long t,
                                                                         @Query("page") int page,
                                                                         @Query("size") int pageSize);
    }

    static Flowable<PageResult<HomePageAiRecommendGroup>> getHomePageAiRecommendGroup(
            int page, int pageSize) {
        // The current time in milliseconds is sent as t, so each request URL differs; for example,
        // page 1 with size 4 at time T asks for t=T&page=1&size=4. createService is called on
        // every fetch.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(RecommendCourseApi.class).fetchCourseList(System.currentTimeMillis(), page, pageSize);
    }
}

/*
 * Gson-mapped model for one AI-recommended session card, plus the Retrofit call that fetches a
 * page of them. Each element carries learning-state fields from its superclass, a group block
 * whose title names the group, and a session block with type, lock flag, cover, share URL and size
 * statistics. getHomePageAiRecommend builds a service on the HostUtil.HOST_API_NEW host and
 * returns a Flowable of a PageResult, which the section model consumes.
 */
package com.melsanor.homepage.homepage.component.airecommendelement.model;

import androidx.annotation.Keep;

import com.component.homepage.bean.HomePageLearningState;
import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.widget.recycle.model.PageResult;

import java.io.Serializable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class HomePageAiRecommendElement extends HomePageLearningState implements Serializable {

    /**
     * Nested JSON object; only its title is mapped.
     */
    @SerializedName("group_info")
    public HomePageAiRecommendElementGroupInfo groupInfo;

    @SerializedName("session_info")
    public HomePageAiRecommendElementSessionInfo sessionInfo;

    @Keep
    public static class HomePageAiRecommendElementGroupInfo implements Serializable {
        public String title;
    }

    @Keep
    public static class HomePageAiRecommendElementSessionInfo implements Serializable {

        public int type;

        @SerializedName("share_url")
        public String shareUrl;

        public String title;

        /**
         * Raw lock flag from the server, read through isLocked.
         */
        public int lock;

        @SerializedName("cover_url")
        public String cover;

        @SerializedName("session_stat_duration")
        public int duration;

        @SerializedName("session_stat_pages")
        public int pages;

        @SerializedName("session_stat_words")
        public int words;

        /**
         * Only the value 1 counts as locked; 0 or any other number is treated as unlocked.
         */
        public boolean isLocked() {
            return lock == 1;
        }
    }

    /**
     * 拉取智能推荐
     *
     * @param pageNo 分页页码
     * @param size   需要多少条
     * @return API
     */
    static Flowable<PageResult<HomePageAiRecommendElement>> getHomePageAiRecommend(final int pageNo, final int size) {
        // The current time in milliseconds goes into the "t" query parameter, so that value
        // differs on every call.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(AiRecommendApi.class)
                .getIndexSessionList(System.currentTimeMillis(), pageNo, size);
    }

    /**
     * Retrofit builds the implementation of this interface through createService.
     */
    private interface AiRecommendApi {
        @GET("v1/ai-recommend/get-index-session-list")
        Flowable<PageResult<HomePageAiRecommendElement>> getIndexSessionList(@Query("t") long skipTime,
                                                                        @Query("page") int pageNo,
                                                                        @Query("size") int size);
    }

}

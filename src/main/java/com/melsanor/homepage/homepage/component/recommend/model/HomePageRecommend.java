/*
 * Fetches a recommend module's page from GET homepage/gethomepageinfo through a Retrofit service
 * built by ApiClient on the API host. The class has no fields of its own; the response is parsed
 * straight into a PageResult of HomePageInfo entries.
 */
package com.melsanor.homepage.homepage.component.recommend.model;

import androidx.annotation.Keep;

import com.library.util.HostUtil;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.widget.recycle.model.PageResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

@Keep
public class HomePageRecommend extends HomePageInfo {

    /**
     * Same endpoint as the program fetch, but the id goes in the module_id query parameter instead
     * of program_id; the returned Flowable has no schedulers applied.
     */
    public static Flowable<PageResult<HomePageInfo>> getHomePageRecommend(int type, String moduleId, int page, int size) {
        return ApiClient.getInstance(HostUtil.HOST_API).createService(HomePageRecommendApi.class)
                .fetchHomePageInfo(type, moduleId, page, size);
    }

    private interface HomePageRecommendApi {
        @GET("homepage/gethomepageinfo")
        Flowable<PageResult<HomePageInfo>> fetchHomePageInfo(@Query("type") int type,
                                                        @Query("module_id") String moduleId,
                                                        @Query("page") int page,
                                                        @Query("size") int size);
    }

}

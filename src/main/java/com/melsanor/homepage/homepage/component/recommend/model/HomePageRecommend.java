package com.melsanor.homepage.homepage.component.recommend.model;

import androidx.annotation.Keep;

import com.library.util.HostUtil;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.widget.recycle.model.PageResult;

import api.GetRequest;
import api.Query2;

import pw.e_2;

import app.net.ApiClient;

/**
 * Recommend request holder; the response is parsed straight into a PageResult rather than into
 * this class.
 */
@Keep
public class HomePageRecommend extends HomePageInfo {

    /**
     * Same endpoint as the program call, but the id is passed as module_id.
     */
    public static e_2<PageResult<HomePageInfo>> getHomePageRecommend(int type, String moduleId, int page, int size) {
        return ApiClient.getInstance(HostUtil.HOST_API).createService(HomePageRecommendApi.class)
                .fetchHomePageInfo(type, moduleId, page, size);
    }

    private interface HomePageRecommendApi {
        @GetRequest("homepage/gethomepageinfo")
        e_2<PageResult<HomePageInfo>> fetchHomePageInfo(@Query2("type") int type,
                                                        @Query2("module_id") String moduleId,
                                                        @Query2("page") int page,
                                                        @Query2("size") int size);
    }

}

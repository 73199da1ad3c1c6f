/*
 * Gson-mapped response for a home page program: the page info and the list of entries, with the
 * inherited HomePageInfo fields. The static fetch builds a Retrofit service through ApiClient on
 * the API host and issues GET homepage/gethomepageinfo with the type, program_id, page and size
 * query parameters.
 */
package com.melsanor.homepage.homepage.component.program.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.widget.recycle.model.PageInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

@Keep
public class HomePageProgram extends HomePageInfo {

    @SerializedName("page_info")
    public PageInfo pageInfo;

    @SerializedName("list")
    public List<HomePageInfo> list;

    /**
     * Package-private, so only code in this package, such as the section model's load, can call
     * it; the Flowable it returns is the unscheduled Retrofit call.
     */
    static Flowable<HomePageProgram> getHomePageProgram(int type, String moduleId, int page, int size) {
        return ApiClient.getInstance(HostUtil.HOST_API).createService(HomePageProgramApi.class)
                .fetchHomePageInfo(type, moduleId, page, size);
    }

    private interface HomePageProgramApi {
        @GET("homepage/gethomepageinfo")
        Flowable<HomePageProgram> fetchHomePageInfo(@Query("type") int type,
                                               @Query("program_id") String moduleId,
                                               @Query("page") int page,
                                               @Query("size") int size);
    }

}

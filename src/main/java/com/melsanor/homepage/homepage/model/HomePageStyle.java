/*
 * Models the home-page style response that Gson fills from JSON using the SerializedName keys, and
 * fetches that response. getHomePageStyle creates a Retrofit service on the HOST_API client and
 * requests the style with type "2". The result holds one HomePageModuleStyle per module plus
 * page-wide int flags. HomePageModuleType.show reads those flags, and valueOf resolves each
 * module's type.
 */
package com.melsanor.homepage.homepage.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntry;

import java.io.Serializable;
import java.util.List;

import app.net.ApiClient;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class HomePageStyle {

    @SerializedName("modules")
    public List<HomePageModuleStyle> moduleStyles;
    /**
     * Each flag counts as shown only at 1; HomePageModuleType treats any other value as hidden,
     * including the default 0 an int field keeps when its key is missing.
     */
    @SerializedName("is_shownav")
    public int isShowNav;
    @SerializedName("is_showtask")
    public int isShowTask;
    @SerializedName("is_show_lunbo")
    public int isShowBanner;
    @SerializedName("is_show_ai_recommend")
    public int isShowAiRecommend;
    @SerializedName("is_show_ai_recommend_course")
    public int isShowAiRecommendCourse;

    static Flowable<HomePageStyle> getHomePageStyle() {
        ApiClient apiClient = ApiClient.getInstance(HostUtil.HOST_API);
        HomePageStyleService homePageStyleService = apiClient.createService(HomePageStyleService.class);
        return homePageStyleService.fetch("2");
    }

    @Keep
    public static class HomePageModuleStyle implements Serializable {
        public String id;
        public String title;
        @SerializedName("bg_color")
        public String bgColor;
        /**
         * This numeric module code is resolved to a constant by HomePageModuleType.valueOf.
         */
        public int type;
        @SerializedName("show_type")
        public int showType;
        @SerializedName("show_num")
        public int showNum;
        /**
         * The text section passes this value as the id query of its content request.
         */
        @SerializedName("obj_id")
        public String objId;
        @SerializedName("txt_color")
        public String txtColor;
        @SerializedName("title_color")
        public String titleColor;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("content_color")
        public String contentColor;
        @SerializedName("btn_color")
        public String btnColor;
        @SerializedName("program_id")
        public String programId;
        @SerializedName("obj_info")
        public HomePageStyleModuleObjInfo objInfo;
        @SerializedName("show_task_cover")
        public int showTaskCover;
        /**
         * Stored as a string in the JSON; HomePageTextStyle converts it to the numeric alignment
         * code, where 1, 2 and 3 mean start, centre and end.
         */
        @SerializedName("position")
        public String position;

        @Keep
        public static class HomePageStyleModuleObjInfo implements Serializable {
            public List<HomePageEntry> content;
        }
    }

    private interface HomePageStyleService {
        @GET("homepage/getusinghomestyle")
        Flowable<HomePageStyle> fetch(@Query("type") String type);
    }
}

/*
 * A banner record filled by Gson from the homepage info endpoint, with value equality over its
 * title, image and link fields. The static fetch builds a Retrofit service on the API host and
 * returns a Flowable of one paged result.
 */
package com.melsanor.homepage.homepage.component.banner.model;

import androidx.annotation.Keep;

import app.net.ApiClient;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.widget.recycle.model.PageResult;

import java.io.Serializable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class HomePageBanner implements Serializable {
    @SerializedName("head_img")
    public String headImg;

    @SerializedName("share_url")
    public String shareUrl;

    public String title;


    /**
     * Sends GET homepage/gethomepageinfo with type set to moduleId plus page and size; it does no
     * thread scheduling, so the caller picks the schedulers.
     */
    static Flowable<PageResult<HomePageBanner>> getHomePageBanner(int moduleId, int page, int pageSize) {
        return ApiClient.getInstance(HostUtil.HOST_API)
                .createService(HomePageBannerService.class)
                .fetchBanners(moduleId, page, pageSize);
    }

    /**
     * Null-safe equality over title, headImg and shareUrl, so two lists whose banners have the
     * same three fields compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomePageBanner that = (HomePageBanner) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (headImg != null ? !headImg.equals(that.headImg) : that.headImg != null)
            return false;
        return shareUrl != null ? shareUrl.equals(that.shareUrl) : that.shareUrl == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields with the usual 31 multiplier, counting null as 0, so
        // equal banners hash equally.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (headImg != null ? headImg.hashCode() : 0);
        result = 31 * result + (shareUrl != null ? shareUrl.hashCode() : 0);
        return result;
    }

    /**
     * Maps the fetch arguments to the query names type, page and size.
     */
    private interface HomePageBannerService {
        @GET("homepage/gethomepageinfo")
        Flowable<PageResult<HomePageBanner>> fetchBanners(
                @Query("type") int moduleId,
                @Query("page") int page,
                @Query("size") int pageSize
        );
    }

}

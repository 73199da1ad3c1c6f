/*
 * Response model for homepage header settings that reads the search placeholder text from the
 * search_placeholder JSON key, together with the package-private request that loads it.
 */
package com.melsanor.homepage.tabs.component.header.model;

import androidx.annotation.Keep;

import app.net.ApiClient;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class HeaderInfo {

    /**
     * Gson fills this from the matching JSON key; it is null if the key is absent.
     */
    @SerializedName(value = "search_placeholder")
    public String searchPlaceholder;

    private interface HeaderInfoApi {
        @GET("v1/homepage/get-homestyle-items")
        Flowable<HeaderInfo> fetchHeaderInfo(
                @Query("item_key") String itemKey,
                @Query("type") int type);
    }

    /**
     * Requests item key search_placeholder with type 2. Being package-private, it is reached
     * through HeaderInfoRepository.
     */
    static Flowable<HeaderInfo> getHeaderInfo() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(HeaderInfoApi.class)
                .fetchHeaderInfo("search_placeholder", 2);
    }
}

package com.melsanor.homepage.tabs.component.header.model;

import androidx.annotation.Keep;

import app.net.ApiClient;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import jz.f_2;
import jz.t_2;

import pw.e_2;

@Keep
public class HeaderInfo {

    /**
     * Maps the JSON key "search_placeholder" to this field.
     */
    @SerializedName(value = "search_placeholder")
    public String searchPlaceholder;

    private interface HeaderInfoApi {
        @f_2("v1/homepage/get-homestyle-items")
        e_2<HeaderInfo> fetchHeaderInfo(
                @t_2("item_key") String itemKey,
                @t_2("type") int type);
    }

    /**
     * Asks only for the search_placeholder item, with type 2.
     */
    static e_2<HeaderInfo> getHeaderInfo() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(HeaderInfoApi.class)
                .fetchHeaderInfo("search_placeholder", 2);
    }
}

/*
 * Describes the response of the text-content endpoint and fetches it. getHomePageTextWrap builds a
 * Retrofit service on the HOST_API_NEW client and returns the Flowable for one content id. The
 * content field carries the title, description, link label and link URL.
 */
package com.melsanor.homepage.homepage.component.text.model;

import androidx.annotation.Keep;

import com.library.util.HostUtil;

import java.io.Serializable;

import app.net.ApiClient;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class HomePageTextWrap {
    public HomePageText content;

    static Flowable<HomePageTextWrap> getHomePageTextWrap(String id) {
        HomePageTextService service = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(HomePageTextService.class);
        return service.fetch(id);
    }

    public static class HomePageText implements Serializable {
        public String title;
        public String desc;
        public String label;
        public String url;
    }

    /**
     * Retrofit builds the implementation and sends id as a query parameter on the GET path.
     */
    private interface HomePageTextService {
        @GET("v1/enterprise/get-index-content")
        Flowable<HomePageTextWrap> fetch(@Query("id") String id);
    }
}

/*
 * Data model for a content category, holding an id and a display name, plus the request that loads
 * categories as a paged result from the subchannel list endpoint. Equality and hashing use only
 * id, so two instances with the same id but different names count as equal in sets and list
 * lookups.
 */
package com.melsanor.homepage.tabs.component.category.model;

import androidx.annotation.Keep;

import app.net.ApiClient;

import com.library.util.HostUtil;
import com.melsanor.widget.recycle.model.PageResult;

import java.util.Objects;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Category
 *
 */
@Keep
public class Category {

    public String id;
    public String name;

    /**
     * Package-private, so CategoryRepository is the way in. All arguments are fixed: the category
     * channel, parent id "0", page 1 and a size of 100. Later pages are never requested here.
     */
    static Flowable<PageResult<Category>> getCategory() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(SubchannelApi.class)
                .fetchSubchannels("category", "0", "1", "1", 1, 100);
    }

    /**
     * Retrofit service whose path resolves against the base URL of the HOST_API_NEW client.
     */
    private interface SubchannelApi {
        @GET("v1/recommend/get-subchannel-list-by-pid")
        Flowable<PageResult<Category>> fetchSubchannels(
                @Query("channel") String channel,
                @Query("parent_id") String parentId,
                @Query("is_filter_p") String isFilterP,
                @Query("is_filter_c") String isFilterC,
                @Query("page") int page,
                @Query("size") int size);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Category category = (Category) o;
        // Objects.equals treats two null ids as equal.
        return Objects.equals(id, category.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}

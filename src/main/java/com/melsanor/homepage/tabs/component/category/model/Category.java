package com.melsanor.homepage.tabs.component.category.model;

import androidx.annotation.Keep;

import app.net.ApiClient;

import com.library.util.HostUtil;
import com.melsanor.widget.recycle.model.PageResult;

import java.util.Objects;

import jz.f_2;
import jz.t_2;

import pw.e_2;

/**
 * Category
 *
 */
@Keep
public class Category {

    public String id;
    public String name;

    /**
     * Fetches the first page, with up to 100 subchannels of the "category" channel under parent
     * "0".
     */
    static e_2<PageResult<Category>> getCategory() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(SubchannelApi.class)
                .fetchSubchannels("category", "0", "1", "1", 1, 100);
    }

    private interface SubchannelApi {
        @f_2("v1/recommend/get-subchannel-list-by-pid")
        e_2<PageResult<Category>> fetchSubchannels(
                @t_2("channel") String channel,
                @t_2("parent_id") String parentId,
                @t_2("is_filter_p") String isFilterP,
                @t_2("is_filter_c") String isFilterC,
                @t_2("page") int page,
                @t_2("size") int size);
    }


    /**
     * Two categories are equal when their ids match, even if their names differ; hashCode uses the
     * same id so the two agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Category category = (Category) o;
        return Objects.equals(id, category.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}

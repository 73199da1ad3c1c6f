/*
 * One page of items together with its paging info, filled by Gson from "list" and "page_info", or
 * built directly with mock.
 */
package com.melsanor.widget.recycle.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一页数据：list 与 page_info
 */
public class PageResult<T> {

    @SerializedName("list")
    public List<T> list;

    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * 由已有数据拼出一页结果（不经过接口）
     */
    public static <T> PageResult<T> mock(PageInfo pageInfo, List<T> list) {
        // The given list and info are stored as the same references, and either may be null.
        PageResult<T> result = new PageResult<>();
        result.pageInfo = pageInfo;
        result.list = list;
        return result;
    }

    public List<T> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}

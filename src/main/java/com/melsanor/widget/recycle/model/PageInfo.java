/*
 * Page position and totals of a paged response, filled by Gson from its JSON keys; all four values
 * are kept as text.
 */
package com.melsanor.widget.recycle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页信息，与接口的 page_info 对应
 */
public class PageInfo implements Serializable {

    @SerializedName("current_page")
    public String currentPage;

    @SerializedName("size")
    public String size;

    @SerializedName("total_page_num")
    public String totalPageNum;

    @SerializedName("list_total_num")
    public String listTotalNum;
}

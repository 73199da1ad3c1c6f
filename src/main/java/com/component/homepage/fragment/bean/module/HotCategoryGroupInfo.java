/*
 * A channel category with its group contents and sub-channel list, plus a selected sub-channel
 * kept only in memory.
 */
package com.component.homepage.fragment.bean.module;

import com.component.homepage.api.model.CategoryModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotCategoryGroupInfo implements Serializable {

    @SerializedName(value = "id")
    public String id; //list没有id才用这个（需要解析之后设置id）

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "content_list")
    public List<HotGroupInfo> contentList;

    @SerializedName(value = "sub_channel_list")
    public List<CategoryModel> subChannelList;

    /**
     * Transient: Gson and Java serialization skip it, so it is null after parsing until code
     * assigns a selection.
     */
    public transient CategoryModel seletedSubCategory;
}

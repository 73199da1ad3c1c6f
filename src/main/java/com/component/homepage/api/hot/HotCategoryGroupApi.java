/*
 * Request for the module content list whose reply is decoded into HotCategoryGroupInfo items. The
 * names are unescaped at two levels: each group's name and the name of every CategoryModel in its
 * subChannelList.
 */
package com.component.homepage.api.hot;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.google.gson.reflect.TypeToken;
import com.library.util.HtmlUnescape;
import com.melsanor.support.networklib.api.ApiObj;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import network.cache.CacheControlProvider;
import com.library.util.JsonUtil;

public class HotCategoryGroupApi extends HotListApi<HotCategoryGroupInfo> {

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/recommend/get-module-content-list", 1, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }

    @Override
    public void setResult(String result) {
        super.setResult(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            Type type = new TypeToken<List<HotCategoryGroupInfo>>() {
            }.getType();
            // A failed parse or missing "list" is caught, and items keeps its earlier value, which
            // is null until a parse succeeds.
            items = JsonUtil.getGsonInstance().fromJson(jsonObject.getString("list"), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (items != null) {
            for (HotCategoryGroupInfo hotCategoryGroupInfo : items) {
                hotCategoryGroupInfo.name = HtmlUnescape.unescape(hotCategoryGroupInfo.name);
                // Groups without a subChannelList skip the inner loop instead of failing.
                if (hotCategoryGroupInfo.subChannelList != null) {
                    for (CategoryModel categoryModel : hotCategoryGroupInfo.subChannelList) {
                        categoryModel.name = HtmlUnescape.unescape(categoryModel.name);
                    }
                }
            }
        }
    }
}

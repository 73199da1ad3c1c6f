/*
 * Request for the module content list whose items start from HomeMockData.buildCategoryList(). A
 * reply replaces them with the Gson-decoded "list" array of CategoryModel, and each name is then
 * passed through HtmlUnescape.unescape.
 */
package com.component.homepage.api.hot;

import com.component.homepage.api.model.CategoryModel;
import com.google.gson.reflect.TypeToken;
import com.library.util.HtmlUnescape;
import com.melsanor.support.networklib.api.ApiObj;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import network.cache.CacheControlProvider;
import com.library.util.JsonUtil;

public class CategoryModuleApi extends HotListApi<CategoryModel> {

    /**
     * Fills items at construction, so it is already set before any reply arrives.
     */
    public CategoryModuleApi() {
        initModules();
    }

    private void initModules() {
        items = HomeMockData.buildCategoryList();
    }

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
            Type type = new TypeToken<List<CategoryModel>>() {
            }.getType();
            // If the reply is not JSON or has no "list", the exception is caught and items keeps
            // its earlier value.
            items = JsonUtil.getGsonInstance().fromJson(jsonObject.getString("list"), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop runs on the earlier list too, unescaping those names again when parsing failed.
        if (items != null) {
            for (CategoryModel categoryModel : items) {
                categoryModel.name = HtmlUnescape.unescape(categoryModel.name);
            }
        }
    }
}

/*
 * Request for the module content list whose reply's "list" array is decoded by Gson into
 * TeacherInfo items, after the inherited logging.
 */
package com.component.homepage.api.hot;

import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.google.gson.reflect.TypeToken;
import com.melsanor.support.networklib.api.ApiObj;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import network.cache.CacheControlProvider;
import com.library.util.JsonUtil;

public class TeacherApi extends HotListApi<TeacherInfo> {

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/recommend/get-module-content-list", 1, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }

    @Override
    public void setResult(String result) {
        super.setResult(result);
        try {
            // Invalid JSON or a missing "list" is caught, and items keeps its earlier value, which
            // is null before any successful parse.
            JSONObject jsonObject = new JSONObject(result);
            // The anonymous TypeToken keeps the List<TeacherInfo> element type so Gson builds
            // TeacherInfo objects and not plain maps.
            Type type = new TypeToken<List<TeacherInfo>>() {
            }.getType();
            items = JsonUtil.getGsonInstance().fromJson(jsonObject.getString("list"), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

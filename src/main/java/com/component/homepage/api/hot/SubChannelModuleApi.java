/*
 * Fetches the sub-channel module list and builds a HomeModules from the reply. The reply's pv_id
 * goes onto the container and every module, and each "list" entry is decoded by Gson into a
 * HomeModule. Entries of type 100 also get their content_list decoded into ItemBannerBean objects
 * stored in data. The constructor seeds modules from HomeMockData.buildHomeModules(), and that
 * value remains when the reply fails before the "list" array is read.
 */
package com.component.homepage.api.hot;

import com.component.homepage.bean.ItemBannerBean;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HomeModules;
import com.google.gson.reflect.TypeToken;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.cache.CacheControlProvider;
import com.library.util.JsonUtil;

public class SubChannelModuleApi implements ApiBody {

    public HashMap<String, String> params;
    /**
     * Holds the seeded value until a reply with a readable "list" array replaces it.
     */
    public HomeModules modules;

    public SubChannelModuleApi() {
        initModules();
    }

    private void initModules() {
        modules = HomeMockData.buildHomeModules();
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/recommend/get-subchannel-module-list", 1, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        if (null != params)
            map.putAll(params);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        UMULog.d(this + " setResult: " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing pv_id becomes an empty string, so no module gets a null pvId from here.
            String pvId = jsonObject.optString("pv_id", "");
            // getJSONArray throws when "list" is missing or not an array, and the outer catch then
            // keeps the earlier modules.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            if (jsonArray != null) {
                // modules is replaced before the loop, so a failure on a later entry leaves only
                // the entries added so far. For example, a failure on the third of five entries
                // leaves two.
                modules = new HomeModules();
                modules.pvId = pvId;
                modules.modules = new ArrayList<>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HomeModule homeModule = JsonUtil.getGsonInstance().fromJson(object.toString(),HomeModule.class);
                    homeModule.pvId = pvId;
                    // This inner try keeps a malformed content_list from dropping its module,
                    // which is still added below.
                    try {
                        if (object.has("content_list") && object.get("content_list") instanceof JSONArray) {
                            JSONArray temArray = object.getJSONArray("content_list");
                            // For any other type this block sets nothing on the module.
                            if (homeModule.getType() == 100) {
                                //轮播图
                                Type type = new TypeToken<List<ItemBannerBean>>() {
                                }.getType();
                                homeModule.data = JsonUtil.getGsonInstance().fromJson(temArray.toString(), type);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    modules.modules.add(homeModule);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

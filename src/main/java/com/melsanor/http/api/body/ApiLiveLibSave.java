/*
 * Saves the resource library of a live element, then reconciles the local list with the server
 * reply. getBody sends every entry of liveLibs as a JSON array, including ones flagged delete.
 * setResult then drops the deleted entries from that same list and copies server data into new
 * entries by matching index, changing the caller's list object in place.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.melsanor.bean.LiveLib;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存直播文件库
 * <p>
 */
public class ApiLiveLibSave implements ApiBody {

    public String elementId;
    public ArrayList<LiveLib> liveLibs;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/live/resources", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("element_id", elementId);
        if (liveLibs != null) {
            JSONArray modulesJsonArray = new JSONArray();
            for (LiveLib module : liveLibs) {
                modulesJsonArray.put(module.resultJSONObj());
            }
            body.put("resource_data", modulesJsonArray.toString());
        }
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        // Nothing is reconciled when liveLibs is null, even if the reply has data.
        if (liveLibs != null) {
            // 查找出删除的项
            ArrayList<LiveLib> deleteList = new ArrayList<>();
            for (LiveLib module : liveLibs) {
                if (module.delete) {
                    deleteList.add(module);
                }
            }
            // Deleted entries are removed before new ones are collected, so a deleted entry that
            // was never stored is never matched with reply data.
            liveLibs.removeAll(deleteList);

            // 查找出新增的项
            HashMap<Integer, LiveLib> insertModuleMap = new HashMap<>();
            for (LiveLib module : liveLibs) {
                // An empty or "0" id marks an entry not yet stored. Entries are keyed by index, so
                // when two share an index only the later one is kept. For example, ids "12" and
                // "0" at indexes 0 and 1 give a map holding only index 1.
                if (TextUtils.isEmpty(module.id) || "0".equals(module.id)) {
                    // 新增的项
                    insertModuleMap.put(module.index, module);
                }
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray moduleJsonArray = jsonObject.optJSONArray("resource_data");
                if (moduleJsonArray != null) {
                    int length = moduleJsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject moduleJsonObject = moduleJsonArray.optJSONObject(i);
                        if (moduleJsonObject != null) {
                            // Each reply object is matched by its index field. When no new entry
                            // has that index, the lookup returns null and resolveJSONObject
                            // receives null.
                            LiveLib insertModule = insertModuleMap.get(moduleJsonObject.optInt("index"));
                            LiveLib.resolveJSONObject(insertModule, moduleJsonObject);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

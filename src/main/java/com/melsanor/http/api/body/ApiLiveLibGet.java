/*
 * Loads the resource library of a live element into liveLibs and numbers its visible entries.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.LiveLib;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 直播文件库获取
 * <p>
 */
public class ApiLiveLibGet implements ApiBody {

    // 直播元素ID
    public String elementId;
    /**
     * Results are appended, so a reused instance keeps entries from earlier calls.
     */
    public ArrayList<LiveLib> liveLibs = new ArrayList<>();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/live/resources", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("element_id", elementId);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            List<LiveLib> modules = JsonParser.parseList(jsonArray, LiveLib.class);
            if (modules != null) {
                // Visible entries get consecutive orders starting at 1, while hidden ones are
                // skipped and keep whatever order they were parsed with. For hide flags false,
                // true, false, the orders are 1, untouched, 2. Hidden entries are still added to
                // liveLibs.
                int order = 0;
                for (LiveLib module : modules) {
                    if (!module.hide) {
                        order++;
                        module.order = order;
                    }
                }
                liveLibs.addAll(modules);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

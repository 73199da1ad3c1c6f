/*
 * Loads the time entries of the group named by groupId into groupTime.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.model.TimeBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ApiGroupTimeGet implements ApiBody {

    public ArrayList<TimeBean> groupTime;

    public String groupId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/group/get-group-time", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("group_id", groupId);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            List<TimeBean> list = JsonParser.parseList(json.optJSONArray("group_time"), TimeBean.class);
            // groupTime is assigned only when parsing yields a list; otherwise it stays null or
            // keeps an earlier list. The result is copied into a fresh ArrayList to match the
            // field's declared type.
            if(list != null){
                groupTime = new ArrayList<>(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

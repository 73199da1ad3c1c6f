/*
 * Looks up the live sessions in progress for groupId and keeps only the first one's element id, in
 * elementId.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.LiveInBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取进行中的直播列表 目前只取第一条
 * <p>
 */
public class ApiLiveInProgressGet implements ApiBody {

    /**
     * elementId is an output field filled by setResult; it is not sent in the request.
     */
    public String elementId;
    public String groupId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/course/live-in-progress", 1, this);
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
            JSONObject mResult = new JSONObject(result);
            List<LiveInBean> liveList = JsonParser.parseList(mResult.optJSONArray("list"), LiveInBean.class);
            // An empty or missing list leaves elementId unchanged, so an id from an earlier call
            // on the same instance remains.
            if (liveList != null && liveList.size() != 0) {
                LiveInBean liveBean = liveList.get(0);
                elementId = liveBean.elementId;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

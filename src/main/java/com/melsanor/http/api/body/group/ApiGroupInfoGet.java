/*
 * Requests one group's information by sending groupId as group_id, then reads the point settings
 * out of the response. setResult walks info, then pointSetting, then the basic_obligatory and
 * basic_elective objects, and copies each one's point string into obligatoryPoint and
 * pointElective. getJson always returns null, so the request is defined only by buildApiObj and
 * getBody. The two point fields hold values only after setResult has parsed a response.
 */
package com.melsanor.http.api.body.group;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组模式获取课堂信息
 */
public class ApiGroupInfoGet implements ApiBody {

    public String groupId;
    public String obligatoryPoint;
    public String pointElective;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_TAPP, "/group/getgroupinfo", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> bodyText = new HashMap();
        bodyText.put("group_id", groupId);
        return bodyText;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject rootObj = new JSONObject(json);
            JSONObject infoObj = rootObj.getJSONObject("info");
            // getJSONObject throws JSONException for a missing key, so a response without info,
            // pointSetting or a basic point object is handled by the JSONException catch
            // below.
            JSONObject settingObj = infoObj.getJSONObject("pointSetting");
            JSONObject obligatoryObj = settingObj.getJSONObject("basic_obligatory");
            JSONObject electiveObj = settingObj.getJSONObject("basic_elective");
            // optString returns an empty string when point is absent, so a parsed response can
            // leave these fields empty rather than null; if parsing fails earlier, both keep their
            // previous values.
            obligatoryPoint = obligatoryObj.optString("point");
            pointElective = electiveObj.optString("point");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}

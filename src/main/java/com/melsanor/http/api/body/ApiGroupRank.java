/*
 * Fetches a group's rank summary from napi/rank/rank-summary on HostUtil.HOST_M, sending group_id.
 * It parses four StudentIntegral lists, achievement, excellence, engagement and approbate, each
 * from the top-level array of the same name.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.model.StudentIntegral;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGroupRank implements ApiBody {

	public String groupId;
	public List<StudentIntegral> achievement;
	public List<StudentIntegral> excellence;
	public List<StudentIntegral> engagement;
	public List<StudentIntegral> approbate;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>(HostUtil.HOST_M, "napi/rank/rank-summary", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			JSONObject o = new JSONObject(result);
			// Each list is parsed independently from optJSONArray, which yields null for an absent
			// key. A response that is not a JSON object leaves all four at their previous values.
			achievement = JsonParser.parseList(o.optJSONArray("achievement"), StudentIntegral.class);
			excellence = JsonParser.parseList(o.optJSONArray("excellence"), StudentIntegral.class);
			engagement = JsonParser.parseList(o.optJSONArray("engagement"), StudentIntegral.class);
			approbate = JsonParser.parseList(o.optJSONArray("approbate"), StudentIntegral.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("group_id", groupId);
		return hashMap;
	}

}

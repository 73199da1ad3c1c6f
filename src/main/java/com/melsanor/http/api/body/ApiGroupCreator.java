/*
 * Fetches a group's creator from v1/course/creator, sending group_id, and maps the response object
 * onto GroupCreator through JsonParser.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.GroupCreator;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiGroupCreator implements ApiBody {

	public String groupId;
	public GroupCreator groupCreator;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/course/creator", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			groupCreator = JsonParser.parseObject(new JSONObject(result), GroupCreator.class);
		} catch (Exception e) {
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

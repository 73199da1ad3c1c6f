/*
 * Requests statistics for one element from v1/element/stat, sending element_id and parsing the
 * response object into a SessionWeikeStat through JsonParser.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.model.SessionWeikeStat;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiElementStat implements ApiBody {

	public String elementId;
	public SessionWeikeStat stat;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/element/stat", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			// A response that is not a JSON object leaves stat unchanged, which is null unless an
			// earlier call filled it.
			stat = JsonParser.parseObject(new JSONObject(result), SessionWeikeStat.class);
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
		hashMap.put("element_id", elementId);
		return hashMap;
	}

}

/*
 * Asks v1/course/complete-rate for a group's completion rate, sending group_id, and keeps the raw
 * response text in progress.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiGroupCompleteRate implements ApiBody {

	public String groupId;
	/**
	 * Holds the whole response string as-is, with no JSON parsing applied.
	 */
	public String progress;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/course/complete-rate", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			progress = result;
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

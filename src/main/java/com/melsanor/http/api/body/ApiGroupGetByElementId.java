/*
 * Resolves the group that owns an element via v1/element/parent-info, sending element_id. The
 * response is parsed by a preallocated GroupInfo, the same model ApiGroupGet fills.
 */
package com.melsanor.http.api.body;

import com.melsanor.model.GroupInfo;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiGroupGetByElementId implements ApiBody {

	public String elementId;
	public GroupInfo groupInfo = new GroupInfo();

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/element/parent-info", 1, this);
	}

	@Override
	public void setResult(String result) {
		groupInfo.responseJson(result);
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

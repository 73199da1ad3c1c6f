/*
 * Fetches a group through the path v1/group/{groupId}. It sends only is_teacher, as "1" or "0",
 * and the preallocated GroupInfo parses the raw response.
 */
package com.melsanor.http.api.body;

import com.melsanor.model.GroupInfo;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiGroupGet implements ApiBody {

	public String groupId;
	public boolean isTeacher;
	public GroupInfo groupInfo = new GroupInfo();

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/group/"+groupId, 1, this);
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
		// groupId travels in the path, so the body carries only the teacher flag.
		hashMap.put("is_teacher", isTeacher ? "1" : "0");
		return hashMap;
	}

}

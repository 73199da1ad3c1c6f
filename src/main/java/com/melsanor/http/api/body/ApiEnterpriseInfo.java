/*
 * Looks up enterprise information at v1/enterprise/info, sending the eid field, and lets the
 * preallocated EnterpriseInfo parse the raw response.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.EnterpriseInfo;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiEnterpriseInfo implements ApiBody {

	public String eid;
	/**
	 * Allocated at construction, so it is non-null even before setResult runs.
	 */
	public EnterpriseInfo enterpriseInfo = new EnterpriseInfo();


	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/enterprise/info", 1, this);
	}

	@Override
	public void setResult(String result) {
		enterpriseInfo.responseJson(result);
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("eid", eid);
		return hashMap;
	}

}

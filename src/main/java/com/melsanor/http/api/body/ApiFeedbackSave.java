/*
 * Sends a single type field to v1/feedback/save and ignores the response, as setResult is empty.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiFeedbackSave implements ApiBody {

	public String type;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/feedback/save", 2, this);
	}

	@Override
	public void setResult(String result) {}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("type", type);
		return hashMap;
	}

}

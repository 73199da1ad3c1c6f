/*
 * Fetches an element setup from v1/setup/get: getBody sends parent_id and parent_type, and
 * setResult maps the whole response object onto an ElementSetupBean through JsonParser.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.ElementSetupBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiElementSetupGet implements ApiBody {

	public String parent_id;
	public String parent_type;

	public ElementSetupBean elementSetupBean;


	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/setup/get", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			// If the response is not a JSON object, the exception is printed and elementSetupBean
			// keeps its previous value, which is null on a fresh instance.
			elementSetupBean = JsonParser.parseObject(new JSONObject(result), ElementSetupBean.class);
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
		hashMap.put("parent_id", parent_id);
		hashMap.put("parent_type", parent_type);
		return hashMap;
	}

}

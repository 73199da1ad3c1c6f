/*
 * Queries v1/feedback/check with no body fields. It reads an is_show flag plus the main and unlike
 * texts from the nested text object.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiFeedbackCheck implements ApiBody {

	public String main;
	public String unlike;

	private String is_show;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/feedback/check", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			JSONObject o = new JSONObject(result);
			is_show = o.optString("is_show");
			JSONObject textObj = o.optJSONObject("text");
			if (textObj != null) {
				main = textObj.optString("main");
				unlike = textObj.optString("unlike");
			}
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
		return null;
	}

	public boolean isShow() {
		// Both "1" and "true" count as shown. Anything else is false, including an absent key
		// (which optString reads as empty) or no parse at all (null).
		return "1".equals(is_show) || "true".equals(is_show);
	}

}

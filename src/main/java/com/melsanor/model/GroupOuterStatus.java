/*
 * Carries a course's outer-object flags and the enterprise validity window, filled from a JSON
 * string in responseJson. GroupInfo.isOuter and isOuterExpired read the two flags as the text "1".
 */
package com.melsanor.model;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程对外信息，以及企业过期信息
 */

public class GroupOuterStatus implements Serializable, JsonBean
{
	public String is_outer_obj;

	public String is_outer_expired;

	public String begin_time;

	public String end_time;

	public String purchased_enterprise_count;

	@Override
	public void responseJson(String json)
	{
		try
		{
			JSONObject jsonObject    = new JSONObject(json);
			is_outer_obj = jsonObject.optString("is_outer_obj");
			is_outer_expired = jsonObject.optString("is_outer_expired");
			begin_time = jsonObject.optString("begin_time");
			end_time = jsonObject.optString("end_time");
			purchased_enterprise_count = jsonObject.optString("purchased_enterprise_count");
		} catch (JSONException e)
		{
			// Missing keys become empty strings, and malformed JSON is only printed.
			e.printStackTrace();
		}
	}

	public String resultJson()
	{
		return null;
	}

	@Override
	public JSONObject resultJSONObj()
	{
		return null;
	}

}

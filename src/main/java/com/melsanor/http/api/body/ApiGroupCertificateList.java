/*
 * Pages through a group's certificate student list at group/certificatelist on HostUtil.HOST_API.
 * It sends group_id, page, size and a status of "1" or "0" taken from obtained. It then parses the
 * total count and the StudentBean list.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.activity.course.display.certificate.model.StudentBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGroupCertificateList implements ApiBody {

	public boolean obtained;

	public String groupId;
	/**
	 * Sent as strings; the defaults ask for the first page of 20 entries.
	 */
	public String page = "1";
	public String size = "20";

	public int listTotalNum;
	/**
	 * Filled by setResult: listTotalNum comes from page_info.list_total_num, while list comes from
	 * the top-level list array.
	 */
	public List<StudentBean> list;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>(HostUtil.HOST_API, "group/certificatelist", 1, this);
	}

	@Override
	public void setResult(String result) {
		try {
			JSONObject o = new JSONObject(result);
			JSONObject pageInfo = o.optJSONObject("page_info");
			listTotalNum = pageInfo.optInt("list_total_num");
			list = JsonParser.parseList(o.optJSONArray("list"), StudentBean.class);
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
		hashMap.put("group_id", groupId);
		hashMap.put("status", obtained ? "1" : "0");
		hashMap.put("page", page);
		hashMap.put("size", size);
		return hashMap;
	}

}

/*
 * Fetches one page of the enterprises that purchased a course, identified by an encrypted group
 * id, starting at page 1 with 10 per page. setResult builds a fresh PageInfo and replaces
 * enterprises on each call, so nothing accumulates between pages.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.CoursePurchasedEnterprise;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.widget.recycle.model.PageInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCoursePurchasedEnterpriseList implements ApiBody {
    public List<CoursePurchasedEnterprise> enterprises;
    public String encryptedGroupId;
    public int page = 1;
    public int size = 10;

    public PageInfo pageInfo;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/market/outer-course-enterprise-list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("encrypted_group_id", encryptedGroupId);
        // page and size are ints and become strings only for the request, so page 3 is sent as
        // "3".
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);

            // pageInfo is replaced before page_info is read, so when that key is absent the caller
            // gets a new PageInfo whose fields were never filled. The values are stored as strings
            // through optString.
            pageInfo = new PageInfo();
            JSONObject pageInfoJson = json.optJSONObject("page_info");
            if (pageInfoJson != null) {
                pageInfo.listTotalNum = pageInfoJson.optString("list_total_num");
                pageInfo.totalPageNum = pageInfoJson.optString("total_page_num");
                pageInfo.currentPage = pageInfoJson.optString("current_page");
                pageInfo.size = pageInfoJson.optString("size");
            }

            JSONArray temp = json.optJSONArray("list");
            enterprises = JsonParser.parseList(temp, CoursePurchasedEnterprise.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads one page of elements under a parent from the chapter-session endpoint, 20 per page unless
 * size is changed. Parsed items are appended to elements, so reusing one instance across pages
 * accumulates them, while totalNum and pageNum are overwritten with each response's page info.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiChapterElementList implements ApiBody {

    public String parentId;

    public String page;

    public String size = String.valueOf(20);

    public ArrayList<ElementDataBean> elements = new ArrayList<>();
    public int totalNum;

    public int pageNum;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v2/element/chapter-session", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", parentId);
        map.put("page", page);
        map.put("size", size);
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

            JSONArray temp = json.optJSONArray("list");
            List<ElementDataBean> datas = JsonParser.parseList(temp, ElementDataBean.class);
            if (datas != null) {
                // Because items are appended, a caller starting a fresh listing needs a new
                // instance or a cleared list.
                elements.addAll(datas);
            }

            // If page_info is absent, the dereference below throws and the exception is logged;
            // the list items have already been appended, and the totals keep their previous
            // values.
            JSONObject pageInfo = json.optJSONObject("page_info");
            totalNum = pageInfo.optInt("list_total_num");
            pageNum = pageInfo.optInt("total_page_num");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

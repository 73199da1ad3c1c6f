/*
 * Loads one page of group elements for a chapter under a parent, 50 per page by default. It uses
 * the same endpoint as the chapter element list but adds chapter_id and a draft flag. Results
 * accumulate in elements across calls, and totalNum and pageNum reflect only the latest response.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.GroupElement;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiChapterSessionList implements ApiBody {

    public String parentId;

    public String chapterId;

    public String page;

    public String size = "50";

    public ArrayList<GroupElement> elements = new ArrayList<>();

    public int totalNum;
    public int pageNum;

    public boolean isStudent;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v2/element/chapter-session", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("get_draft", isStudent ? "0" : "1");
        map.put("chapter_id", chapterId);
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
            List<GroupElement> datas = JsonParser.parseList(temp, GroupElement.class);
            if (datas != null) {
                for (GroupElement element : datas) {
                    // Items from this request are marked isOuter false, while the plain element
                    // list marks its items true, so the flag records which request produced an
                    // element.
                    element.isOuter = false;
                }
                elements.addAll(datas);
            }

            // A missing page_info makes the next line throw after the items were already appended;
            // the exception is logged and the totals keep their old values.
            JSONObject pageInfo = json.optJSONObject("page_info");
            totalNum = pageInfo.optInt("list_total_num");
            pageNum = pageInfo.optInt("total_page_num");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

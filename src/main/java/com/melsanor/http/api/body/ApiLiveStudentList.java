/*
 * Loads one page of the live student list for an element, adding the parsed students to
 * liveStudents and the count from page_info to totalNum.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.LiveStudent;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiLiveStudentList implements ApiBody {
    public String elementId;
    public String page;
    public String size;
    public int totalNum;
    /**
     * Appended to and never cleared here, so several pages on one instance accumulate in the order
     * they arrive.
     */
    public ArrayList<LiveStudent> liveStudents = new ArrayList<>();
    public boolean isReplay;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/live/student-list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("element_id", elementId);
        // true sends status "2", false sends "1".
        map.put("status", isReplay ? "2" : "1");
        map.put("page", page);
        map.put("size", size);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject json = new JSONObject(s);
            JSONArray arr = json.optJSONArray("list");
            List<LiveStudent> data = JsonParser.parseList(arr, LiveStudent.class);
            if (data != null) {
                liveStudents.addAll(data);
            }
            JSONObject pageJson = json.optJSONObject("page_info");
            // If page_info is missing, pageJson is null and this call throws; the catch below
            // prints it, so totalNum keeps its old value while this page's students are already
            // added.
            totalNum = pageJson.optInt("list_total_num");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

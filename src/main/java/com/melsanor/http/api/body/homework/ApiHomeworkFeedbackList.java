/*
 * Fetches feedback for several homeworks in one call. getBody joins the non-empty ids in
 * homeworkList into homework_ids. setResult treats each id as a key of the response object, parses
 * its value into a HomeworkImgtxtFeedbackItem, tags the item with that id and appends it. Both
 * calls walk the same homeworkList, so the list must not change between building the request and
 * handling the response.
 */
package com.melsanor.http.api.body.homework;

import json.JsonParser;

import android.text.TextUtils;

import com.melsanor.bean.homework.HomeworkImgtxtFeedbackItem;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ApiHomeworkFeedbackList implements ApiBody {
    public ArrayList<String> homeworkList;
    public ArrayList<HomeworkImgtxtFeedbackItem> homeworkImgtxtFeedbackItems = new ArrayList<>();

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/feedback-info", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        StringBuilder ids = new StringBuilder();
        if (homeworkList != null) {
            for (String id : homeworkList) {
                if (!TextUtils.isEmpty(id)) {
                    // A comma is added only between ids that are kept, so ["a", "", "b"] gives
                    // "a,b". A null or all-empty list sends an empty string.
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(id);
                }
            }
        }
        map.put("homework_ids", ids.toString());
        return map;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject allResult = new JSONObject(json);
            if (homeworkList != null) {
                for (String id : homeworkList) {
                    // Ids that were skipped in the request are still looked up here. optJSONObject
                    // returns null for an absent key, and only non-null parse results are added.
                    JSONObject homeworkJson = allResult.optJSONObject(id);
                    HomeworkImgtxtFeedbackItem item = JsonParser.parseObject(homeworkJson, HomeworkImgtxtFeedbackItem.class);
                    if (item != null) {
                        item.homeworkId = id;
                        // The list is appended to and never cleared here, so items accumulate
                        // across calls on the same instance.
                        homeworkImgtxtFeedbackItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
